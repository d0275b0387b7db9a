/*
 * Shows an HTML text from the intent's "web" extra in a WebView, under a toolbar titled by the
 * "title" extra. The toolbar's up arrow acts like the back button.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import helpers.ContextHelper;

/** One of the app's texts (the privacy policy from the settings): extra "title" over extra "web" (HTML). */
public class PrivacyTermsAboutActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ContextHelper before the activity uses it, as
        // SongByCatActivity does.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(R.id.toolbar_privacy);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = findViewById(R.id.webView);
        // With no base URL, relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("web"), "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; any other item gets the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
