/*
 * On a banner ad load failure for FragmentSongsAllWithAD, logs a fixed line under tag adsErr and
 * makes the fl_home_banner container visible.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentSongsAllWithAD;

public final class SongsAllWithAdBannerFailListener extends AdListener {
    public final FragmentSongsAllWithAD songsAllWithAd;

    public SongsAllWithAdBannerFailListener(FragmentSongsAllWithAD songsAllWithAd) {
        this.songsAllWithAd = songsAllWithAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("adsErr", "load not");
        // The container is looked up in rootView on each failure; its children are left as they
        // are, so a banner shown earlier stays.
        FrameLayout adContainerView = songsAllWithAd.rootView.findViewById(R.id.fl_home_banner);
        adContainerView.setVisibility(View.VISIBLE);
    }
}
