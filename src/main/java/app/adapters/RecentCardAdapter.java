/*
 * Binds recent songs to a RecyclerView using the same row layout as RecentAdapter, with a simpler
 * bind. Each row shows the title and a second line that holds the artist, the category or nothing,
 * chosen from the song's artist and category strings. Clicks go through RecentCardClickListener to
 * the callback with the holder's current position. Touches go through RecentCardTouchListener,
 * which bounces only the cover image with the adapter's shared animation. Covers follow the
 * lite-mode and no-image switches.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.fragment.SongsAdClickListener;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

import app.interfaces.AdCallback;
import items.Song;
import com.bumptech.glide.Glide;

public final class RecentCardAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<Song> items;
    /**
     * The constructor stores a SongsAdClickListener here, which compiles only because that type is
     * an AdCallback; the click listener calls it with the row position.
     */
    public final AdCallback callback;
    public final SharedPref sharedPref;
    public final Animation bounceAnimation;

    public RecentCardAdapter(FragmentActivity activity, ArrayList<Song> arrayList, SongsAdClickListener callback) {
        // Reading this static field initializes its class.
        this.context = activity;
        this.items = arrayList;
        this.callback = callback;
        Methods methods = new Methods(activity);
        this.sharedPref = new SharedPref(activity);
        SharedPrefOffline sharedPrefOffline = new SharedPrefOffline(activity);
        this.bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.touch_bounce_song);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Always the recent row layout; the view type is ignored.
        return new RecentCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recent, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RecentCardViewHolder recentCardViewHolder = (RecentCardViewHolder) viewHolder;
        recentCardViewHolder.titleView.setText(this.items.get(i).title);
        recentCardViewHolder.titleView.setTypeface(MyApplication.mediumFont);
        recentCardViewHolder.categoryView.setTypeface(MyApplication.lightFont);
        // Reset to visible first, because the holder may come from a row where the line was
        // hidden.
        recentCardViewHolder.categoryView.setVisibility(View.VISIBLE);
        // Unlike RecentAdapter, a null artist or one of the listed artist strings shows the
        // category here instead of hiding the line.
        if (this.items.get(i).artist == null || this.items.get(i).artist.equals("Beýlekiler (Other)") || this.items.get(i).artist.equals("Beýlekiler")) {
            recentCardViewHolder.categoryView.setText(this.items.get(i).category);
        } else if (this.items.get(i).category.equals("Daşary ýurt aýdymlary")) {
            recentCardViewHolder.categoryView.setVisibility(View.GONE);
        } else if (this.items.get(i).category.equals("Goşgy") || this.items.get(i).artist.equals("Goşgy") || this.items.get(i).category.equals("Goşgular (Lyrics)")) {
            recentCardViewHolder.categoryView.setVisibility(View.GONE);
        } else {
            // Any other song shows its artist name.
            recentCardViewHolder.categoryView.setText(this.items.get(i).artist);
        }
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.placeholder_song);
        if (this.sharedPref.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
            recentCardViewHolder.imageView.setImageResource(R.drawable.placeholder_song);
        } else {
            Glide.with(this.context).load(this.items.get(i).image).placeholder(drawable).into(recentCardViewHolder.imageView);
        }
        // New listeners on each bind; they keep the holder, so the position is read at click time.
        recentCardViewHolder.layout.setOnClickListener(new RecentCardClickListener(this, recentCardViewHolder));
        recentCardViewHolder.layout.setOnTouchListener(new RecentCardTouchListener(this, recentCardViewHolder));
    }

    public static final class RecentCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView categoryView;
        public final RelativeLayout layout;
        public final RoundedImageView imageView;

        public RecentCardViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_recent_song);
            this.categoryView = view.findViewById(R.id.tv_recent_cat);
            this.layout = view.findViewById(R.id.rl);
            this.imageView = view.findViewById(R.id.iv_recent);
        }
    }
}
