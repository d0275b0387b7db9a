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
		activity.getClass();
		// Raw action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
		if (event.getAction() == 0) {
			activity.playButton.startAnimation(activity.bounceAnimation);
		} else if (event.getAction() == 1) {
			activity.playButton.clearAnimation();
			// The click fires only on release. A cancel just stops the bounce.
			activity.playButton.performClick();
		} else if (event.getAction() == 3) {
			activity.playButton.clearAnimation();
		}
		// Always consumes the event, so the button acts only through performClick.
		return true;
	}
}
