/*
 * Click handler that hands a tapped position, labelled with the banner string resource, to the
 * home fragment's Methods.showInterAdMy, reaching the fragment through the HomeFragmentCallback it
 * is built with.
 */
package com.ts.fragment;

import android.widget.Toast;

import com.ts.alemsesi.R;

import app.interfaces.AdCallback;
import com.ts.fragment.FragmentHome.HomeFragmentCallback;

public final class BannerAdClickListener implements AdCallback {
    public final HomeFragmentCallback home;

    @Override
    public final void onClick(int pos) {
        // The network is checked on every tap, so a tap while offline never reaches the ad helper
        // and only shows a short toast.
        if (this.home.fragment.methods.isNetworkAvailable()) {
            this.home.fragment.methods.showInterAdMy(pos, this.home.fragment.getString(R.string.banner));
        } else Toast.makeText(this.home.fragment.getContext(), this.home.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
    }

    public BannerAdClickListener(HomeFragmentCallback h) {
        this.home = h;
    }
}
