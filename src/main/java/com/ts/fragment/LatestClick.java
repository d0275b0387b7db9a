/*
 * Home-menu click handler that, on tap, moves the held NavController along the action from the
 * explore screen to the latest screen.
 */
package com.ts.fragment;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;

import items.HomeItem;

public final class LatestClick
        implements HomeItem.ClickListener
{
    private final NavController controller;

    public LatestClick(NavController nc) {
        controller = nc;
    }

    @Override
    public void onClick() {
        controller.navigate(R.id.action_exploreFragment_to_latest);
    }

}
