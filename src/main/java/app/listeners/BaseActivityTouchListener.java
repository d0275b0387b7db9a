/*
 * Drives the play button by touch: a press starts the bounce animation, a release stops it and
 * fires the button's click, and a cancel only stops it.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ts.alemsesi.BaseActivity;

public final class BaseActivityTouchListener implements View.OnTouchListener {
	
	public final BaseActivity activity;
	
	public BaseActivityTouchListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		final BaseActivity activity = this.activity;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.playButton.startAnimation(activity.bounceAnimation);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.playButton.clearAnimation();
			activity.playButton.performClick();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.playButton.clearAnimation();
		}
		// Returning true consumes every event, so the click on release comes only from the
		// performClick call above.
		return true;
	}
}
