/*
 * Plays a tapped recent song: sets isOnline, makes the fragment's songList the shared queue with
 * its sourceTag as source, records playPos and calls showInterAdMy.
 */
package app.listeners2;

import com.ts.fragment.FragmentRecentSongs;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

public final class RecentSongsPlayListener implements AdCallback {
    public final FragmentRecentSongs songs;

    public RecentSongsPlayListener(FragmentRecentSongs songs) {
        this.songs = songs;
    }

    @Override
    public void onClick(int position) {
        Constant.isOnline = true;
        // The queue is replaced only when it came from another list.
        if (!Constant.addedFrom.equals(songs.sourceTag)) {
            Constant.arrayList_play.clear();
            Constant.arrayList_play.addAll(songs.songList);
            Constant.addedFrom = songs.sourceTag;
            // isNewAdded is raised only on a refill; a repeat tap in the same list leaves it as it
            // was.
            Constant.isNewAdded = true;
        }
        Constant.playPos = position;
        songs.methods.showInterAdMy(position, "");
    }
}
