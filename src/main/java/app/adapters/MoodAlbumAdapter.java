/*
 * Binds a list of playlists into a RecyclerView as mood cards, followed by one trailing
 * progress-bar row. The item count is the list size plus one, and getItemViewType gives 0 for that
 * extra last position and 1 for every other, which onCreateViewHolder uses to pick the layout.
 * Each mood card shows the playlist name, the same playlist image in three image views, and a
 * background tinted from the playlist's color string. Pressing a card plays a bounce animation.
 * The items list is kept by reference and read directly on each bind.
 */
package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPrefOffline;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import items.Playlist;

public final class MoodAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Playlists shown, one per card, in list order; this is the list given to the constructor
     * itself, so changes the caller makes to it show on the next bind.
     */
    public ArrayList<Playlist> items;

    /**
     * Loaded once in the constructor and shared by every card, which starts it on touch down.
     */
    public Animation bounceAnimation;

    public static final class MoodViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final RoundedImageView image1, image2, image3;
        public final CardView card;

        public MoodViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_album_name);
            this.image1 = itemView.findViewById(R.id.iv_albums);
            this.image2 = itemView.findViewById(R.id.iv_albums_1);
            this.image3 = itemView.findViewById(R.id.iv_albums_2);
            RelativeLayout cardView = itemView.findViewById(R.id.bg_card);
            CardView layout = itemView.findViewById(R.id.clickbg);
            this.card = layout;
        }
    }

    public static final class MoodProgressViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so it holds the progress bar of the most recently created progress holder,
         * whichever adapter created it.
         */
        public static ProgressBar progressBar;

        public MoodProgressViewHolder(View view) {
            super(view);
            progressBar = itemView.findViewById(R.id.progressBar);
            // The spinner starts hidden when the holder is created.
            progressBar.setVisibility(View.GONE);
        }
    }

    public MoodAlbumAdapter(FragmentActivity context, ArrayList<Playlist> moods) {
        if (context == null) {
            return;
        }
        this.items = moods;
        Methods methods = new Methods(context);
        new SharedPrefOffline(context);
        methods.getColumnWidth(2, 5);

        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.touch_bounce_song);
    }

    /**
     * With 4 playlists, positions 0 to 3 return 1 (mood card) and position 4 returns 0 (progress
     * row).
     */
    @Override
    public int getItemViewType(int position) {
        // The extra last position holds the progress bar
        return position == items.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Type 1 gets the mood card layout; any other type gets the progress-bar layout.
        if (viewType == 1) {
            holder = new MoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mood, parent, false));
        } else {
            holder = new MoodProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MoodViewHolder) {

            MoodViewHolder mood = ((MoodViewHolder) holder);

            mood.title.setText(items.get(position).name);

            if (items.get(position).image != null) {

                // Each of the three image views gets its own Picasso request for the same URL, and
                // fit() sizes the image to that view's bounds.
                RequestCreator request = Picasso.get().load(items.get(position).image);
                request.fit();
                request.into(mood.image1);

                RequestCreator request1 = Picasso.get().load(items.get(position).image);
                request1.fit();
                request1.into(mood.image2);

                RequestCreator request2 = Picasso.get().load(items.get(position).image);
                request2.fit();
                request2.into(mood.image3);
            }

            mood.title.setTypeface(MyApplication.mediumFont);

            // Compute a color to be used for this mood album card
            // Parse color value
            @ColorInt int headerColor;
            try {
                // A color string that Color.parseColor rejects, such as "#12", throws
                // IllegalArgumentException and is handled by the catch below.
                headerColor = Color.parseColor(items.get(position).color == null ? "#FFFFFF" : items.get(position).color); // default color
            } catch (IllegalArgumentException e) {
                headerColor = Color.parseColor("#000000"); // default color in case of error
            }
            // Calculate adjusted color
            @ColorInt final int headerColorAdjusted = ColorUtils.blendARGB(headerColor, Color.BLACK, 0.3f);

            mood.card.setCardBackgroundColor(headerColorAdjusted);
            // Returning true consumes every touch event, so the card's own click handling does not
            // run.
            mood.card.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touch down starts the bounce; lifting the finger or a cancelled gesture
                    // clears it, so the animation stops when the press ends.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mood.card.startAnimation(bounceAnimation);

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mood.card.clearAnimation();

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        mood.card.clearAnimation();
                    }
                    return true;
                }
            });
        } else {
            // A count of 1 means the playlist list is empty and this progress row is the only row,
            // so its spinner is hidden.
            if (getItemCount() == 1) {
                MoodProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getItemId(int p1) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return p1;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing progress row, so an empty list still yields one row.
        return items.size() + 1;
    }
}
