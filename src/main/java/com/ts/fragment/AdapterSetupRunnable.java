/*
 * Builds the song adapter for a FragmentFavLocal when run, sending row taps to a
 * PlayClickListener, then stops and hides the loader before attaching the adapter to the list.
 */
package com.ts.fragment;

import android.view.View;

import app.adapters.SongListAdapter;

public final class AdapterSetupRunnable implements Runnable {

    public final FragmentFavLocal fragment;

    public AdapterSetupRunnable(FragmentFavLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter = new SongListAdapter(fragment.getActivity(), fragment.songs, new PlayClickListener(this));
        fragment.loader.stop();
        fragment.loader.setVisibility(View.GONE);
        fragment.songList.setAdapter(fragment.adapter);
    }
}
