/*
 * Sends the text typed in the video comment dialog as a new comment. Empty input only shows a
 * toast. Otherwise, if a network is available, a send_comment request goes out with the user's id
 * and name, the video id, a local timestamp and the text, and VideoPlayerRequestListener handles
 * the reply. Without a network, the spinner is hidden and the send button shown again. Every click
 * ends by hiding the keyboard.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.ts.alemsesi.R;
import com.ts.alemsesi.VideoPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.fetch.HomeFetchTask;

public final class CommentSubmitListener implements View.OnClickListener {
   public final ProgressBar progressBar;
   public final VideoPlayerActivity activity;
   public final TextView commentField;
   public final AppCompatImageView sendButton;

   public CommentSubmitListener(final VideoPlayerActivity activity, final TextView commentField, final ProgressBar progressBar, final AppCompatImageView sendButton) {
      this.activity = activity;
      this.commentField = commentField;
      this.progressBar = progressBar;
      this.sendButton = sendButton;
   }

   @Override
   public final void onClick(View view) {
      VideoPlayerActivity activity;
      // Only an exactly empty string is rejected, so text made of spaces is still sent.
      if (this.commentField.getText().toString().equals("")) {
         activity = this.activity;
         Toast.makeText(activity.commentDialog.getContext(), "Please enter comment", Toast.LENGTH_SHORT).show();
      } else {
         TextView commentField = this.commentField;
         ProgressBar progressBar = this.progressBar;
         AppCompatImageView sendButton = this.sendButton;
         activity = this.activity;
         Dialog dialog = activity.commentDialog;
         // This path assumes a signed-in user, since the logged-in user is read three times for
         // its id and name.
         if (activity.methods.isNetworkAvailable()) {
            // The timestamp uses the pattern year-month-day hours:minutes:seconds, in the default
            // locale and the device time zone.
            String date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(Calendar.getInstance().getTime());
            (new HomeFetchTask(new VideoPlayerRequestListener(dialog, progressBar, commentField, sendButton, activity), activity.methods.getAPIRequest("send_comment", 0, activity.sharedPref.getLoggedInUser().userId, activity.video.id, "", "", "", "", "", "", "", date, "", activity.sharedPref.getLoggedInUser().name, "", activity.sharedPref.getLoggedInUser().userId, commentField.getText().toString(), null, null))).execute(new String[0]);
         } else {
            // Hides the spinner and shows the send button again so the user can retry.
            progressBar.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
         }
      }

      // Runs after both branches, so the keyboard closes after a send attempt and after the
      // empty-input toast.
      this.activity.commentDialog.getWindow().setSoftInputMode(3);
      activity = this.activity;
      ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 2);
   }
}
