/*
 * Home-menu click handler that, on tap, moves the held NavController along the action from explore
 * to the categories screen.
 */
package com.ts.fragment;

import androidx.navigation.NavController;

import com.ts.alemsesi.R;

import items.HomeItem;

public final class CategoryClick
    implements HomeItem.ClickListener
{
  private final NavController controller;

  public CategoryClick(NavController nc) {
    controller = nc;
  }

  @Override
  public void onClick() {
    controller.navigate(R.id.action_explore_to_cat);
  }

}
