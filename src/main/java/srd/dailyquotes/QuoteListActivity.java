package srd.dailyquotes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourites, or every bundled quote, as the "title" extra says.
 */
public class QuoteListActivity extends AppCompatActivity {
    public static final String FAVOURITES = "Favourites";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rvList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        if (FAVOURITES.equals(title)) {
            rv.setAdapter(new FavListAdapter(this, GSDBHelper.getFavQuotes(this)));
        } else {
            // The title is each quote's header, which the preview shows as its title.
            List<QuotePojo> quotes = new ArrayList<>();
            for (String[][] d : GSHelper.data) {
                for (String[] s : d) {
                    quotes.add(new QuotePojo(s, title));
                }
            }
            rv.setAdapter(new FamListAdapter(this, quotes));
        }
    }
}
