/*
 * Handles posting from a comment dialog in VideoPlayerActivity. onStart swaps the send icon for a
 * progress bar. onEnd logs the logged-in user's id, then branches on the success value. On "1" it
 * clears the status text, closes the dialog and reloads the new and the top comments; on "-1" it
 * opens the verify dialog; otherwise it leaves the dialog open with the message. Every branch
 * hides the progress bar and shows the icon again.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ts.alemsesi.R;
import com.ts.alemsesi.VideoPlayerActivity;

import app.interfaces.OnlineListener;

public final class VideoPlayerRequestListener implements OnlineListener {
    public final VideoPlayerActivity activity;
    public final ProgressBar progressBar;
    public final AppCompatImageView imageView;
    public final TextView statusText;
    public final Dialog dialog;

    public VideoPlayerRequestListener(Dialog dialog, ProgressBar progressBar, TextView statusText, AppCompatImageView imageView, VideoPlayerActivity activity) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.statusText = statusText;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message) {
        Log.d("id user", activity.sharedPref.getLoggedInUser().id);
        if (success.equals("1")) {
            statusText.setText("");
            progressBar.setVisibility(View.GONE);
            // Only this branch dismisses the dialog.
            dialog.dismiss();
            imageView.setVisibility(View.VISIBLE);

            // After a successful post both comment lists are refreshed, first through the static
            // loader and then through the instance method.
            VideoPlayerActivity.loadNewComments(activity);
            activity.loadTopComments();
        } else if (success.equals("-1")) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            activity.methods.getVerifyDialog(activity.getString(R.string.error_unauth_access), message);
        } else {
            // Any other status is an error: keep the dialog open and show the message
            statusText.setText(message);
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
