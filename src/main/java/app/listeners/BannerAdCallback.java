/*
 * Renders a locally served banner ad when a song-list request returns. The returned items are
 * appended to the shared ads list. The first item is inflated into the activity's banner container
 * with its headline, icon and advertiser, and its call-to-action button opens the item's link.
 * After the banner is placed, a one-off background task posts a view report for that ad to the
 * server.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tj.SongsListener;
import uj.OnlineSong;

public final class BannerAdCallback implements SongsListener {
   public final BaseActivity activity;
   /**
    * Always 0, so the first ad in the list is the one that is shown, opened and reported.
    */
   public final int index;
   /**
    * The list is shared with the caller. Items are appended to it, so anything already in the list
    * stays ahead of the new items and would be shown instead.
    */
   public final ArrayList ads;

   public BannerAdCallback(final BaseActivity activity, final ArrayList ads) {
      this.activity = activity;
      this.ads = ads;
      this.index = 0;
   }

   @Override
   public final void onEnd(String success, String verifyStatus, String message, ArrayList<OnlineSong> items) {
      // Reset before success is checked, so even a failed response zeroes the global ad counter.
      Constant.countAd = 0;
      if (success.equals("1")) {
         // An empty result clears the list and leaves the banner layout untouched.
         if (items.size() == 0) {
            this.ads.clear();
         } else {
            this.activity.adBannerLayout.setVisibility(View.VISIBLE);
            this.ads.addAll(items);
            LinearLayout banner = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.ad_banner_local, null);
            TextView headline = banner.findViewById(R.id.ad_headline_l);
            RoundedImageView icon = banner.findViewById(R.id.ad_app_icon_l);
            TextView advertiser = banner.findViewById(R.id.ad_advertiser_l);
            TextView callToAction = banner.findViewById(R.id.ad_call_to_action_l);
            int position = this.index;
            headline.setText(((OnlineSong)this.ads.get(position)).title);
            // Glide loads the icon asynchronously and shows the placeholder drawable until it
            // arrives.
            Glide.with(this.activity).load(((OnlineSong)this.ads.get(position)).imageUrl).placeholder(R.drawable.placeholder_song).into(icon);
            advertiser.setText(((OnlineSong)this.ads.get(position)).advertiser);
            callToAction.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  // The link is read from the list at click time, so any later change to the list
                  // decides which link opens.
                  intent.setData(Uri.parse(((OnlineSong)ads.get(index)).link));
                  activity.startActivity(intent);
               }
            });
            // Old children are removed first, so repeated responses replace the banner instead of
            // stacking banners.
            this.activity.adBannerLayout.removeAllViews();
            this.activity.adBannerLayout.addView(banner);
            // A single-thread executor runs the network post off the main thread. shutdown lets
            // the queued task finish and then releases the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
               @Override
               public final void run() {
                  // Posts an inters_view request with the shown ad's id. The response is not read.
                  JsonUtils.okhttpPost(Constant.SERVER_URL, activity.methodsHelper.getAPIRequest("inters_view", 0, "", ((OnlineSong)ads.get(index)).id, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
               }
            });
            executor.shutdown();
         }
      }

   }

   @Override
   public final void onStart() {
      if (this.ads.size() == 0) {
         this.ads.clear();
      }

   }
}
