package app.adapters;

import android.view.View;

import com.google.android.exoplayer2.Player;

/**
 * Player callbacks for one video row: only the playback state matters, and it needs the holder to
 * reach the row's views and player.
 */
public final class PlayerListener implements Player.Listener {

    public final VideoAdapter.VideoViewHolder holder;

    public PlayerListener(VideoAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Any state change hides the spinner and the thumbnail, whatever the state. VideoAdapter makes
     * both visible again on each bind.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        holder.progressBar.setVisibility(View.GONE);
        holder.thumbnail.setVisibility(View.GONE);
        // Only state 4 (ended) leads to the two player calls below: the video starts over.
        if (state == 4) {
            holder.player.setPlayWhenReady(true);
            holder.player.seekToDefaultPosition(holder.player.getCurrentMediaItemIndex());
        }
    }
}
