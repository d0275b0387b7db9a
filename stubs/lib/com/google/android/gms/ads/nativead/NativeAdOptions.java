package com.google.android.gms.ads.nativead;

/** Part of the Mobile Ads stand-in (see com.google.android.gms.ads.MobileAds). */
public final class NativeAdOptions {

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
