/*
 * Back-button handler for the sub-category screen that navigates the controller it was given to
 * the explore destination, whatever view was clicked.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;

public final class SubCategoryBackClickListener implements View.OnClickListener {
    private final NavController navController;

    public SubCategoryBackClickListener(NavController controller) {
        navController = controller;
    }

    @Override
    public void onClick(View v) {
        navController.navigate(R.id.explore);
    }
}
