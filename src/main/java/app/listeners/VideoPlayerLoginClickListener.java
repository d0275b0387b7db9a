/*
 * Comment button handler for the video player. A logged-in user gets the comment dialog, a fresh
 * comment load and the expanded sheet. A logged-out user gets a prompt whose button starts login.
 */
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
        if (activity.sharedPref.isLogin()) {
            // The list is cleared only for the reload; a logged-out tap leaves it as shown.
            activity.comments.clear();
            VideoPlayerActivity.showCommentDialog(activity);
            VideoPlayerActivity.loadComments(activity);
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            // The inner listener uses the captured activity local. It first dismisses through
            // DialogHelper.dismissProgressBar, then calls clickLogin.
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
