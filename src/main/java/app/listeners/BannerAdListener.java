/*
 * Reacts to the ad SDK's banner callbacks for one activity. A failed load falls back to requesting
 * the app's own ads, and a successful load reveals the music ad layout.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.ts.alemsesi.BaseActivity;

import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import app.fetch.SongsTask;

public final class BannerAdListener extends AdListener {
   public final ActivityState host;

   public BannerAdListener(final ActivityState host) {
      super();
      this.host = host;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      BaseActivity activity = this.host.activity;
      if (activity.methodsHelper.isNetworkAvailable()) {
         // The fallback runs only when a network is available and the user is logged out or not
         // premium. For a logged-in user, premium must be non-null.
         if (activity.prefs.getLoggedInUser() == null || !activity.prefs.getLoggedInUser().premium.equals("true")) {
            ArrayList ads = new ArrayList();
            ads.clear();
            (new SongsTask(new BannerAdCallback(activity, ads), activity.methodsHelper.getAPIRequest("get_big_ads", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null))).execute(new String[0]);
         }
      }

      super.onAdFailedToLoad(error);
   }

   @Override
   public final void onAdLoaded() {
      super.onAdLoaded();
      ActivityState host = this.host;
      host.activity.adMusicLayout.setVisibility(View.VISIBLE);
      Log.d("reklam", host.activity.pendingSubscription.getTransitionName());
   }
}
