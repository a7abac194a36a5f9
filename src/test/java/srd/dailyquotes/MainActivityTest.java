/*
 * Drives MainActivity under Robolectric and checks the database through GSDBHelper. The first
 * start seeds the bundled quotes and reads one for today, and a restart the same day shows that
 * quote again. A start with every quote read begins a new round. The favourite button and the menu
 * lead to lists whose rows open PreviewActivity with the quote's extras. start builds a fully
 * set-up activity each time, and openList follows a menu item to the list screen it starts.
 */
package srd.dailyquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is computed once per test object, so a test that runs across midnight would compare
     * against the previous day.
     */
    private final String today = GSHelper.getTodayDate();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the menu's item at index, and the list screen that it starts. */
    private RecyclerView openList(MainActivity activity, int index) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The index follows the order in which onCreateOptionsMenu adds items: 0 is Favourites, 1
        // is Quotes.
        activity.onOptionsItemSelected(toolbar.getMenu().getItem(index));
        Intent in = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the item title as its title extra, and that extra decides
        // which list QuoteListActivity builds.
        QuoteListActivity list = Robolectric.buildActivity(QuoteListActivity.class, in).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvList);
        // Measuring and laying out at a 5000-pixel height creates the row views, so getChildAt can
        // reach the rows the tests read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    @Test
    public void firstStartSeedsQuotesAndShowsTheSameQuoteAllDay() {
        MainActivity activity = start();
        // Ten quotes are stored and one of them is marked read with status "R" under today's date,
        // which leaves nine unread.
        assertEquals(10, GSDBHelper.getCount(context, GSDBHelper.QUOTES_TABLE));
        assertEquals(9, GSDBHelper.getUnreadCount(context));
        QuotePojo quote = GSDBHelper.getQuotePojoByDate(context, today);
        assertEquals("R", quote.QUOTE_STATUS);
        assertEquals(today, activity.getTitle().toString());
        assertEquals(quote.QUOTE, text(activity.getWindow().getDecorView(), R.id.tvMsg));
        assertEquals(quote.QUOTE_AUTHOR, text(activity.getWindow().getDecorView(), R.id.tvAuthor));

        // A second start the same day finds today's quote by date and reads nothing new, so the
        // unread count stays at 9.
        activity = start();
        assertEquals(quote.QUOTE, text(activity.getWindow().getDecorView(), R.id.tvMsg));
        assertEquals(9, GSDBHelper.getUnreadCount(context));
    }

    @Test
    public void startWithEveryQuoteReadStartsTheRoundAgain() {
        GSDBHelper.insertQuotesFirst(context);
        // test1 is expected to leave no unread quote, as the next line asserts.
        GSDBHelper.test1(context);
        assertEquals(0, GSDBHelper.getUnreadCount(context));
        start();
        // The start marks all ten unread again and then reads one, so nine remain.
        assertEquals(9, GSDBHelper.getUnreadCount(context));
        assertNotNull(GSDBHelper.getQuotePojoByDate(context, today));
    }

    @Test
    public void fabMakesTodaysQuoteAFavouriteThatTheFavouritesListOpens() {
        MainActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        QuotePojo quote = GSDBHelper.getQuotePojoByDate(context, today);
        assertEquals("Y", quote.QUOTE_IS_FAV);

        RecyclerView rv = openList(activity, 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals(quote.QUOTE, text(row, R.id.tvQuote));
        // Favourite rows put "~ " before the author and show in tvTime the date the quote was
        // read, here today.
        assertEquals("~ " + quote.QUOTE_AUTHOR, text(row, R.id.tvAuthor));
        assertEquals(today, text(row, R.id.tvTime));

        row.performClick();
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(quote.QUOTE, in.getStringExtra("quote"));
        assertEquals(quote.QUOTE_AUTHOR, in.getStringExtra("author"));
        // The header extra is that date, so the preview opens titled with the day.
        assertEquals(today, in.getStringExtra("header"));
    }

    @Test
    public void quotesListShowsEveryBundledQuote() {
        RecyclerView rv = openList(start(), 1);
        // The Quotes list is built from GSHelper.data, not from the database, so it has all ten
        // rows even though one is read. Row 3 is the fourth entry.
        assertEquals(10, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(3);
        assertEquals("Knowledge is power.", text(row, R.id.tvQuote));
        assertEquals("~ Francis Bacon", text(row, R.id.tvAuthor));

        row.performClick();
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Knowledge is power.", in.getStringExtra("quote"));
        // Here the header is the menu title Quotes, which QuoteListActivity gives to every
        // QuotePojo.
        assertEquals("Quotes", in.getStringExtra("header"));
    }
}
