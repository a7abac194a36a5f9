package srd.dailyquotes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the author's page from the "url" extra, titled with the "author" extra.
 */
public class AboutAuthor extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_author);
        setTitle(getIntent().getStringExtra("author"));
        String url = getIntent().getStringExtra("url");
        // Empty or "NA" (in any case) loads nothing, as in PreviewActivity's image paths.
        if (url.length() != 0 && !url.equalsIgnoreCase("NA"))
            ((WebView) findViewById(R.id.webView)).loadUrl(url);
    }
}
