package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here): initialising
 * completes at once, and every ad request reports no fill (see AdView, InterstitialAd).
 */
public class MobileAds {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
