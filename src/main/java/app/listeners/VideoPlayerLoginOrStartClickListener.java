/*
 * Opens the comment dialog for a logged-in user and otherwise starts login through the activity's
 * methods helper. Unlike the other comment handlers, it leaves the comment list and sheet
 * untouched.
 */
package app.listeners;

import android.view.View;

import com.ts.alemsesi.VideoPlayerActivity;

public final class VideoPlayerLoginOrStartClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public VideoPlayerLoginOrStartClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerActivity activity = this.activity;
        if (activity.sharedPref.isLogin()) {
            VideoPlayerActivity.showCommentDialog(activity);
        } else {
            activity.methods.clickLogin();
        }
    }
}
