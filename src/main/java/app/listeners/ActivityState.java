/*
 * Groups an activity with its SharedPref and a Bundle under the song detail listener interface.
 * BannerAdListener reads the activity from it.
 */
package app.listeners;

import android.os.Bundle;

import com.ts.alemsesi.BaseActivity;
import com.ts.utils.SharedPref;

import app.interfaces.SongDetailListener;

public final class ActivityState implements SongDetailListener {
   public final BaseActivity activity;
   public final SharedPref pref;
   public final Bundle bundle;

   public ActivityState(final BaseActivity activity, final SharedPref pref, final Bundle bundle) {
      this.activity = activity;
      this.pref = pref;
      this.bundle = bundle;
   }
}
