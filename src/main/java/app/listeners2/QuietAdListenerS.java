/*
 * Ad listener that ignores load failures, logging nothing and changing no view.
 */
package app.listeners2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class QuietAdListenerS extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
