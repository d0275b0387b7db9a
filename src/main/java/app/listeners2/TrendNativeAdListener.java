/*
 * Adds each native ad loaded for FragmentTrend into that fragment's adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentTrend;

public final class TrendNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentTrend trend;

    public TrendNativeAdListener(FragmentTrend trend) {
        this.trend = trend;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {
        // Any exception, such as a still-null adapter, is printed and the ad is dropped.
        try {
            trend.adapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
