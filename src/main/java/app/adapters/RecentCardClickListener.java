/*
 * Sends the clicked row's position to the card adapter's callback. getAdapterPosition is read at
 * click time, so the value follows moves since bind and can be RecyclerView.NO_POSITION if the
 * holder has lost its place.
 */
package app.adapters;

import android.view.View;

public final class RecentCardClickListener implements View.OnClickListener {
    public final RecentCardAdapter adapter;
    public final RecentCardAdapter.RecentCardViewHolder holder;

    public RecentCardClickListener(RecentCardAdapter recentCardAdapter, RecentCardAdapter.RecentCardViewHolder recentCardViewHolder) {
        this.adapter = recentCardAdapter;
        this.holder = recentCardViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.callback.onClick(this.holder.getAdapterPosition());
    }
}
