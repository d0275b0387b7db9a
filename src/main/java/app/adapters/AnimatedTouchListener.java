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
     * Actions other than down, up and cancel leave the animation as it is. Always returning false
     * lets click listeners on the touched view still run.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Animates the stored view, not the touched one.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.view.startAnimation(this.adapter.bounceAnimation);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.view.clearAnimation();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.view.clearAnimation();
        }

        return false;
    }
}
