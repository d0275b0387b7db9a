/*
 * Handles a tap on a row of the recent-songs list built by RecentLoader, reaching FragmentRecent
 * through that loader.
 */
package com.ts.fragment;

import android.widget.Toast;

import com.ts.alemsesi.R;
import com.ts.utils.Constant;

import app.interfaces.AdCallback;

public final class RecentItemClickListener implements AdCallback {
    public RecentItemClickListener(RecentLoader recentLoader) {
        loader = recentLoader;
    }

    @Override
    public final void onClick(int position) {
        if (loader.recentFragment.methods.isNetworkAvailable()) {
            loader.recentFragment.sourceName = "recent";
            Constant.isOnline = Boolean.TRUE;
            // The play queue is replaced only when it came from another source. Tapping again
            // within the recent list keeps the existing queue and changes only Constant.playPos.
            if (!Constant.addedFrom.equals(loader.recentFragment.sourceName)) {
                Constant.arrayList_play.clear();
                Constant.arrayList_play.addAll(loader.recentFragment.recentSongs);
                Constant.addedFrom = loader.recentFragment.sourceName;
                Constant.isNewAdded = Boolean.TRUE;
            }
            Constant.playPos = position;
            loader.recentFragment.methods.showInterAd(position, loader.recentFragment.sourceName);
        } else {
            // Without a network only a toast is shown, and no shared state changes.
            Toast.makeText(loader.recentFragment.getActivity(), loader.recentFragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    public final RecentLoader loader;
}
