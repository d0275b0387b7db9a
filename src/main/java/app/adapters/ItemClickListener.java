/*
 * Forwards a tap on a RecentSongAdapter row to that adapter's listener with the row's current
 * adapter position.
 */
package app.adapters;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final RecentSongAdapter.RecentViewHolder holder;
    public final RecentSongAdapter adapter;

    public ItemClickListener(RecentSongAdapter recentSongAdapter, RecentSongAdapter.RecentViewHolder recentViewHolder) {
        this.adapter = recentSongAdapter;
        this.holder = recentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Read at tap time, so it tracks moves since the bind; it is RecyclerView.NO_POSITION when
        // the holder no longer has a position.
        this.adapter.listener.onClick(this.holder.getAdapterPosition());
    }
}
