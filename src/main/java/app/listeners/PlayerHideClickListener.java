/*
 * On click, clears a VideoPlayerActivity's comment list so that loadComments starts from empty,
 * then expands the activity's bottom sheet to show the reloaded comments.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ts.alemsesi.VideoPlayerActivity;

public final class PlayerHideClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public PlayerHideClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.comments.clear();
        VideoPlayerActivity.loadComments(activity);
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
