/*
 * Handles the playlist screen's back button: a click navigates to the all-playlists destination
 * when Constant.fromPlaylist is set, and to the explore destination otherwise.
 */
package com.ts.alemsesi;

import android.view.View;

import androidx.navigation.NavController;

import com.ts.utils.Constant;

public final class PlaylistNavClickListener implements View.OnClickListener {
    public final NavController controller;

    public PlaylistNavClickListener(final NavController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        if (Constant.fromPlaylist) {
            controller.navigate(R.id.playlist_all);
        } else {
            controller.navigate(R.id.explore);
        }
    }
}
