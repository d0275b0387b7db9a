/*
 * Adds each native ad loaded for FragmentLatestFlt into that fragment's adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentLatestFlt;

public final class LatestFltNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentLatestFlt latestFlt;

    public LatestFltNativeAdListener(FragmentLatestFlt latestFlt) {
        this.latestFlt = latestFlt;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {
        // Any exception, such as the adapter not yet being set, is printed and the ad is dropped.
        try {
            latestFlt.adapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
