/*
 * Plays the adapter's bounce animation on a row's root layout while a finger is down, and clears
 * it on release or cancel.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class CommentTouchListener implements View.OnTouchListener {
    public final RecentSongsAdapter owner;
    public final RecentSongsAdapter.RecentSongViewHolder holder;

    public CommentTouchListener(RecentSongsAdapter owner, RecentSongsAdapter.RecentSongViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            holder.rootLayout.startAnimation(owner.bounceAnimation);
        }else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            holder.rootLayout.clearAnimation();
        }else if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            holder.rootLayout.clearAnimation();
        }
        // Returning false leaves the touch unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }
}
