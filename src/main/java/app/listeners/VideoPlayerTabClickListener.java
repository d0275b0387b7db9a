/*
 * Empties the video comments list and collapses the comments sheet. Unlike the clear listener, it
 * does not reload comments, so the list stays empty after this tap.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ts.alemsesi.VideoPlayerActivity;

public final class VideoPlayerTabClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public VideoPlayerTabClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VideoPlayerActivity activity = this.activity;
        activity.comments.clear();
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    
}
