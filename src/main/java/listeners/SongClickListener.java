package listeners;

import com.ts.fragment.FragmentSongs;

import app.interfaces.AdCallback;

/** A tap on a FragmentSongs row: the interstitial count, then the fragment's play callback. */
public final class SongClickListener implements AdCallback {
    public final FragmentSongs songs;

    public SongClickListener(FragmentSongs songs) {
        this.songs = songs;
    }

    @Override
    public void onClick(int position) {
        songs.methods.showInterAdMy(position, "");
    }
}
