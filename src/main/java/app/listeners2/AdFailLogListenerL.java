/*
 * Ad listener that writes one fixed debug line under tag adsErr whenever an ad fails to load.
 */
package app.listeners2;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailLogListenerL extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The LoadAdError is ignored, so the log never says why loading failed.
        Log.d("adsErr", "load not");
    }
}
