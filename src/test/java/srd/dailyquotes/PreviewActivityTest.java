/*
 * Starts PreviewActivity and AboutAuthor from hand-built intents and checks what they show and
 * start. The checks cover the title taken from the header extra, the quote and author text,
 * finishing on Up, the share text, the author row's link to AboutAuthor, and which url extras
 * AboutAuthor loads. preview passes quote, author and header extras with no date. aboutAuthor
 * passes a fixed author with the url under test.
 */
package srd.dailyquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private PreviewActivity preview() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("quote", "Knowledge is power.")
                .putExtra("author", "Francis Bacon")
                .putExtra("header", "Quotes");
        return Robolectric.buildActivity(PreviewActivity.class, in).setup().get();
    }

    private AboutAuthor aboutAuthor(String url) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AboutAuthor.class)
                .putExtra("author", "Socrates").putExtra("url", url);
        return Robolectric.buildActivity(AboutAuthor.class, in).setup().get();
    }

    @Test
    public void showsTheQuoteFromExtrasAndGoesBackOnUp() {
        PreviewActivity activity = preview();
        assertEquals("Quotes", activity.getTitle().toString());
        assertEquals("Knowledge is power.", ((TextView) activity.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("Francis Bacon", ((TextView) activity.findViewById(R.id.tvAuthor)).getText().toString());

        // Clicking the home item is how Up is sent, and the test expects the activity to finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsQuoteAuthorAndStoreLink() {
        PreviewActivity activity = preview();
        activity.findViewById(R.id.fab1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the quote, a newline, "~" and the author, then a newline and the
        // store page for the app's package.
        assertEquals("Knowledge is power.\n~Francis Bacon\nhttps://play.google.com/store/apps/details?id=srd.dailyquotes",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void authorRowOpensAboutAuthor() {
        PreviewActivity activity = preview();
        activity.findViewById(R.id.llAuthor).performClick();
        Intent in = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutAuthor.class.getName(), in.getComponent().getClassName());
        assertEquals("Francis Bacon", in.getStringExtra("author"));
        // A preview built from extras alone passes "NA" as the url, which AboutAuthor treats as
        // nothing to load.
        assertEquals("NA", in.getStringExtra("url"));

        // A date with no quote in the database leaves nothing to open.
        in = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("date", "2000-01-01");
        activity = Robolectric.buildActivity(PreviewActivity.class, in).setup().get();
        activity.findViewById(R.id.llAuthor).performClick();
        // No intent is started, so getNextStartedActivity returns null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutAuthorLoadsALinkButNotNA() {
        // A real url is loaded, and the author extra becomes the title.
        AboutAuthor activity = aboutAuthor("https://example.org/socrates");
        assertEquals("Socrates", activity.getTitle().toString());
        assertEquals("https://example.org/socrates",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        // Lowercase "na" is skipped too, because AboutAuthor compares with equalsIgnoreCase. The
        // WebView shadow then reports no loaded url.
        activity = aboutAuthor("na");
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
