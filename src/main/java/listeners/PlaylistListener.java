package listeners;

import android.view.View;

import com.ts.alemsesi.R;
import com.ts.fragment.FragmentServerPlaylist;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

import app.adapters.MoodAlbumAdapter;
import interfaces.PlaylistLoadListener;
import items.Playlist;

/**
 * Handles a page of featured playlists for the explore screen: caches it for offline use, shows it
 * in the playlists grid, or shows why there is nothing.
 */
public final class PlaylistListener implements PlaylistLoadListener {
    public final FragmentServerPlaylist fragment;

    public PlaylistListener(FragmentServerPlaylist fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<Playlist> playlists) {
        // Results that arrive after the fragment is detached are dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        if (!success.equals("1")) {
            fragment.errorMessage = fragment.getString(R.string.err_server);
        } else if (verifyStatus.equals("-1")) {
            fragment.methods.getVerifyDialog(fragment.getString(R.string.error_unauth_access), message);
            return;
        } else if (playlists.size() == 0) {
            fragment.errorMessage = fragment.getString(R.string.err_no_playlist_found);
        } else {
            fragment.sharedPref.setPlaylist(playlists, SharedPrefOffline.TAG_PL);
            fragment.playlistAdapter = new MoodAlbumAdapter(fragment.getActivity(), playlists);
            fragment.albumsRecycler.setAdapter(fragment.playlistAdapter);
        }
        fragment.updateEmptyState();
    }
}
