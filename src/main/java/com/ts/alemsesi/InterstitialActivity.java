package com.ts.alemsesi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import i.g_2;

import i2.b_2;

import zj.f_2;

/**
 * Shows the static interstitial layout. Tapping iv_ad_close finishes the activity.
 */
public class InterstitialActivity extends g_2 {
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(f_2.a(newBase));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        b_2.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_inter);
        ImageView interAds = findViewById(R.id.iv_ad_close);
        interAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
