/*
 * Back-button listener that pops the current destination off the NavController it is built with;
 * FragmentVideos attaches it to its back button.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

public final class FragmentVideosBackListener implements View.OnClickListener {
    public final NavController controller;

    public FragmentVideosBackListener(NavController navController) {
        this.controller = navController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.popBackStack();
    }
}
