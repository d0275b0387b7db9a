/*
 * Handles an ad click from the home screen: with a network available it shows an interstitial ad
 * for the clicked position, labelled with the random-songs string, and otherwise shows a short
 * no-internet toast.
 */
package com.ts.fragment;

import android.widget.Toast;

import com.ts.alemsesi.R;

import app.interfaces.AdCallback;

public final class InterAdListener implements AdCallback {

    public final FragmentHome.HomeFragmentCallback home;

    public InterAdListener(FragmentHome.HomeFragmentCallback home1) {
        this.home = home1;
    }

    @Override
    public final void onClick(int position) {
        FragmentHome.HomeFragmentCallback l = this.home;
        if (l.fragment.methods.isNetworkAvailable()) {
            l.fragment.methods.showInterAdMy(position, l.fragment.getString(R.string.random_songs));
        } else {
            Toast.makeText(l.fragment.getContext(), l.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
