/*
 * Shows a list of Song rows, uses a progress row for null entries, and can place a native ad
 * inside some rows. onCreateViewHolder picks a progress row or a song row from the view type.
 * onBindViewHolder fills the song row with formatted counters, a Glide thumbnail unless images are
 * turned off, and an equalizer animation for the song now playing, then attaches click, long-click
 * and touch handlers that receive this adapter. Native ads arrive through addNativeAd and are
 * drawn by populateNativeAdView in rows picked by Constant.nativeAdShow.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.PlayerService;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import app.interfaces.AdCallback;
import items.Song;

import java.util.ArrayList;

public final class SongListAdapter extends RecyclerView.Adapter {

    /**
     * View type for null list entries, which onCreateViewHolder turns into a progress row.
     */
    private static final int VIEW_TYPE_LOADING = -1;
    public final ArrayList<Song> songs;
    public final Context context;
    public final Animation slideAnimation;
    public final AdCallback listener;
    public final SharedPref prefs;
    public final Methods methods;
    /**
     * Native ads added through addNativeAd; onBindViewHolder reads only the first entry.
     */
    public final ArrayList nativeAds;
    /**
     * Set to TRUE by addNativeAd; while it is FALSE no row gets an ad.
     */
    public Boolean adsLoaded = Boolean.FALSE;

    public SongListAdapter(Context context, ArrayList<Song> songs, AdCallback listener) {
        nativeAds = new ArrayList<>();
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        prefs = new SharedPref(context);
        methods = new Methods(context);
        // Loaded once here rather than on every bind.
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.touch_bounce_song);
        com.bumptech.glide.Glide.with(context);
        new ArrayList();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the stable id, so ids follow the position and not the song.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Each non-null row gets its own position as its view type, so RecyclerView only reuses a
        // holder for the same position; onCreateViewHolder only tells -1 apart from everything
        // else.
        if (songs.get(position) != null) {
            return position;
        }
        return VIEW_TYPE_LOADING;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            // A position left over after the list shrank, or a progress row (LoadingHolder), is
            // left untouched.
            if (i >= songs.size() || !(viewHolder instanceof SongHolder)) {
                return;
            }
            SongHolder songHolder = (SongHolder) viewHolder;
            TextView viewsText = songHolder.viewsText;
            Song song = songs.get(i);
            TextView nameText = songHolder.nameText;
            TextView commentsText = songHolder.commentsText;
            TextView downloadsText = songHolder.downloadsText;
            View songLayout = songHolder.layoutSong;
            RelativeLayout adLayout = songHolder.adLayout;
            viewsText.setTypeface(MyApplication.lightFont);
            downloadsText.setTypeface(MyApplication.lightFont);
            commentsText.setTypeface(MyApplication.lightFont);
            nameText.setTypeface(MyApplication.mediumFont);
            songHolder.lrcSongText.setTypeface(MyApplication.mediumFont);
            String views = song.views;
            String comments = song.comments;
            // Counts are stored as strings and parsed to double before methods.format renders
            // them.
            viewsText.setText(methods.format(Double.valueOf(Double.parseDouble(views))));
            downloadsText.setText(methods.format(Double.valueOf(Double.parseDouble(song.downloads))));
            nameText.setText(song.title);
            // An empty comment count leaves the text view showing whatever it held before.
            if (!comments.isEmpty()) {
                commentsText.setText(methods.format(Double.valueOf(Double.parseDouble(comments))));
            }
            // The lyrics badge shows only when the song's lrc value is non-empty.
            if (!song.lrc.isEmpty()) {
                songHolder.lrcBackground.setVisibility(View.VISIBLE);
            } else {
                songHolder.lrcBackground.setVisibility(View.GONE);
            }
            Drawable drawable = context.getResources().getDrawable(R.drawable.placeholder_song);
            // Glide resizes to 100 by 100 pixels; in lite mode, or with Constant.isNoImage set,
            // the placeholder is set directly and nothing is fetched.
            if (!(prefs.getLiteMode() == Constant.litemodeYes)
                    && !Constant.isNoImage) {
                com.bumptech.glide.Glide.with(context)
                        .load(song.image).placeholder(drawable).override(100, 100).into(songHolder.songIcon);
            } else {
                songHolder.songIcon.setImageResource(R.drawable.placeholder_song);
            }
            // Playing means the shared player exists and will play when ready, so a paused player
            // counts as not playing.
            Boolean isPlaying = Boolean.valueOf(PlayerService.player != null && PlayerService.player.getPlayWhenReady());
            // Matches by id against the song at Constant.playPos in the current play list; if that
            // index is outside the list, the IndexOutOfBoundsException is caught at the end and
            // the rest of this row's binding is skipped.
            if (isPlaying && Constant.arrayList_play.get(Constant.playPos).id.equals(song.id)) {
                // The playing row swaps its thumbnail for the running equalizer; the else branch
                // restores the thumbnail and pauses the animation, undoing a swap left from an
                // earlier bind.
                songHolder.songIcon.setVisibility(View.GONE);
                songHolder.thumbLayout.setVisibility(View.GONE);
                songHolder.equalizerView.setVisibility(View.VISIBLE);
                songHolder.equalizerView.playAnimation();
            } else {
                songHolder.songIcon.setVisibility(View.VISIBLE);
                songHolder.thumbLayout.setVisibility(View.VISIBLE);
                songHolder.equalizerView.setVisibility(View.GONE);
                songHolder.equalizerView.pauseAnimation();
            }
            String category = song.category;
            TextView categoryText = songHolder.categoryText;
            // A null category, or either of the two listed strings, shows a fixed label instead.
            if (category == null || category.equals("Beýlekiler (Other)") || category.equals("Beýlekiler")) {
                categoryText.setText("Nova Sound");
            } else {
                categoryText.setText(category);
            }
            categoryText.setTypeface(MyApplication.lightFont);
            // The position is read when the click happens, not at bind time, so inserts and
            // removals after binding still report the current row.
            songLayout.setOnClickListener(v -> listener.onClick(viewHolder.getAdapterPosition()));

            // The vibrator is passed to the long-click handler together with the bound song and
            // both holder references.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            songLayout.setOnLongClickListener(new SongLongClickListener(this, vibrator, song, viewHolder, songHolder));

            songHolder.popUpButton.setOnClickListener(new SongClickListener(this, song, viewHolder));

            songLayout.setOnTouchListener(new SongTouchListener(this, songHolder));
            // A native ad goes into every nativeAdShow-th row, never into the last one
            if (Constant.isNativeAd && adsLoaded &&
                    i != songs.size() - 1 && (i + 1) % Constant.nativeAdShow == 0) {
                // With nativeAdShow at 5 and 10 rows, indexes 4 and 9 pass the modulo test, but 9
                // is the last row, so only index 4 gets an ad.
                try {
                    // An ad is inflated only into an empty container, so rebinding the same holder
                    // keeps its ad; the ad used is always the first one in nativeAds.
                    if (adLayout.getChildCount() == 0 && !nativeAds.isEmpty()) {
                        // The cast needs the constructor's context to be an Activity; any failure
                        // in this block is caught and logged, and the song row stays bound.
                        NativeAdView adView = (NativeAdView) ((Activity) context).getLayoutInflater()
                                .inflate(R.layout.ad_native, null);
                        populateNativeAdView((NativeAd) nativeAds.get(0), adView);
                        adLayout.removeAllViews();
                        adLayout.addView(adView);
                        adLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IndexOutOfBoundsException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_LOADING) {
            // Progress rows use their own layout; every other view type shares the song row
            // layout.
            return new LoadingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false));
        }
        return new SongHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_row_songs, viewGroup, false));
    }
    public void addNativeAd(NativeAd nativeAd) {
        // Nothing is notified here, so rows already on screen show the ad only when they are next
        // bound.
        nativeAds.add(nativeAd);
        adsLoaded = Boolean.TRUE;
    }

    /**
     * Registers each asset view with the NativeAdView before filling it, then calls setNativeAd
     * last, so the Mobile Ads SDK attaches the ad to views that are already registered.
     */
    public static void populateNativeAdView(NativeAd nativeAd,
                                            NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Missing optional assets are hidden with INVISIBLE, which keeps their space in the
        // layout; only the icon uses GONE and collapses.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((RoundedImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // The rating is a Double; floatValue narrows it for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Holder for null entries, showing the progress layout.
     */
    public static final class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds the views of one song row, looked up once when the holder is created.
     */
    public static final class SongHolder extends RecyclerView.ViewHolder {

        public final TextView viewsText;
        public final TextView commentsText;
        public final TextView lrcSongText;
        public final TextView downloadsText;
        public final TextView nameText;
        public final TextView categoryText;
        public final ImageView songIcon;
        public final RelativeLayout layoutSong;
        public final RelativeLayout thumbLayout;
        public final LinearLayout lrcBackground;
        /**
         * Container that receives a native ad view; it stays empty on rows that never qualify.
         */
        public final RelativeLayout adLayout;
        /**
         * Lottie equalizer shown in place of the thumbnail for the playing song.
         */
        public final LottieAnimationView equalizerView;
        public final AppCompatImageView popUpButton;

        public SongHolder(View view) {
            super(view);
            layoutSong = view.findViewById(R.id.ll_songlist);
            lrcBackground = view.findViewById(R.id.lrc_bg);
            thumbLayout = view.findViewById(R.id.rv_thumb_music);
            viewsText = view.findViewById(R.id.tv_songlist_views);
            commentsText = view.findViewById(R.id.tv_comments);
            lrcSongText = view.findViewById(R.id.lrc_song);
            downloadsText = view.findViewById(R.id.tv_songlist_downloads);
            nameText = view.findViewById(R.id.tv_songlist_name);
            TextView durationText = view.findViewById(R.id.tv_songlist_duration);
            TextView avgRateText = view.findViewById(R.id.tv_songlist_avg_rate);
            equalizerView = view.findViewById(R.id.equalizer_view);
            categoryText = view.findViewById(R.id.tv_songlist_cat);
            songIcon = view.findViewById(R.id.iv_songlist);
            ImageView optionIcon = view.findViewById(R.id.iv_songlist_option);
            ImageView downloadIcon = view.findViewById(R.id.iv_downlaod_icon);
            adLayout = view.findViewById(R.id.rl_adnative);
            // Download visibility is decided once per holder from Constant.isSongDownload, so a
            // later change to that flag only affects holders created afterwards.
            if (Constant.isSongDownload) {
                downloadIcon.setVisibility(View.VISIBLE);
                downloadsText.setVisibility(View.VISIBLE);
            } else {
                downloadIcon.setVisibility(View.GONE);
                downloadsText.setVisibility(View.GONE);
            }
            popUpButton = view.findViewById(R.id.popUp);
        }
    }
}
