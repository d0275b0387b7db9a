package listeners;

import com.ts.fragment.FragmentSongsAll;

import app.interfaces.AdCallback;

/** A tap on a FragmentSongsAll row: the interstitial count, then the fragment's play callback. */
public final class SongsAllClickListener implements AdCallback {
    public final FragmentSongsAll songs;

    public SongsAllClickListener(FragmentSongsAll songs) {
        this.songs = songs;
    }

    @Override
    public void onClick(int position) {
        songs.methods.showInterAdMy(position, "");
    }
}
