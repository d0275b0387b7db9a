package com.google.android.gms.ads;

/** Part of the Mobile Ads stand-in (see MobileAds): told when a full-screen ad closes or fails to show. */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
