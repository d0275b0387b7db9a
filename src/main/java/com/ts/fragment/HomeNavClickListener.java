/*
 * Click handler that navigates its NavController to the home_bottom destination when tapped;
 * FragmentAllPlaylist uses it for its back button.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;

public final class HomeNavClickListener implements View.OnClickListener {
    private final NavController navController;
    public HomeNavClickListener(NavController navController) {
        this.navController = navController;
    }
    @Override
    public void onClick(View view) {
        navController.navigate(R.id.home_bottom);
    }
}
