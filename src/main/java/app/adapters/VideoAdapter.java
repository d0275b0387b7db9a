/*
 * Plays a video in each row with ExoPlayer and shows its title, description and a Glide thumbnail.
 * Each holder owns at most one player: onBindViewHolder creates it on demand and registers a
 * PlayerListener, and onViewRecycled releases it and clears the field so the next bind builds a
 * fresh one. Every bind makes the thumbnail and spinner visible, and the listener hides both at
 * the player's next state change.
 */
package app.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import items.SongPreview;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoAdapter extends RecyclerView.Adapter {
    public final List<SongPreview> videos;

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final PlayerView playerView;
        public final TextView descriptionView, titleView;
        public final AppCompatImageView thumbnail;
        public final ProgressBar progressBar;
        /**
         * Null until the first bind and again after recycling; when it is not null, the player is
         * live and attached to playerView.
         */
        public ExoPlayer player;

        public VideoViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.txtTitle);
            descriptionView = v.findViewById(R.id.txtDesc);

            progressBar = v.findViewById(R.id.progressBar);

            TextView downloadCount = v.findViewById(R.id.downloadCount);
            TextView likeCount = v.findViewById(R.id.likeCount);
            TextView favCount = v.findViewById(R.id.favCount);
            AppCompatImageView downloadBtn = v.findViewById(R.id.downloadBtn);
            AppCompatImageView likeBtn = v.findViewById(R.id.likeBtn);
            AppCompatImageView favBtn = v.findViewById(R.id.favBtn);
            thumbnail = v.findViewById(R.id.thumb);

            SharedPref sharedPref = new SharedPref(v.getContext());
            Methods methods = new Methods(v.getContext());

            progressBar.setVisibility(View.VISIBLE);

            playerView = v.findViewById(R.id.exoPlayerView);
        }
    }

    public VideoAdapter(ArrayList<SongPreview> videos) {
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        // A holder bound again without being recycled reuses its player and listener, so listeners
        // don't pile up on one player.
        if (videoViewHolder.player == null) {
            ExoPlayer builder = new ExoPlayer.Builder(videoViewHolder.itemView.getContext()).build();
            // Assigns the field and attaches the player to the view in one expression.
            videoViewHolder.playerView.setPlayer(videoViewHolder.player = builder);
            // Registered once per player; it hides the row's spinner and thumbnail.
            videoViewHolder.player.addListener(new PlayerListener(videoViewHolder));
        }

        SongPreview video = videos.get(position);
        Glide.with(videoViewHolder.itemView.getContext()).load(video.thumbnailUrl).into(videoViewHolder.thumbnail);

        videoViewHolder.titleView.setText(video.title);
        videoViewHolder.descriptionView.setText(video.description);

        String videoUrl = video.videoUrl;
        // Without a URL no media item is set. The call after this block still runs on the player.
        if (videoUrl != null) {
            Player currentPlayer = videoViewHolder.player;
            MediaItem.Builder itemBuilder = new MediaItem.Builder();
            itemBuilder.setUri(Uri.parse(videoUrl));
            // setMediaItems replaces any media from the holder's previous row, so a reused player
            // switches to this video, and prepare() starts loading it.
            currentPlayer.setMediaItems(Collections.singletonList(itemBuilder.build()));

            videoViewHolder.player.prepare();
        }
        // With a null URL the player keeps any media an earlier bind of this holder set, while a
        // freshly built player has none and stays idle.
        videoViewHolder.player.setPlayWhenReady(true);

        // Reset for the reused holder, because PlayerListener hid both during its previous row.
        videoViewHolder.thumbnail.setVisibility(View.VISIBLE);
        videoViewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    /** A row that leaves the screen (or a replaced adapter's rows) gives its player back. */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        if (videoViewHolder.player != null) {
            // Detaching the view before release keeps PlayerView from holding a released player,
            // and clearing the field makes the next bind build a new one.
            videoViewHolder.playerView.setPlayer(null);
            videoViewHolder.player.release();
            videoViewHolder.player = null;
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
