/*
 * Adds each native ad loaded for FragmentLatest into that fragment's adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentLatest;

public final class LatestNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentLatest latest;

    public LatestNativeAdListener(FragmentLatest latest) {
        this.latest = latest;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {
        // Any exception, such as a still-null adapter, is printed and the ad is dropped.
        try {
            latest.adapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
