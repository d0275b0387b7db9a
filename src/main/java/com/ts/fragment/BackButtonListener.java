/*
 * Click listener that holds a NavController and, on every click, pops the top destination off its
 * back stack, returning to the previous screen.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

public final class BackButtonListener implements View.OnClickListener {
    public final NavController navController;
    public BackButtonListener(NavController navController) {
        this.navController = navController;
    }
    @Override
    public final void onClick(View v) {
        navController.popBackStack();
    }
}
