/*
 * Shows one quote with its author, backdrop and author image, and lets the user share it as text
 * or open an author page. onCreate sets up the toolbar, share button and banner ad, then initiate
 * binds the views and resolves the quote, either from the database by a "date" extra or from plain
 * intent extras. UpdateUI runs only when a quote was found, and both click listeners read the
 * shared quotePojo field at click time.
 */
package srd.dailyquotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

public class PreviewActivity extends AppCompatActivity {
    private final String TAG = "PreviewActivity";
    /**
     * Null until initiate runs, and stays null when the date lookup returns no row.
     */
    private QuotePojo quotePojo;
    private ImageView imgBackdrop, imgAuthor;
    private TextView tvMsg;
    private TextView tvAuthor;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected, which
        // turns it into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fab1 = (FloatingActionButton) findViewById(R.id.fab1);

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Today Quote");
                    // The shared text is the quote, a newline, a tilde before the author, then a
                    // store link built from this app's package name. Any exception while building
                    // or launching the share is printed and nothing is sent.
                    String sAux = quotePojo.QUOTE + "\n~" + quotePojo.QUOTE_AUTHOR;
                    sAux = sAux + "\nhttps://play.google.com/store/apps/details?id="+getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        initiateAd();
        findViewById(R.id.fab).setVisibility(View.GONE);
        // Must run after setContentView, since it looks up views in that layout.
        initiate();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Needs initiate to have bound the views and quotePojo to be non-null. The schedule date
     * becomes the activity title.
     */
    private void UpdateUI() {
        setTitle(quotePojo.QUOTE_SCH_DATE);
        tvMsg.setText(quotePojo.QUOTE);
        tvAuthor.setText(quotePojo.QUOTE_AUTHOR);
        // An empty path or "NA" in any letter case skips loading, so the view keeps its layout
        // image; otherwise the loading drawable shows while fetching and stays if the fetch fails.
        if (quotePojo.QUOTE_IMG_PATH.length() != 0 && !quotePojo.QUOTE_IMG_PATH.equalsIgnoreCase("NA"))
            Picasso.with(PreviewActivity.this).load(quotePojo.QUOTE_IMG_PATH).placeholder(R.drawable.dummy_image_loading).error(R.drawable.dummy_image_loading).into(imgBackdrop);
        if (quotePojo.QUOTE_AUTHOR_IMG_URL.length() != 0 && !quotePojo.QUOTE_AUTHOR_IMG_URL.equalsIgnoreCase("NA"))
            Picasso.with(PreviewActivity.this).load(quotePojo.QUOTE_AUTHOR_IMG_URL).placeholder(R.drawable.dummy_image_loading).error(R.drawable.dummy_image_loading).into(imgAuthor);
    }

    private void initiateAd() {
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initiate() {
        tvAuthor = (TextView) findViewById(R.id.tvAuthor);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        imgBackdrop = (ImageView) findViewById(R.id.imgBackdrop);
        imgAuthor = (ImageView) findViewById(R.id.imgAuthor);
        LinearLayout ll = (LinearLayout) findViewById(R.id.llAuthor);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no quote for the date there is no author to open.
                if (quotePojo == null)
                    return;
                Intent in=new Intent(PreviewActivity.this, AboutAuthor.class);
                in.putExtra("author", quotePojo.QUOTE_AUTHOR);
                in.putExtra("url", quotePojo.QUOTE_AUTHOR_URL);
                startActivity(in);
            }
        });

        if (getIntent().hasExtra("date")) {
            quotePojo = GSDBHelper.getQuotePojoByDate(PreviewActivity.this, getIntent().getStringExtra("date"));
        } else {
            // Without a date, the quote comes from the extras "quote", "author", "aurl" and
            // "header". The header is stored as the schedule date and so becomes the title, and
            // both image fields are "", so no images load.
            quotePojo = new QuotePojo(new String[]{
                    getIntent().getStringExtra("quote"),
                    getIntent().getStringExtra("author"),
                    getIntent().getStringExtra("aurl")
            }, getIntent().getStringExtra("header")
            );
        }


        if (quotePojo != null)
            UpdateUI();
    }
}
