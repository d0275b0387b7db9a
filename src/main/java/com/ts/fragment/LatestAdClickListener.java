/*
 * Click handler that hands a tapped position, labelled with the latest string resource, to the
 * home fragment's Methods.showInterAdMy, reaching the fragment through the HomeFragmentCallback
 * passed to its constructor.
 */
package com.ts.fragment;

import android.widget.Toast;

import com.ts.alemsesi.R;

import app.interfaces.AdCallback;
import com.ts.fragment.FragmentHome.HomeFragmentCallback;

public final class LatestAdClickListener implements AdCallback {
    public final HomeFragmentCallback home;

    @Override
    public final void onClick(int pos) {
        if (this.home.fragment.methods.isNetworkAvailable()) {
            this.home.fragment.methods.showInterAdMy(pos, this.home.fragment.getString(R.string.latest));
            // The early return limits the no-connection toast to the offline case.
            return;
        }

        Toast.makeText(this.home.fragment.getContext(), this.home.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
    }

    public LatestAdClickListener(HomeFragmentCallback h) {
        this.home = h;
    }
}
