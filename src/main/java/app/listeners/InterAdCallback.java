/*
 * Passes a clicked position from the AdCallback interface to the fragment's showInterAd helper,
 * with an empty string as the second argument.
 */
package app.listeners;

import com.ts.alemsesi.FragmentSongByServerPlaylist;

import app.interfaces.AdCallback;

public final class InterAdCallback implements AdCallback {
   public final FragmentSongByServerPlaylist activity;

   public InterAdCallback(final FragmentSongByServerPlaylist activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(int position) {
      this.activity.methods.showInterAd(position, "");
   }
}
