/*
 * Shows the about screen: it wraps the base context through ContextHelper before creation, then in
 * onCreate inflates the layout, styles the window and toolbar, and looks up the screen's views.
 * Only when Methods reports a network does it start an AboutFetchTask with this activity. The
 * toolbar's up arrow returns through onBackPressed.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ts.utils.Methods;

import fetch.AboutFetchTask;
import helpers.ContextHelper;

public class AboutActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public Methods methods;
    public WebView wv_about;
    public TextView txt_about_appname;
    /**
     * Read once when the instance is built. 2 is AppCompatDelegate.MODE_NIGHT_YES, so the toolbar
     * title is white only in forced night mode and black for every other mode, including
     * follow-system.
     */
    public final int isDarkTheme = AppCompatDelegate.getDefaultNightMode();


    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource and string lookup in this activity goes through
        // the wrapped context.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());
        toolbar = findViewById(R.id.toolbar_about);
        toolbar.setTitle(getString(R.string.about_us));

        if (isDarkTheme == 2) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }

        // The toolbar must be installed as the action bar first, because getSupportActionBar()
        // returns it only after this call.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        ProgressBar pb_about = findViewById(R.id.pb_about);
        wv_about = findViewById(R.id.webView);
        txt_about_appname = findViewById(R.id.textView_about_appname);
        TextView txt_about_email = findViewById(R.id.textView_about_email);
        TextView txt_about_site = findViewById(R.id.textView_about_site);
        TextView txt_about_company = findViewById(R.id.textView_about_company);
        TextView txt_about_contact = findViewById(R.id.textView_about_contact);
        TextView txt_about_appvrsn = findViewById(R.id.textView_about_appversion);
        ImageView img_app_logo = findViewById(R.id.imageView_about_logo);
        txt_about_appname.setTypeface(txt_about_appname.getTypeface(), Typeface.BOLD);

        CardView cv_wersiya = findViewById(R.id.ll_wersiya);
        CardView cv_about_appname = findViewById(R.id.ll_hakynda);
        CardView cv_email = findViewById(R.id.ll_email);
        CardView cv_website = findViewById(R.id.ll_website);
        CardView cv_contact = findViewById(R.id.ll_contact);
        CardView cv_company = findViewById(R.id.ll_company);

        // Without a connection nothing is fetched, and the views keep the contents their layout
        // gives them.
        if (methods.isNetworkAvailable()) {
            new AboutFetchTask(this).load();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here and consumed by returning true; any other item falls
        // through to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

}
