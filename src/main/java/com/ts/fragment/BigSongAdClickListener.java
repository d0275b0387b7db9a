/*
 * Click handler that passes a tapped position, labelled with the big_song string resource, to the
 * home fragment's Methods.showInterAdMy when a network is available, using the
 * HomeFragmentCallback it holds to reach the fragment.
 */
package com.ts.fragment;

import android.widget.Toast;

import com.ts.alemsesi.R;

import app.interfaces.AdCallback;
import com.ts.fragment.FragmentHome.HomeFragmentCallback;

public final class BigSongAdClickListener implements AdCallback {
    public final HomeFragmentCallback home;

    @Override
    public final void onClick(int pos) {
        if (this.home.fragment.methods.isNetworkAvailable()) {
            this.home.fragment.methods.showInterAdMy(pos, this.home.fragment.getString(R.string.big_song));
            // Returning here limits the no-connection toast to the offline case.
            return;
        }

        Toast.makeText(this.home.fragment.getContext(), this.home.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
    }

    public BigSongAdClickListener(HomeFragmentCallback owner) {
        this.home = owner;
    }
}
