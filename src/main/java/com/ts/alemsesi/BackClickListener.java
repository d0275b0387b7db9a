/*
 * Click handler that, when its view is tapped, sends the given navigation controller to the artist
 * fragment destination.
 */
package com.ts.alemsesi;

import android.view.View;

import androidx.navigation.NavController;

public final class BackClickListener implements View.OnClickListener {
    public final NavController navController;

    public BackClickListener(NavController navcontroller) {
        navController = navcontroller;
    }

    @Override
    public final void onClick(View view) {
        navController.navigate(R.id.fragmentArtist);
    }
}
