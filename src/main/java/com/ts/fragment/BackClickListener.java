/*
 * Pops the given navigation controller's back stack on each click, returning the user to the
 * previous destination.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

public final class BackClickListener implements View.OnClickListener {
    public final NavController navController;

    public BackClickListener(NavController navController) {
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        navController.popBackStack();
    }
}
