/*
 * Shows a static interstitial layout whose close image finishes the activity. The base context is
 * wrapped by ContextHelper.wrap before the activity is created.
 */
package com.ts.alemsesi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import helpers.ContextHelper;

public class InterstitialActivity extends AppCompatActivity {
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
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
