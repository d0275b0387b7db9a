package com.ts.fragment;

import android.view.View;

import androidx.activity.k_2;
import androidx.fragment.app.g_2;

import com.ts.utils.Tools;

/**
 * Posts both profile outcomes to the UI thread. Once the fragment is detached it does nothing,
 * because requireActivity would throw.
 */
public final class ProfileLoadCallback implements Tools.ProfileLoadListener {
    public ProfileLoadCallback(FragmentLogin f, View view) {
        this.login = f;
        this.view = view;
    }

    @Override
    public final void onProfileLoaded() {
        if (!login.isAdded()) return;
        login.requireActivity().runOnUiThread(new g_2(11, this, view));
    }

    @Override
    public final void onProfileLoadFailed(String string) {
        if (!login.isAdded()) return;
        login.requireActivity().runOnUiThread(new k_2(this, 14));
    }

    public final FragmentLogin login;
    public final View view;
}
