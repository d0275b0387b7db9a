/*
 * On a long press of a VIP song card, gives a short vibration, opens the song dialog through
 * Methods, and then stops the bounce animation.
 */
package app.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

public final class VipSongLongClickListener implements View.OnLongClickListener {
   public final VipSongAdapter owner;
   public final Vibrator vibrator;
   public final int position;
   public final VipSongAdapter.VipSongViewHolder holder;

   public VipSongLongClickListener(VipSongAdapter owner, Vibrator vibrator, int position, VipSongAdapter.VipSongViewHolder holder) {
      this.owner = owner;
      this.vibrator = vibrator;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public final boolean onLongClick(View it) {
      // One-shot vibration effects need API 26; on older versions the press goes ahead without
      // vibrating.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         VibrationEffect effect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
         // Cancelling first stops any vibration still running from an earlier press.
         this.vibrator.cancel();
         this.vibrator.vibrate(effect);
      }

      // The song comes from the position captured at bind time, while the dialog receives the
      // holder's current position.
      this.owner.utils.songDialog(this.owner.songs.get(this.position), this.holder.getAdapterPosition());
      this.holder.songLayout.clearAnimation();
      // Returning false leaves the long press unconsumed, so the view may still perform a click
      // when the finger lifts.
      return false;
   }
}
