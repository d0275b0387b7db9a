/*
 * Forwards a tapped position from the FragmentSongsAllWithAD list to showInterAdMy with an empty
 * second argument; no queue state changes here.
 */
package app.listeners2;

import com.ts.fragment.FragmentSongsAllWithAD;

import app.interfaces.AdCallback;

public final class SongsAllInterAdListener implements AdCallback {
    public final FragmentSongsAllWithAD songsAllWithAd;

    public SongsAllInterAdListener(FragmentSongsAllWithAD songsAllWithAd) {
        this.songsAllWithAd = songsAllWithAd;
    }

    @Override
    public void onClick(int position) {
        songsAllWithAd.methods.showInterAdMy(position, "");
    }
}
