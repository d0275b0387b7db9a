/*
 * Passes the row's position to the RecentAdapter's callback, read by getAdapterPosition when
 * clicked; it follows moves since bind and may be RecyclerView.NO_POSITION if the row is being
 * removed.
 */
package app.adapters;

import android.view.View;

public final class RecentItemClickListener implements View.OnClickListener {
    public final RecentAdapter adapter;
    public final RecentAdapter.RecentViewHolder holder;

    public RecentItemClickListener(RecentAdapter recentAdapter, RecentAdapter.RecentViewHolder recentViewHolder) {
        this.adapter = recentAdapter;
        this.holder = recentViewHolder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.callback.onClick(this.holder.getAdapterPosition());
    }
}
