/*
 * Adds each native ad loaded for FragmentSongsAllWithAD into its songsAdapter field, not a field
 * named adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentSongsAllWithAD;

public final class SongsAllWithAdNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentSongsAllWithAD songsAllWithAd;

    public SongsAllWithAdNativeAdListener(FragmentSongsAllWithAD songsAllWithAd) {
        this.songsAllWithAd = songsAllWithAd;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {
        // Any exception, such as songsAdapter not yet being set, is printed and the ad is dropped.
        try {
            songsAllWithAd.songsAdapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
