package srd.dailyquotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

/**
 * The launcher: picks today's quote and shows it as PreviewActivity does by its "date" extra,
 * with the favourite button and a menu that opens the favourites and quotes lists.
 */
public class MainActivity extends PreviewActivity {
    private QuotePojo todayQuote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String today = GSHelper.getTodayDate();
        if (GSDBHelper.getCount(this, GSDBHelper.QUOTES_TABLE) == 0)
            GSDBHelper.insertQuotesFirst(this);
        // The quote read today stays all day; otherwise a random unread one is read now, and once
        // every quote is read the round starts again.
        todayQuote = GSDBHelper.getQuotePojoByDate(this, today);
        if (todayQuote == null) {
            int unread = GSDBHelper.getUnreadCount(this);
            if (unread == 0) {
                GSDBHelper.resetAllQuotesAsUnread(this);
                unread = GSDBHelper.getUnreadCount(this);
            }
            int i = new Random().nextInt(unread);
            todayQuote = GSDBHelper.getQuotePojo(this, "O", i);
            GSDBHelper.updateAsRead(this, todayQuote.QUOTE_ID);
        }
        getIntent().putExtra("date", today);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        View fab = findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GSDBHelper.setAsFavQuote(MainActivity.this, todayQuote.QUOTE_ID);
                Toast.makeText(MainActivity.this, "Added to favourites", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(QuoteListActivity.FAVOURITES);
        menu.add("Quotes");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in = new Intent(this, QuoteListActivity.class);
        in.putExtra("title", item.getTitle().toString());
        startActivity(in);
        return true;
    }
}
