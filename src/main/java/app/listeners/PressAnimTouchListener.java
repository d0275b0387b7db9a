/*
 * Plays the activity's bounce animation on its next button while a finger is down, and clears it
 * on release or cancel.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ts.alemsesi.BaseActivity;

public final class PressAnimTouchListener implements View.OnTouchListener {
   public final BaseActivity activity;

   public PressAnimTouchListener(final BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         // The animated view is always nextButton, whichever view this listener is attached to.
         this.activity.nextButton.startAnimation(this.activity.bounceAnimation);
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
         this.activity.nextButton.clearAnimation();
      } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
         this.activity.nextButton.clearAnimation();
      }

      // Returning false leaves the event unconsumed, so the view's own click handling still runs.
      return false;
   }
}
