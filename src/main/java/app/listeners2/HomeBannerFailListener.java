/*
 * Hides the home banner container when its ad fails to load, after logging the error message and
 * code under tag ADS_P.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentHome;

public final class HomeBannerFailListener extends AdListener {
    public final FragmentHome home;

    public HomeBannerFailListener(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("ADS_P",loadAdError.getMessage() +" "+loadAdError.getCode());
        // Needs rootView to be inflated and to contain fl_home_banner, or findViewById returns
        // null and the next line throws.
        FrameLayout frameLayout = home.rootView.findViewById(R.id.fl_home_banner);
        frameLayout.setVisibility(View.GONE);
    }
}
