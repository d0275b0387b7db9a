/*
 * Click handler that navigates the NavController it was built with to the explore destination;
 * FragmentArtist attaches it to its back button.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;

public final class ArtistExploreClickListener implements View.OnClickListener {
    private final NavController navController;
    public ArtistExploreClickListener(NavController navController) {
        this.navController = navController;
    }
    @Override
    public void onClick(View view) {
        navController.navigate(R.id.explore);
    }
}
