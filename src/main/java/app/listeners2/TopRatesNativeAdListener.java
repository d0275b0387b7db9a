/*
 * Adds each native ad loaded for FragmentTopRates into that fragment's adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentTopRates;

public final class TopRatesNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentTopRates topRates;

    public TopRatesNativeAdListener(FragmentTopRates topRates) {
        this.topRates = topRates;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {
        // Any exception, such as the adapter not yet being set, is printed and the ad is dropped.
        try {
            topRates.adapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
