package app.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the row layout, but it bounces only the artwork.
 */
public final class RecentCardTouchListener implements View.OnTouchListener {
    public final RecentCardAdapter adapter;
    public final RecentCardAdapter.RecentCardViewHolder holder;

    public RecentCardTouchListener(RecentCardAdapter recentCardAdapter, RecentCardAdapter.RecentCardViewHolder recentCardViewHolder) {
        this.adapter = recentCardAdapter;
        this.holder = recentCardViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL, and both up and cancel clear the
        // bounce. Returning false in every branch keeps the layout's click listener working.
        if (motionEvent.getAction() == 0) {
            this.holder.imageView.startAnimation(this.adapter.bounceAnimation);
            return false;
        } else if (motionEvent.getAction() == 1) {
            this.holder.imageView.clearAnimation();
            return false;
        } else if (motionEvent.getAction() != 3) {
            return false;
        } else {
            this.holder.imageView.clearAnimation();
            return false;
        }
    }
}
