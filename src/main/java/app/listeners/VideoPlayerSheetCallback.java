/*
 * Clears a VideoPlayerActivity's comments the first time its bottom sheet collapses and ignores
 * sliding. firstLaunch is set to false at that point, so later collapses keep the list, and every
 * other state change does nothing.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ts.alemsesi.VideoPlayerActivity;

public final class VideoPlayerSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final VideoPlayerActivity activity;
    public VideoPlayerSheetCallback(VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(View bottomSheet, int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            if (activity.firstLaunch) {
                activity.firstLaunch = false;
                activity.comments.clear();
            }
        }
    }
}
