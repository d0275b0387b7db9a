/*
 * Forwards an ad click from a server playlist fragment to the fragment's showInterAd, passing the
 * clicked position through unchanged.
 */
package app.listeners;

import app.interfaces.AdCallback;

import com.ts.alemsesi.FragmentSongByServerPlaylist;


public final class PlaylistAdListener implements AdCallback {
    public final FragmentSongByServerPlaylist playlist;

    public PlaylistAdListener(FragmentSongByServerPlaylist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void onClick(int adPos) {
        playlist.methods.showInterAd(adPos, "");
    }
}
