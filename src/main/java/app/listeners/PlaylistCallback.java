/*
 * Callback for a simple request tied to one position in the global play list. onStart does
 * nothing, and onEnd reads the song at that position only when success is "1".
 */
package app.listeners;

import com.ts.utils.Constant;

import app.interfaces.SimpleListener;
import items.Song;

public final class PlaylistCallback implements SimpleListener {
   public final int position;

   public PlaylistCallback(final int position) {
      this.position = position;
   }

   @Override
   public final void onEnd(String success, String status, String message) {
      if (success.equals("1")) {
         // The position must still be inside Constant.arrayList_play, or get throws
         // IndexOutOfBoundsException.
         Song song = Constant.arrayList_play.get(this.position);
         status.equals("1");
      }

   }

   @Override
   public final void onStart() {
   }
}
