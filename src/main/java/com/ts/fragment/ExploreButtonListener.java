/*
 * Click listener that, on every click, navigates its NavController to the R.id.explore
 * destination, whichever view was tapped.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;

public final class ExploreButtonListener implements View.OnClickListener {
    public final NavController navController;
    public ExploreButtonListener(NavController navController) {
        this.navController = navController;
    }
    @Override
    public final void onClick(View v) {
        navController.navigate(R.id.explore);
    }
}
