/*
 * Shows recently played songs in a RecyclerView, each row with title, an optional artist line, a
 * lyrics badge and a cover image. onBindViewHolder uses the artist and category strings to decide
 * whether the artist line shows. It then puts a long-click, a click and a touch listener on the
 * row layout. Clicks report the holder's current adapter position to the AdCallback, long clicks
 * get the position fixed at bind time plus the vibrator, and touches play the shared bounce
 * animation. Covers are not loaded when lite mode is on or the global no-image flag is set.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;

import app.interfaces.AdCallback;
import items.Song;
import com.bumptech.glide.Glide;

public final class RecentAdapter extends RecyclerView.Adapter {

    public final ArrayList<Song> items;
    public final Context context;
    public final Methods methods;

    public final AdCallback callback;
    /**
     * Loaded once and shared by all rows through RecentItemTouchListener.
     */
    public final Animation bounceAnimation;
    public final SharedPref sharedPref;

    public RecentAdapter(FragmentActivity activity, ArrayList<Song> items, AdCallback callback) {
        // Reading this static field initializes its class.
        this.context = activity;
        this.items = items;
        this.callback = callback;
        methods = new Methods(activity);
        sharedPref = new SharedPref(activity);
        SharedPrefOffline sharedPrefOffline = new SharedPrefOffline(activity);
        bounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.touch_bounce_song);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent, parent, false);
        return new RecentViewHolder(view2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecentViewHolder viewHolder = (RecentViewHolder) holder;

        viewHolder.titleView.setText(items.get(position).title);
        viewHolder.titleView.setTypeface(MyApplication.mediumFont);

        viewHolder.categoryView.setTypeface(MyApplication.mediumFont);
        // A null artist or either of the two listed artist strings hides the artist line and lets
        // the title use two lines instead.
        if (items.get(position).artist == null || items.get(position).artist.equals("Beýlekiler (Other)") || items.get(position).artist.equals("Beýlekiler")) {
            viewHolder.categoryView.setVisibility(View.GONE);
            viewHolder.titleView.setMaxLines(2);
        } else {
            // Only reached with a non-null artist; the category and artist strings tested here
            // hide the line in the same way.
            if (items.get(position).category.equals("Daşary ýurt aýdymlary")) {
                viewHolder.categoryView.setVisibility(View.GONE);
                viewHolder.titleView.setMaxLines(2);
            } else if (items.get(position).category.equals("Goşgy") || items.get(position).artist.equals("Goşgy") || items.get(position).category.equals("Goşgular (Lyrics)")) {
                viewHolder.categoryView.setVisibility(View.GONE);
                viewHolder.titleView.setMaxLines(2);
            } else {
                viewHolder.categoryView.setVisibility(View.VISIBLE);
                // Restores the max lines saved from the layout, because a recycled holder may
                // still carry the two-line limit set for an earlier song.
                viewHolder.titleView.setMaxLines(viewHolder.titleMaxLines);
                viewHolder.categoryView.setText(items.get(position).artist);
            }
        }
        // The badge is shown only for non-empty lyrics and hidden otherwise.
        if (items.get(position).lyrics != null && !items.get(position).lyrics.equals("")) {
            viewHolder.lrcBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lrcBadge.setVisibility(View.GONE);
        }

        Drawable drawable = context.getResources().getDrawable(R.drawable.placeholder_song);
        // Either lite mode or the no-image flag alone is enough to skip the network load.
        if (sharedPref.getLiteMode() == Constant.litemodeYes || Constant.isNoImage) {
            viewHolder.imageView.setImageResource(R.drawable.placeholder_song);
        } else {
            Glide.with(context).load(items.get(position).image).placeholder(drawable).into(viewHolder.imageView);
        }

        // Fetched on each bind and handed to the long-click listener.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The long-click listener gets the bind-time position, while the click listener reads
        // getAdapterPosition when clicked, so the two can differ after items move without a
        // rebind.
        viewHolder.layout.setOnLongClickListener(new SongLongClickListener2(this, vibrator, position, viewHolder));

        viewHolder.layout.setOnClickListener(new RecentItemClickListener(this, viewHolder));
        viewHolder.layout.setOnTouchListener(new RecentItemTouchListener(this, viewHolder));

    }

    public static final class RecentViewHolder extends RecyclerView.ViewHolder {

        public final RoundedImageView imageView;
        public final TextView titleView, categoryView, lrcBadge;
        public final RelativeLayout layout;
        /**
         * Max lines from the inflated layout, used to undo the two-line limit on rows that show
         * the artist.
         */
        public final int titleMaxLines;

        public RecentViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.rl);
            this.imageView = itemView.findViewById(R.id.iv_recent);
            this.titleView = itemView.findViewById(R.id.tv_recent_song);
            // Read right after lookup, before any bind changes it, so it keeps the layout's value.
            this.titleMaxLines = titleView.getMaxLines();
            this.categoryView = itemView.findViewById(R.id.tv_recent_cat);
            this.lrcBadge = itemView.findViewById(R.id.lrc_badge);
            TextView viewSet = itemView.findViewById(R.id.viewSet);
            ImageView viewSetIcon = itemView.findViewById(R.id.viewsetIc);
            // The star and view-set icons are hidden once at creation, and bind never shows them
            // again.
            ImageView bye_drake = itemView.findViewById(R.id.star_50K);
            bye_drake.setVisibility(View.GONE);
            viewSetIcon.setVisibility(View.GONE);
            // A null typeface with the bold style gives the badge the default font in bold.
            lrcBadge.setTypeface(null, Typeface.BOLD);
        }
    }
}
