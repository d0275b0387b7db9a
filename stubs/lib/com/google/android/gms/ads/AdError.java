package com.google.android.gms.ads;

/** Part of the Mobile Ads stand-in (see MobileAds): why a loaded ad could not be shown. */
public class AdError {
}
