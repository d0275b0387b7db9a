package com.ts.alemsesi;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.ts.utils.Methods;

import compat.ColorCompat;
import core.AppConfig;
import core.BaseActivity;
import fetch.AboutFetchTask;
import setup.ActivitySetup;
import wrapper.ContextWrapperHelper;

/**
 * Shows the app's about screen: toolbar, status bar styling, then a network-gated fetch of the
 * about content.
 */
public class AboutActivity extends BaseActivity {

    public Toolbar toolbar;
    public Methods methods;
    public WebView wv_about;
    public TextView txt_about_appname;
    public final int isDarkTheme = AppConfig.nightMode;


    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped before onCreate runs, so every string and layout looked up
        // below resolves through the wrapper.
        super.attachBaseContext(ContextWrapperHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        ActivitySetup.prepare(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());
        toolbar = findViewById(R.ViewIds.toolbar_about);
        toolbar.setTitle(getString(R.string.about_us));

        // A nightMode value of 2 gives a white title and any other value gives black. The value is
        // read once when the activity is constructed.
        if (isDarkTheme == 2) {
            toolbar.setTitleTextColor(ColorCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ColorCompat.getColor(getApplicationContext(), R.color.black));
        }

        setSupportActionBar(toolbar);

        // getSupportActionBar() returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        ProgressBar pb_about = findViewById(R.ViewIds.pb_about);
        wv_about = findViewById(R.ViewIds.webView);
        txt_about_appname = findViewById(R.ViewIds.textView_about_appname);
        TextView txt_about_email = findViewById(R.ViewIds.textView_about_email);
        TextView txt_about_site = findViewById(R.ViewIds.textView_about_site);
        TextView txt_about_company = findViewById(R.ViewIds.textView_about_company);
        TextView txt_about_contact = findViewById(R.ViewIds.textView_about_contact);
        TextView txt_about_appvrsn = findViewById(R.ViewIds.textView_about_appversion);
        ImageView img_app_logo = findViewById(R.ViewIds.imageView_about_logo);
        txt_about_appname.setTypeface(txt_about_appname.getTypeface(), Typeface.BOLD);

        CardView cv_wersiya = findViewById(R.ViewIds.ll_wersiya);
        CardView cv_about_appname = findViewById(R.ViewIds.ll_hakynda);
        CardView cv_email = findViewById(R.ViewIds.ll_email);
        CardView cv_website = findViewById(R.ViewIds.ll_website);
        CardView cv_contact = findViewById(R.ViewIds.ll_contact);
        CardView cv_company = findViewById(R.ViewIds.ll_company);

        // With no network nothing is requested and the views keep their layout defaults. Nothing
        // on this screen retries the fetch.
        if (methods.isNetworkAvailable()) {
            new AboutFetchTask(this).load();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is consumed here. Every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

}
