package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class AnimatedTouchListener implements View.OnTouchListener {
    public final BigSongsPagerAdapter adapter;
    public final View view;

    public AnimatedTouchListener(BigSongsPagerAdapter bigSongsPagerAdapter, View view) {
        this.adapter = bigSongsPagerAdapter;
        this.view = view;
    }

    /**
     * 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL, and other actions leave the animation as
     * it is. Always returning false lets click listeners on the touched view still run.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Animates the stored view, not the touched one.
        if (motionEvent.getAction() == 0) {
            this.view.startAnimation(this.adapter.bounceAnimation);
        } else if (motionEvent.getAction() == 1) {
            this.view.clearAnimation();
        } else if (motionEvent.getAction() == 3) {
            this.view.clearAnimation();
        }

        return false;
    }
}
