/*
 * Click listener that sends the held NavController to the destination with id cat_rl, whatever
 * view was tapped.
 */
package com.ts.alemsesi;

import android.view.View;

import androidx.navigation.NavController;

public final class BackButtonListener implements View.OnClickListener {
  public final NavController navController;

  public BackButtonListener(NavController navController) {
    this.navController = navController;
  }

  @Override
  public void onClick(View view) {
       navController.navigate(R.id.cat_rl);
  }
}
