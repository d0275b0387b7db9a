/*
 * Click handler that sends the navigation controller it was given to the explore destination,
 * whatever view was clicked, and keeps no other state.
 */
package com.ts.fragment;

import android.view.View;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;

public final class CategoryBackClickListener implements View.OnClickListener {
    private final NavController navController;

    public CategoryBackClickListener(NavController controller) {
        navController = controller;
    }

    @Override
    public void onClick(View v) {
        navController.navigate(R.id.explore);
    }
}
