package com.google.android.gms.ads.initialization;

/** Part of the Mobile Ads stand-in (see com.google.android.gms.ads.MobileAds). */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
