/*
 * Plays the activity's bounce animation on dislikeButton for the length of a press, and clears it
 * on release or cancel, whatever view the listener is attached to.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ts.alemsesi.BaseActivity;

public final class SecondPressFeedbackListener implements View.OnTouchListener {

    public final BaseActivity activity;

    public SecondPressFeedbackListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.dislikeButton.startAnimation(activity.bounceAnimation);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.dislikeButton.clearAnimation();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.dislikeButton.clearAnimation();
        }
        // False keeps the touch unconsumed, so click listeners on the view still fire.
        return false;
    }
}
