/*
 * Shows a loaded native ad as a banner inside the fl_home_banner container of
 * FragmentSongsAllWithAD. It inflates the native_banner layout, registers each asset view with the
 * NativeAdView, fills text, icon, price and rating from the ad, and hides any asset the ad lacks.
 * Then it binds the ad and swaps the view into the container. The container's tag remembers the ad
 * being shown, so the next delivered ad replaces it and the old one is destroyed.
 */
package app.listeners2;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ts.alemsesi.R;
import com.ts.fragment.FragmentSongsAllWithAD;

public final class SongsAllNativeBannerListener implements NativeAd.OnNativeAdLoadedListener {
    public final FragmentSongsAllWithAD songsAllWithAd;

    public SongsAllNativeBannerListener(FragmentSongsAllWithAD songsAllWithAd) {
        this.songsAllWithAd = songsAllWithAd;
    }

    @Override
    public void onNativeAdLoaded(NativeAd psSDKNativeAd) {
        FrameLayout adContainerView = songsAllWithAd.rootView.findViewById(R.id.fl_home_banner);
        adContainerView.setVisibility(View.VISIBLE);

        // Inflated with no parent; it is attached only by the addView at the end.
        NativeAdView adView = (NativeAdView) songsAllWithAd.getLayoutInflater().inflate(R.layout.native_banner, null);
        Log.d("adsErr", "load ok");
        // Registering tells the ad view which child shows which asset; the casts below need these
        // views to be TextView, AppCompatImageView and RatingBar.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_rating));

        ((TextView) adView.getHeadlineView()).setText(psSDKNativeAd.getHeadline());


        // A missing body, call to action, price or rating becomes INVISIBLE and keeps its space,
        // while a missing icon below becomes GONE and frees it.
        if (psSDKNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(psSDKNativeAd.getBody());

        }

        if (psSDKNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(psSDKNativeAd.getCallToAction());
            ((TextView) adView.getCallToActionView()).setTypeface(Typeface.DEFAULT_BOLD);

        }

        // The icon's drawable is used as given, with no scaling here.
        if (psSDKNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((AppCompatImageView) adView.getIconView()).setImageDrawable(psSDKNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (psSDKNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(psSDKNativeAd.getPrice());
        }

        if (psSDKNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(psSDKNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The ad is bound only after every asset view is registered and filled.
        adView.setNativeAd(psSDKNativeAd);
        // If the tag holds ad A and ad B arrives, A is destroyed and B stored; if the same ad is
        // delivered again, it is kept, not destroyed.
        Object previousAd = adContainerView.getTag();
        if (previousAd instanceof NativeAd && previousAd != psSDKNativeAd) {
            ((NativeAd) previousAd).destroy();
        }
        adContainerView.setTag(psSDKNativeAd);
        // Clearing first leaves only the newest ad view in the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
    }
}
