/*
 * Shows playlists as image cards that Picasso fills from each playlist's imageUrl. Touching a card
 * starts a bounce animation that runs until the finger lifts or the gesture is cancelled.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import items.Playlist;

import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPrefOffline;

import java.util.ArrayList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PlaylistAdapter extends RecyclerView.Adapter {

    public final ArrayList<Playlist> playlists;
    /**
     * Loaded once in the constructor and started on whichever card is pressed, so every card
     * shares this one Animation instance.
     */
    public final Animation bounceAnimation;

    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final CardView background;
        public final AppCompatImageView thumbnail;

        public PlaylistViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.song_img);
            background = v.findViewById(R.id.click_bg);
        }
    }

    public PlaylistAdapter(FragmentActivity context,
                           ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        new Methods(context);
        new SharedPrefOffline(context);
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.touch_bounce_song);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder makes only PlaylistViewHolder, so the check passes for every row this
        // adapter creates.
        if (holder instanceof PlaylistViewHolder) {

            RequestCreator request = Picasso.get().load(playlists.get(position).imageUrl);
            request.fit();
            request.into(((PlaylistViewHolder) holder).thumbnail);

            // A new touch listener is set on each bind and replaces the one from the holder's
            // previous row; it uses only the holder, not the position.
            View.OnTouchListener fullClickListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    RecyclerView.ViewHolder viewHolder = holder;
                    // Up and cancel both stop the bounce.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((PlaylistViewHolder) viewHolder)
                                .background.startAnimation(bounceAnimation);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((PlaylistViewHolder) viewHolder).background.clearAnimation();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((PlaylistViewHolder) viewHolder).background.clearAnimation();
                    }
                    // Returning true consumes every event, so the card's own click and long-click
                    // handling never runs.
                    return true;
                }
            };

            ((PlaylistViewHolder) holder).background.setOnTouchListener(fullClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist, parent, false));
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they follow slots rather than playlists.
        return position;
    }
}
