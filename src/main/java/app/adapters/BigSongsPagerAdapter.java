/*
 * Builds one full-page view per song for a ViewPager, showing cover art, a second copy of the
 * image as a backdrop, the title, the artist, formatted counts, and a lyrics strip when lyrics
 * exist. The pager calls getCount, then instantiateItem for each page it shows. That method
 * inflates the layout, binds the song at that index and adds the view to the container, and
 * destroyItem later removes the same view. Each page object is its view, so isViewFromObject
 * compares by identity. Clicks, touches and the pop-up button go to separate listener classes that
 * receive this adapter.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.fragment.BigSongAdClickListener;
import com.ts.utils.Methods;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;

import app.interfaces.AdCallback;
import items.Song;

public final class BigSongsPagerAdapter extends PagerAdapter {
    /**
     * Assignment keeps the caller's list object, so a caller that changes it must call
     * notifyDataSetChanged for pages to be rebuilt.
     */
    public ArrayList<Song> songs;
    public Context context;
    public Methods methods;
    public AdCallback fragment;

    public Animation bounceAnimation;

    public BigSongsPagerAdapter(FragmentActivity activity, ArrayList<Song> songArrayList, BigSongAdClickListener bigSongAdClickListener) {
        super();
        // With a null activity every field stays null, so getCount reports zero pages.
        if (activity != null) {
            this.context = activity;
            this.songs = songArrayList;
            this.fragment = bigSongAdClickListener;
            this.methods = new Methods(activity);
            this.bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.touch_bounce_song);
        }
    }

    @Override
    public final int getCount() {
        ArrayList<Song> arrayList = this.songs;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated with attachToRoot false because it is added to the container
        // explicitly at the end. The position must lie within 0..getCount()-1.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_single, container, false);
        Context context = this.context;
        if (view == null) {
            return new View(context);
        }
        // Each of these views is used without a null check, so layout_single must contain all of
        // them. Only the BlurView lookup below is checked.
        AppCompatImageView popUpButton = view.findViewById(R.id.popUp);
        TextView lyricsText = view.findViewById(R.id.lrc_song);
        TextView commentsText = view.findViewById(R.id.tv_comments);
        TextView downloadsText = view.findViewById(R.id.tv_songlist_downloads);
        TextView viewsText = view.findViewById(R.id.tv_songlist_views);
        TextView titleText = view.findViewById(R.id.title);
        TextView artistText = view.findViewById(R.id.artist);
        RoundedImageView coverImage = view.findViewById(R.id.image);
        AppCompatImageView blurImage = view.findViewById(R.id.blur_image);


        popUpButton.setOnClickListener(new SongDialogClickListener(this, position));

        Resources res = context.getResources();
        Drawable placeholderDrawable = ResourcesCompat.getDrawable(res, R.drawable.placeholder_song, null);

        // The same URL and placeholder are loaded twice: once into the rounded cover and once into
        // the backdrop image view.
        Glide.with(context).load(this.songs.get(position).imageUrl).placeholder(placeholderDrawable).into(coverImage);


        Glide.with(context).load(this.songs.get(position).imageUrl).placeholder(placeholderDrawable).into(blurImage);

        // Apply typefaces
        artistText.setTypeface(MyApplication.lightFont);
        titleText.setTypeface(MyApplication.mediumFont);
        viewsText.setTypeface(MyApplication.lightFont);
        downloadsText.setTypeface(MyApplication.lightFont);
        commentsText.setTypeface(MyApplication.lightFont);
        lyricsText.setTypeface(MyApplication.mediumFont);

        // Set song data
        titleText.setText(this.songs.get(position).title);
        String artistName = this.songs.get(position).artist;
        // For the two fixed catch-all artist names, the artist line is hidden and the title keeps
        // the layout's own line limit. For any other artist, including null, the artist text is
        // set and the title is held to one line.
        if (artistName != null && (artistName.equals("Daşary ýurt aýdymlary") || artistName.equals("Beýlekiler (Other)"))) {
            artistText.setVisibility(View.GONE);
        } else {
            artistText.setText(this.songs.get(position).artist);
            titleText.setMaxLines(1);
        }
        String downloads = this.songs.get(position).downloads;
        Methods methods = this.methods;
        // When downloads is null or empty, the text view keeps its layout text. Otherwise the
        // string must parse as a double or parseDouble throws NumberFormatException; for example,
        // "1500" becomes 1500.0 before methods.format.
        if (downloads != null && !this.songs.get(position).downloads.isEmpty()) {
            downloadsText.setText(methods.format(Double.valueOf(Double.parseDouble(this.songs.get(position).downloads))));
        }
        // Unlike downloads, comments and views fall back to "0" when null or empty.
        if (this.songs.get(position).commentCount == null || this.songs.get(position).commentCount.isEmpty()) {
            commentsText.setText("0");
        } else {
            commentsText.setText(methods.format(Double.valueOf(Double.parseDouble(this.songs.get(position).commentCount))));
        }
        if (this.songs.get(position).views == null || this.songs.get(position).views.isEmpty()) {
            viewsText.setText("0");
        } else {
            viewsText.setText(methods.format(Double.valueOf(Double.parseDouble(this.songs.get(position).views))));
        }
        // The whole-page click listener gets the page index, and the touch listener gets the page
        // view itself.
        view.setOnClickListener(new ItemClickListener2(this, position));
        view.setOnTouchListener(new AnimatedTouchListener(this, view));
        BlurView blurView = view.findViewById(R.id.blurView);

        // A layout without a BlurView still renders; the missing view is only logged.
        if (blurView != null) {
            float radius = 25.0f;
            // The blur uses the page's own root view as the content it draws from, with radius 25.
            ViewGroup decorView = (ViewGroup) view;
            RenderScriptBlur algorithm = new RenderScriptBlur(context);
            // Setting the view up again replaces its earlier blur.
            blurView.setupWith(decorView, algorithm).setBlurRadius(radius);
        } else {
            Log.e("AdapterBigSongs", "BlurView not found in the layout");
        }

        LinearLayout layout = view.findViewById(R.id.lrc_bg);
        // The lyrics strip shows only for non-null, non-empty lyrics.
        if (songs.get(position).lyrics != null && !songs.get(position).lyrics.equals("")) {
            layout.setVisibility(View.VISIBLE);

        } else {
            layout.setVisibility(View.GONE);

        }
        // The returned view is the key object the pager later passes to isViewFromObject and
        // destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        // After a data change every page is treated as gone and rebuilt from the current list.
        return POSITION_NONE;
    }
}
