package com.google.ads.mediation.admob;

/** Part of the Mobile Ads stand-in (see com.google.android.gms.ads.MobileAds): the key of a request's extras. */
public final class AdMobAdapter {
}
