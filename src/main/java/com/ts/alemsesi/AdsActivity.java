/*
 * Shows a single advertisement passed in through intent extras: a title, body text, backdrop image
 * and up to two action links. Each text view is hidden when its value is blank. Each link view
 * opens its URI with an intent chosen by the URI's prefix. The toolbar shows the ad title and
 * returns through onBackPressed.
 */
package com.ts.alemsesi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.ts.utils.Methods;

public class AdsActivity extends AppCompatActivity {

    public Toolbar toolbar;

    /**
     * These blank defaults are replaced in onCreate by the intent extras. getStringExtra returns
     * null for an absent key, so the name, info, image, button and link extras must all be present
     * for the trim calls below to work.
     */
    public String adTitle = "";
    public String adInfo = "";
    public String adButton = "";
    public String adButtonName = "";
    public String adImg = "";
    public String adCall = "";
    public String adLink = "";
    public String type = "";

    /**
     * Captured once per instance. 2 is AppCompatDelegate.MODE_NIGHT_YES, the only mode that gets a
     * white title.
     */
    public final int isDarkTheme = AppCompatDelegate.getDefaultNightMode();

    public AppCompatImageView backdrop_image;
    public TextView txt_ads_title, txt_ads_link_name, txt_ads_link_extra_name, txt_ads_info;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        type = getIntent().getStringExtra("type");
        getIntent().getStringExtra("id");
        adTitle = getIntent().getStringExtra("name");
        adInfo = getIntent().getStringExtra("info");
        adButton = getIntent().getStringExtra("button");
        adButtonName = getIntent().getStringExtra("button_name");
        adImg = getIntent().getStringExtra("image");
        getIntent().getStringExtra("icon");
        adCall = getIntent().getStringExtra("call");
        adLink = getIntent().getStringExtra("link");
        getIntent().getStringExtra("gornus");
        getIntent().getStringExtra("gradient1");
        getIntent().getStringExtra("gradient2");
        getIntent().getStringExtra("gradient3");

        new Methods(this);
        toolbar = findViewById(R.id.toolbar_ads);
        toolbar.setTitle(adTitle);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(adTitle);
        getSupportActionBar().show();

        if (isDarkTheme == 2) {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        } else {
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        }


        txt_ads_title = findViewById(R.id.ads_title);
        txt_ads_info = findViewById(R.id.ads_info);
        txt_ads_link_name = findViewById(R.id.ads_btn_name);
        txt_ads_link_extra_name = findViewById(R.id.ads_btn_extra);
        backdrop_image = findViewById(R.id.ads_image);


        // trim() treats a value made only of spaces as empty, so such a title hides the view
        // instead of showing blank space.
        if (!adTitle.trim().equals("")) {
            txt_ads_title.setText(adTitle);
        } else {
            txt_ads_title.setVisibility(View.GONE);
        }

        if (!adInfo.trim().equals("")) {
            txt_ads_info.setText(adInfo);
        } else {
            txt_ads_info.setVisibility(View.GONE);
        }

        // When no image URL is given, the image view keeps whatever the layout supplies. Otherwise
        // Glide shows the song placeholder until the download finishes.
        if (!adImg.trim().equals("")) {
            Drawable drawable = getResources().getDrawable(R.drawable.placeholder_song);
            Glide.with(this).load(adImg).placeholder(drawable).into(backdrop_image);
        }

        // adButton holds the target URI and adButtonName the visible label. The view is made
        // visible explicitly, so the layout's initial visibility does not matter.
        if (!adButton.trim().equals("")) {
            txt_ads_link_name.setVisibility(View.VISIBLE);
            txt_ads_link_name.setText(adButtonName);
            txt_ads_link_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is chosen by the prefix of the URI being opened: web and market
                    // links are viewed, tel:// is dialled. The same rule is repeated below.
                    if (adButton.startsWith("https://")
                            || adButton.startsWith("http://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adButton)));
                    } else if (adButton.startsWith("tel://")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(adButton)));
                    } else if (adButton.startsWith("market://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adButton)));
                    }
                }
            });
        } else {
            txt_ads_link_name.setVisibility(View.GONE);
        }

        if (!adLink.trim().equals("")) {
            txt_ads_link_extra_name.setVisibility(View.VISIBLE);
            txt_ads_link_extra_name.setText(adCall);
            txt_ads_link_extra_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adLink.startsWith("https://")
                            || adLink.startsWith("http://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adLink)));
                    } else if (adLink.startsWith("tel://")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(adLink)));
                    } else if (adLink.startsWith("market://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adLink)));
                    }
                }
            });
        } else {
            txt_ads_link_extra_name.setVisibility(View.GONE);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow triggers onBackPressed, and the call still passes through to the
        // superclass, whose result is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
