package app.adapters;

import a7.i1_2;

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
import com.google.android.exoplayer2.ui.PlayerView;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists video previews. Each row holds a player attached to its PlayerView.
 */
public final class VideoAdapter extends RecyclerView.Adapter {
    public final List<SongPreview> videos;

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final PlayerView playerView;
        public final TextView descriptionView, titleView;
        public final AppCompatImageView thumbnail;
        public final ProgressBar progressBar;
        /**
         * Null until this holder's first bind.
         */
        public a7.i0_2 player;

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

            // The spinner starts visible. PlayerListener hides it together with the thumbnail.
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

        // On a holder's first bind a player is built and attached to the view.
        if (videoViewHolder.player == null) {
            a7.i0_2 builder = new a7.y_2(videoViewHolder.a.getContext()).a();
            videoViewHolder.playerView.setPlayer(videoViewHolder.player = builder);
        }

        SongPreview video = videos.get(position);
        Glide.e(videoViewHolder.a.getContext()).load(video.thumbnailUrl).into(videoViewHolder.thumbnail);

        videoViewHolder.titleView.setText(video.title);
        videoViewHolder.descriptionView.setText(video.description);

        // Every bind attaches a freshly built player and stores it in the holder.
        a7.i0_2 builder = new a7.y_2(videoViewHolder.a.getContext()).a();
        videoViewHolder.playerView.setPlayer(videoViewHolder.player = builder);

        String videoUrl = video.videoUrl;
        // Without a URL no media item or listener is added. The call after this block still runs
        // on the new player.
        if (videoUrl != null) {
            i1_2 currentPlayer = videoViewHolder.player;
            a7.u0_2.a_2 itemBuilder = new a7.u0_2.a_2();
            itemBuilder.b = Uri.parse(videoUrl);
            currentPlayer.d0(Collections.singletonList(itemBuilder.a()));

            videoViewHolder.player.b();

            // The listener is registered after the media item is set. It holds this holder so it
            // can hide the row's spinner and thumbnail.
            videoViewHolder.player.l.a(new PlayerListener(videoViewHolder));
        }
        videoViewHolder.player.C(true);

        // Both are shown again on every bind, covering the player view until the listener hides
        // them.
        videoViewHolder.thumbnail.setVisibility(View.VISIBLE);
        videoViewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
