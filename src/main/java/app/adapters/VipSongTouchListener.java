/*
 * Plays the adapter's bounce animation on a VIP song card while it is pressed, and clears it when
 * the finger lifts or the gesture is cancelled.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class VipSongTouchListener implements View.OnTouchListener {
   public final VipSongAdapter owner;
   public final VipSongAdapter.VipSongViewHolder holder;

   public VipSongTouchListener(VipSongAdapter owner, VipSongAdapter.VipSongViewHolder holder) {
      this.owner = owner;
      this.holder = holder;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent it) {
      if(it.getAction() == MotionEvent.ACTION_DOWN) {
         this.holder.songLayout.startAnimation(this.owner.bounceAnimation);
      } else if(it.getAction() == MotionEvent.ACTION_UP) {
         this.holder.songLayout.clearAnimation();
      } else if(it.getAction() == MotionEvent.ACTION_CANCEL) {
         this.holder.songLayout.clearAnimation();
      }

      // Returning false lets the view's click and long-click listeners still receive the gesture.
      return false;
   }
}
