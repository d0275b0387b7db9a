/*
 * Earnings screen that wraps its base context through ContextHelper, applies RTL and status-bar
 * styling through Methods, and sets up a toolbar whose title color follows the night mode. It
 * looks up the earnings views and makes the three amount fields bold. The home toolbar item goes
 * back.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.ts.utils.Methods;

import helpers.ContextHelper;

public class EarnActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public Methods methods;
    /**
     * Read once when the activity object is constructed, before onCreate, so a night-mode change
     * later is seen only by a new instance.
     */
    public final int themeMode = AppCompatDelegate.getDefaultNightMode();
    public TextView bounsTotal, earnedAmount, totalAmount;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The wrapped context replaces the base context before onCreate, so resources and layout
        // inflation go through it.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_earning);

        methods = new Methods(this);
        // Both window calls need setContentView to have run first, because they act on the window
        // that now holds the layout.
        methods.forceRTLIfSupported(getWindow());

        methods.setStatusColor(getWindow());

        toolbar = findViewById(R.id.toolbar_about);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because the toolbar was installed just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // 2 is AppCompatDelegate.MODE_NIGHT_YES, so a forced dark theme gets a white title and
        // every other mode gets black.
        if (themeMode == 2) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }

        TextView txtAboutAd = findViewById(R.id.text_about_ad);

        ProgressBar progressUser = findViewById(R.id.progress_user);

        ProgressBar progressUserData = findViewById(R.id.progress_user_data);

        LinearLayout showRek = findViewById(R.id.show_rek);

        ScrollView doneScrl = findViewById(R.id.done_scrl);

        RelativeLayout progressRel = findViewById(R.id.progress_rel);

        LinearLayout showBtnRek = findViewById(R.id.show_btn_rek);

        LinearLayout contBtnRek = findViewById(R.id.cont_btn_rek);

        LinearLayout clickAdsDesc = findViewById(R.id.click_ads_desc);

        LinearLayout countPrice = findViewById(R.id.count_price_ll);

        LinearLayout noEarn = findViewById(R.id.no_earn);

        LinearLayout totalEarn = findViewById(R.id.total_earn);

        TextView txtShowRk = findViewById(R.id.txt_show_rk);

        earnedAmount = findViewById(R.id.count_price_tv);

        totalAmount = findViewById(R.id.total_earn_tv);

        bounsTotal = findViewById(R.id.no_earn_tv);

        // A null typeface with BOLD style applies bold to the default family.
        earnedAmount.setTypeface(null, Typeface.BOLD);

        totalAmount.setTypeface(null, Typeface.BOLD);

        bounsTotal.setTypeface(null, Typeface.BOLD);

        ProgressBar progressAds = findViewById(R.id.ads_progress);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home calls onBackPressed but still falls through to the superclass, whose result is
        // returned.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
