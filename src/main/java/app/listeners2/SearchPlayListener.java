package app.listeners2;

import android.content.Intent;

import com.ts.alemsesi.PlayerService;
import com.ts.fragment.FragmentSearch;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

/**
 * Plays a search result immediately, with playback marked as online.
 */
public final class SearchPlayListener implements AdCallback {
    public final FragmentSearch search;

    public SearchPlayListener(FragmentSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(int position) {
        Constant.isOnline = true;
        // The queue is always replaced here; addedFrom is not checked, but it is updated so that
        // the next list tapped refills the queue.
        Constant.arrayList_play.clear();
        Constant.arrayList_play.addAll(search.songs);
        Constant.addedFrom = "search";
        Constant.isNewAdded = true;
        Constant.playPos = position;

        // Starts PlayerService directly; getActivity must be non-null.
        Intent i = new Intent(search.getActivity(), PlayerService.class);
        i.setAction("action.ACTION_PLAY");
        search.getActivity().startService(i);
    }
}
