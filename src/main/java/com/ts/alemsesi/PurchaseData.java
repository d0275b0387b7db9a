/*
 * Shows the purchase and premium information screen. It sets up the toolbar and picks its title
 * colour from the night mode, sets a fixed group of labels to bold, and finally starts a
 * PurchaseLoader bound to this activity.
 */
package com.ts.alemsesi;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import fetch.PurchaseLoader;

import com.ts.utils.Methods;

import helpers.ContextHelper;

public class PurchaseData extends AppCompatActivity {

    public Methods utils;
    public Toolbar toolbar;
    /**
     * Captured once when the activity is constructed; the value 2 is
     * AppCompatDelegate.MODE_NIGHT_YES.
     */
    public final int themeMode = AppCompatDelegate.getDefaultNightMode();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        utils = new Methods(this);
        utils.forceRTLIfSupported(getWindow());
        // Window styling runs right after the layout is set and before the toolbar is taken over
        // as the action bar.
        utils.setStatusColor(getWindow());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        // The toolbar id comes from this activity's own layout, activity_purchase.
        toolbar = findViewById(R.id.toolbar_about);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        // Night mode gets a white title; every other mode gets black.
        if (themeMode == 2) {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        } else {
            toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }
        TextView purchase = findViewById(R.id.purchase);
        purchase.setTypeface(Typeface.DEFAULT_BOLD);
        TextView contact = findViewById(R.id.contact);
        contact.setTypeface(Typeface.DEFAULT_BOLD);
        TextView contactus = findViewById(R.id.contactus);
        contactus.setTypeface(Typeface.DEFAULT_BOLD);
        TextView premiumTitle = findViewById(R.id.premium_title);
        premiumTitle.setTypeface(Typeface.DEFAULT_BOLD);
        TextView pal = findViewById(R.id.premium_al);
        pal.setTypeface(Typeface.DEFAULT_BOLD);
        TextView pb = findViewById(R.id.prem_badge);
        pb.setTypeface(Typeface.DEFAULT_BOLD);
        TextView pa = findViewById(R.id.prem_ads);
        pa.setTypeface(Typeface.DEFAULT_BOLD);
        TextView prp = findViewById(R.id.premium_price);
        prp.setTypeface(Typeface.DEFAULT_BOLD);

        RelativeLayout progressRl = findViewById(R.id.progressRl);
        ProgressBar progressBar = findViewById(R.id.progress);
        TextView getDetail = findViewById(R.id.get_detail);

        // load() is called last, after the layout, the toolbar and the label styles are all in
        // place.
        PurchaseLoader purchaseLoader = new PurchaseLoader(this);
        purchaseLoader.load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button, and the item still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
