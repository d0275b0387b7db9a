/*
 * Makes a RotateAnimation that can be frozen and resumed. While paused, it keeps moving the start
 * time forward so the elapsed time stays fixed.
 */
package com.ts.utils;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class PausableRotateAnimation extends RotateAnimation {

    private long mElapsedAtPause = 0;
    private boolean mPaused = false;

    public PausableRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue,
                                   int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // Example: the animation starts at 1000 and the first paused frame comes at 1600, so 600
        // is recorded. At 2000 the start becomes 1400, still 600 in. After resume the start stays
        // at 1400, so the rotation carries on from 600.
        if (mPaused && mElapsedAtPause == 0) {
            mElapsedAtPause = currentTime - getStartTime();
        }
        if (mPaused)
            setStartTime(currentTime - mElapsedAtPause);
        return super.getTransformation(currentTime, outTransformation);
    }

    /**
     * Clearing the stored offset makes the next frame record the current elapsed time.
     */
    public void pause() {
        mElapsedAtPause = 0;
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }
}
