package app.listeners;

import com.ts.alemsesi.FragmentSongByServerPlaylist;

import app.interfaces.AdCallback;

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
