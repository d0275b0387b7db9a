/*
 * Plays the activity's bounce animation on prevButton while a touch is held, and clears it on
 * release or cancel, whatever view the listener is attached to.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ts.alemsesi.BaseActivity;

public final class PressFeedbackListener implements View.OnTouchListener {

    public final BaseActivity activity;

    public PressFeedbackListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.prevButton.startAnimation(activity.bounceAnimation);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.prevButton.clearAnimation();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.prevButton.clearAnimation();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
