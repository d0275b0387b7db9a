/*
 * Bounces the card's cover image, not the whole row, with the adapter's shared animation while a
 * finger is down, and clears it when the gesture ends.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class RecentCardTouchListener implements View.OnTouchListener {
    public final RecentCardAdapter adapter;
    public final RecentCardAdapter.RecentCardViewHolder holder;

    public RecentCardTouchListener(RecentCardAdapter recentCardAdapter, RecentCardAdapter.RecentCardViewHolder recentCardViewHolder) {
        this.adapter = recentCardAdapter;
        this.holder = recentCardViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Both up and cancel clear the bounce. Returning false in every branch keeps the layout's click listener working.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.imageView.startAnimation(this.adapter.bounceAnimation);
            return false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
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
