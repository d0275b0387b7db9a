/*
 * Adds each native ad loaded for FragmentRecentSongs into that fragment's adapter.
 */
package app.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentRecentSongs;

public final class RecentSongsNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentRecentSongs songs;

    public RecentSongsNativeAdListener(FragmentRecentSongs songs) {
        this.songs = songs;
    }

    @Override
    public void onNativeAdLoaded(NativeAd premiumNativeAd) {

        // Any exception, such as a still-null adapter, is printed and the ad is dropped.
        try {
            songs.adapter.addNativeAd(premiumNativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
