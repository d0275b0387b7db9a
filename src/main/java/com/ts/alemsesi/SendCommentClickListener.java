/*
 * Click handler for the comment send button of CommetsSong. It reads login state, network state
 * and the song id from the activity it was given. A logged-in user with non-empty text and a
 * connection gets a send_comment request with a local timestamp, run by HomeFetchTask and answered
 * by CommentsSubmitListener. That listener receives the progress bar, input and button. Users who
 * are not logged in get a dialog that leads to login.
 */
package com.ts.alemsesi;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.ts.utils.DialogHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.fetch.HomeFetchTask;
import app.listeners.CommentsSubmitListener;

public final class SendCommentClickListener implements View.OnClickListener {

    public final AppCompatImageView sendButton;
    public final ProgressBar progressBar;
    public final TextView commentInput;
    /**
     * The activity supplies prefs, methods, songId and getString, so the listener must not outlive
     * it.
     */
    public final CommetsSong song;

    public SendCommentClickListener(ProgressBar progressBar, TextView commentInput, AppCompatImageView sendButton, CommetsSong song) {
        this.song = song;
        this.commentInput = commentInput;
        this.progressBar = progressBar;
        this.sendButton = sendButton;
    }

    @Override
    public final void onClick(View v) {
        if (song.prefs.isLogin()) {
            // Only an exactly empty string is rejected; whitespace-only text is sent.
            if (commentInput.getText().toString().equals("")) {
                Toast.makeText(song, "Please enter comment", Toast.LENGTH_SHORT).show();
            } else {
                if (song.methods.isNetworkAvailable()) {
                    // The timestamp is built with the device's default locale and time zone, in
                    // year-month-day 24-hour form.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Calendar c = Calendar.getInstance();
                    String strDate = dateFormat.format(c.getTime());
                    // The request passes the user id twice, the song id, the timestamp, the user
                    // name and the raw input text at fixed argument positions. Page is 0 because
                    // this is not a list call.
                    HomeFetchTask sendTask = new HomeFetchTask(
                            new CommentsSubmitListener(progressBar, commentInput, sendButton, song),
                            song.methods.getAPIRequest("send_comment", 0, song.prefs.getLoggedInUser().id, song.songId, "", "", "", "", "", "", "", strDate, "", song.prefs.getLoggedInUser().name, "", song.prefs.getLoggedInUser().id, commentInput.getText().toString(), null, null));
                    sendTask.execute();
                } else {
                    // Offline, the progress bar is hidden and the send button shown, so the button
                    // is usable again.
                    progressBar.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    Toast.makeText(song, song.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogHelper.showDialog(song, false, "Teswir ýazmak içeri giriň", "Içeri giriň", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before starting login.
                    DialogHelper.dismissProgressBar();
                    song.methods.clickLogin();
                }
            });
        }
    }
}
