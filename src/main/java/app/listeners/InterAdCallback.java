package app.listeners;

import com.ts.alemsesi.SongByServerPlaylistActivity;

import app.interfaces.AdCallback;

public final class InterAdCallback implements AdCallback {
   public final SongByServerPlaylistActivity activity;

   public InterAdCallback(final SongByServerPlaylistActivity activity) {
      this.activity = activity;
   }

   /**
    * Forwards the list position to the activity's interstitial helper, with an empty string as the
    * second argument.
    */
   @Override
   public final void onInterAdRequest(int position) {
      this.activity.interAdHelper.showInterAd(position, "");
   }
}
