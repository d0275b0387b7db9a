/*
 * Plays the adapter's bounce animation on a home artist row's background while it is pressed and
 * clears it when the press ends. Every branch returns true, so the listener consumes the whole
 * gesture and the background's own click handling never sees these events.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class HomeArtistTouchListener implements View.OnTouchListener {
    public final HomeArtistAdapter adapter;
    public final HomeArtistAdapter.HomeArtistViewHolder holder;

    public HomeArtistTouchListener(HomeArtistAdapter homeArtistAdapter, HomeArtistAdapter.HomeArtistViewHolder homeArtistViewHolder) {
        this.adapter = homeArtistAdapter;
        this.holder = homeArtistViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Moves leave the animation running.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.background.startAnimation(this.adapter.bounceAnimation);
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.holder.background.clearAnimation();
            return true;
        } else if (motionEvent.getAction() != 3) {
            return true;
        } else {
            this.holder.background.clearAnimation();
            return true;
        }
    }
}
