/*
 * Forwards each loaded native ad to the songAdapter of the FragmentSongs given at construction.
 * The adapter field is read at load time, so it must be set by then.
 */
package listeners;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ts.fragment.FragmentSongs;

/** Passes each loaded native ad to the FragmentSongs adapter. */
public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentSongs songs;

    public NativeAdListener(FragmentSongs songs) {
        this.songs = songs;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        songs.songAdapter.addNativeAd(nativeAd);
    }
}
