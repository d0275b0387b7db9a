package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class RecentItemTouchListener implements View.OnTouchListener {
    public final RecentAdapter adapter;
    public final RecentAdapter.RecentViewHolder holder;

    public RecentItemTouchListener(RecentAdapter recentAdapter, RecentAdapter.RecentViewHolder recentViewHolder) {
        this.adapter = recentAdapter;
        this.holder = recentViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Up and cancel both stop the bounce,
        // so a row is not left animating when a scroll takes over the gesture.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.layout.startAnimation(this.adapter.bounceAnimation);
            // Every branch returns false, so the click and long-click listeners that RecentAdapter
            // puts on the same layout still fire.
            return false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.holder.layout.clearAnimation();
            return false;
        } else if (motionEvent.getAction() != 3) {
            return false;
        } else {
            this.holder.layout.clearAnimation();
            return false;
        }
    }
}
