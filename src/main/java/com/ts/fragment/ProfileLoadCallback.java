/*
 * Receives the result of Tools.loadProfile, which FragmentLogin runs on a background thread, and
 * applies it to that fragment on the UI thread: success reveals the user layout and binds the
 * data, and failure shows the error layout.
 */
package com.ts.fragment;

import android.view.View;

import com.ts.utils.ProgressBarHelper;
import com.ts.utils.Tools;

public final class ProfileLoadCallback implements Tools.ProfileLoadListener {
    public ProfileLoadCallback(FragmentLogin f, View view) {
        this.login = f;
        this.view = view;
    }

    @Override
    public final void onProfileLoaded() {
        // Checked first because requireActivity throws once the fragment is detached, e.g. when
        // the user leaves before the load finishes.
        if (!login.isAdded()) return;
        login.requireActivity().runOnUiThread(() -> {
            ProgressBarHelper.dismissProgressBar();
            login.noLoggedLayout.setVisibility(View.GONE);
            login.loggedUserLayout.setVisibility(View.VISIBLE);
            login.bindUserData(login.premiumBadge);
        });
    }

    @Override
    public final void onProfileLoadFailed(String string) {
        if (!login.isAdded()) return;
        login.requireActivity().runOnUiThread(() -> {
            ProgressBarHelper.dismissProgressBar();
            login.errorLayout.setVisibility(View.VISIBLE);
        });
    }

    public final FragmentLogin login;
    public final View view;
}
