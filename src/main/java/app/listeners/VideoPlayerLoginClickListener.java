package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.DialogHelper;

public final class VideoPlayerLoginClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    
    public VideoPlayerLoginClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VideoPlayerActivity activity = this.activity;
        // The list is cleared before either branch, so a logged-out tap also empties it.
        activity.comments.clear();
        if (activity.sharedPref.isLogin()) {
            // The comment dialog opens before comments reload, and the sheet is expanded so they
            // show.
            VideoPlayerActivity.showCommentDialog(activity);
            VideoPlayerActivity.loadComments(activity);
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            // Logged-out users get a prompt whose button dismisses the progress bar and then
            // starts login.
            DialogHelper.showDialog(activity, false, "Teswir ýazmak içeri giriň", "Içeri giriň", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.dismissProgressBar();
                    activity.methods.clickLogin();
                }
            });
        }
    }
}
