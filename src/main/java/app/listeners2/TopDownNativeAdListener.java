/*
 * Adds each native ad loaded for FragmentTopDown into that fragment's adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentTopDown;

public final class TopDownNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentTopDown topDown;

    public TopDownNativeAdListener(FragmentTopDown topDown) {
        this.topDown = topDown;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {
        // Any exception, such as a still-null adapter, is printed and the ad is dropped.
        try {
            topDown.adapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
