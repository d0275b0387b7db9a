/*
 * Shows one swipeable page per Ad, inflated from the ad layout with its image loaded by Glide, and
 * routes taps through a Methods helper. The constructor builds an ItemClickCallback and hands it
 * to Methods together with the context, and a page tap passes its position to
 * methods.showInterAdMy. The callback either opens AdsActivity with the ad's fields as extras or
 * opens the ad's link through a dial or view intent, depending on the ad's type and the link's
 * scheme. The context, inflater, ads and methods fields are set only when a non-null activity is
 * given.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ts.alemsesi.AdsActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;

import interfaces.ItemClickCallback;
import models.Ad;

import java.util.ArrayList;

public final class AdsPagerAdapter extends PagerAdapter {

    /**
     * All four fields stay null when the constructor gets a null context; getCount then reports
     * zero pages, so instantiateItem is never asked for one.
     */
    public Methods methods;
    public Context context;
    public ArrayList<Ad> ads;
    public LayoutInflater inflater;

    public AdsPagerAdapter(FragmentActivity context, ArrayList<Ad> ads) {
        super();

        // Routes a click on an ad: own ads open AdsActivity, others open their link
        ItemClickCallback itemClickListener = new ItemClickCallback() {
            @Override
            public final void onItemClick(int position, String action) {
                // The position indexes ads, and every lookup below reads the list again, so it
                // must still be in range when the tap arrives.
                int p = position;

                // Only a type exactly equal to "reklama" opens AdsActivity; equals is called on
                // type, so every ad needs a non-null type here.
                if (AdsPagerAdapter.this.ads.get(p).type.equals("reklama")) {
                    Intent adIntent = new Intent(AdsPagerAdapter.this.context, AdsActivity.class);
                    adIntent.putExtra("type", AdsPagerAdapter.this.ads.get(p).type);
                    adIntent.putExtra("id", AdsPagerAdapter.this.ads.get(p).id);
                    adIntent.putExtra("name", AdsPagerAdapter.this.ads.get(p).name);
                    adIntent.putExtra("info", AdsPagerAdapter.this.ads.get(p).info);
                    adIntent.putExtra("button", AdsPagerAdapter.this.ads.get(p).button);
                    adIntent.putExtra("button_name", AdsPagerAdapter.this.ads.get(p).buttonName);
                    adIntent.putExtra("image", AdsPagerAdapter.this.ads.get(p).image);
                    adIntent.putExtra("icon", AdsPagerAdapter.this.ads.get(p).icon);
                    adIntent.putExtra("call", AdsPagerAdapter.this.ads.get(p).call);
                    adIntent.putExtra("link", AdsPagerAdapter.this.ads.get(p).link);
                    // The "gornus" extra carries the same type value as the "type" extra.
                    adIntent.putExtra("gornus", AdsPagerAdapter.this.ads.get(p).type);
                    adIntent.putExtra("gradient1", AdsPagerAdapter.this.ads.get(p).gradient1);
                    adIntent.putExtra("gradient2", AdsPagerAdapter.this.ads.get(p).gradient2);
                    adIntent.putExtra("gradient3", AdsPagerAdapter.this.ads.get(p).gradient3);
                    AdsPagerAdapter.this.context.startActivity(adIntent);
                } else if (AdsPagerAdapter.this.ads.get(p).link != null && !AdsPagerAdapter.this.ads.get(p).link.startsWith("https://") && !AdsPagerAdapter.this.ads.get(p).link.startsWith("http://")) {
                    if (AdsPagerAdapter.this.ads.get(p).link.startsWith("tel://")) {

                        Intent browserIntent1 = new Intent(Intent.ACTION_DIAL, Uri.parse(AdsPagerAdapter.this.ads.get(p).link));
                        AdsPagerAdapter.this.context.startActivity(browserIntent1);

                    } else if (AdsPagerAdapter.this.ads.get(p).link.startsWith("market://")) {

                        Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsPagerAdapter.this.ads.get(p).link));
                        AdsPagerAdapter.this.context.startActivity(browserIntent2);

                    }
                } else if (AdsPagerAdapter.this.ads.get(p).link != null && !AdsPagerAdapter.this.ads.get(p).link.isEmpty()) {

                    // Only http and https links reach this branch, because every other non-null
                    // link was handled above.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdsPagerAdapter.this.ads.get(p).link));
                    // resolveActivity returns null when no installed app handles the URL, and the
                    // tap is then dropped instead of starting the intent.
                    if (intent.resolveActivity(AdsPagerAdapter.this.context.getPackageManager()) != null) {
                        AdsPagerAdapter.this.context.startActivity(intent);
                    }
                }
            }
        };

        if (context != null) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.ads = ads;
            this.methods = new Methods(context, itemClickListener);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // After each data change every page counts as gone and is rebuilt through instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added to the container below, because ViewPager expects
        // the adapter to add its own page.
        View adView = this.inflater.inflate(R.layout.layout_home_reklama, container, false);
        ImageView adsImage = adView.findViewById(R.id.ads_image);
        // A URL ending in .gif, such as banner.gif, is loaded with asGif so it animates; any other
        // URL loads as a still image. The check is case sensitive.
        if (this.ads.get(position).image.endsWith(".gif")) {
            Log.d("ssssss", this.ads.get(position).image);
            // Builds a GIF request for the animated ad image
            Glide.with(this.context).asGif()
                    .load(this.ads.get(position).image).placeholder(R.drawable.placeholder_song).into(adsImage);
        } else {
            Glide.with(this.context).load(this.ads.get(position).image).placeholder(R.drawable.placeholder_song).into(adsImage);
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The captured position stays valid because getItemPosition forces every page to
                // be rebuilt after a data change.
                int i = position;
                AdsPagerAdapter.this.methods.showInterAdMy(i, "");
            }
        });
        // The tag joins a fixed prefix to the page index, so page 2 is tagged
        // ENCHANTED_VIEWPAGER_POSITION2.
        adView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        container.addView(adView);
        return adView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list, as after a null context, counts as zero pages.
        ArrayList<Ad> ads = this.ads;
        return ads != null ? ads.size() : 0;
    }
}
