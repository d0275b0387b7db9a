/*
 * Adds each native ad loaded for FragmentSongsAll into that fragment's adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentSongsAll;

public final class SongsAllNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentSongsAll songsAll;

    public SongsAllNativeAdListener(FragmentSongsAll songsAll) {
        this.songsAll = songsAll;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {
        // Any exception, such as the adapter not yet being set, is printed and the ad is dropped.
        try {
            songsAll.adapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
