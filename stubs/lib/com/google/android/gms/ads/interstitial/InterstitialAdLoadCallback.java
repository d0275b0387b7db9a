package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Part of the Mobile Ads stand-in (see com.google.android.gms.ads.MobileAds). */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
