/*
 * Plays the activity's click animation on one linear layout while it is pressed, and clears it
 * when the touch ends or is cancelled. The animation object belongs to the activity and may be
 * shared.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ts.alemsesi.VideoPlayerActivity;

public final class PressAnimationListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;
    public final LinearLayout view;

    public PressAnimationListener(final VideoPlayerActivity activity, final LinearLayout view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View touched, MotionEvent event) {
        VideoPlayerActivity activity = this.activity;
        LinearLayout view = this.view;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The animated layout is the one given to the constructor, not necessarily the view
            // that was touched.
            view.startAnimation(activity.clickAnimation);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.clearAnimation();
        }

        // Returning false keeps the touch unconsumed, so the view still receives its click.
        return false;
    }
}
