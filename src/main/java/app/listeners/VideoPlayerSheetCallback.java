package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ts.alemsesi.VideoPlayerActivity;

public final class VideoPlayerSheetCallback extends BottomSheetBehavior.d_2 {
    public final VideoPlayerActivity activity;
    public VideoPlayerSheetCallback(VideoPlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(View bottomSheet) {

    }

    @Override
    public void c(int state, View bottomSheet) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            if (activity.autoPlay) {
                activity.autoPlay = false;
                activity.comments.clear();
            }
        }
    }
}
