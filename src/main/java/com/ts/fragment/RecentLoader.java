/*
 * Runs on the main thread through the Handler posted in FragmentRecent.onCreateView. It copies the
 * recent songs from DbHelper into the fragment's list and attaches a new SongListAdapter whose
 * taps go to RecentItemClickListener.
 */
package com.ts.fragment;

import android.view.View;

import app.adapters.SongListAdapter;

public final class RecentLoader implements Runnable {
    public RecentLoader(FragmentRecent fragmentRecent) {
        this.recentFragment = fragmentRecent;
    }

    @Override
    public final void run() {
        // addAll appends to the list created in onCreateView, and the adapter shares that same
        // list object.
        recentFragment.recentSongs.addAll(recentFragment.dbHelper.loadDataRecent(true, "15"));
        recentFragment.recentAdapter = new SongListAdapter(recentFragment.getActivity(), recentFragment.recentSongs, new RecentItemClickListener(this));
        recentFragment.progressBar.stop();
        recentFragment.progressBar.setVisibility(View.GONE);
        recentFragment.recentList.setAdapter(recentFragment.recentAdapter);
    }

    public final FragmentRecent recentFragment;
}
