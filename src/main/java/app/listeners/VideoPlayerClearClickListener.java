/*
 * Clears the video comments list, reloads it through VideoPlayerActivity.loadComments and expands
 * the comments sheet. Clearing comes first, so the load starts from an empty list.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ts.alemsesi.VideoPlayerActivity;

public final class VideoPlayerClearClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    
    public VideoPlayerClearClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VideoPlayerActivity activity = this.activity;
        activity.comments.clear();
        VideoPlayerActivity.loadComments(activity);
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    
}
