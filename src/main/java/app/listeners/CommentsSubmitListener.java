/*
 * Handles the start and result callbacks of a comment submission on a CommetsSong screen. onStart
 * swaps the send icon for a progress bar. onEnd switches on the verify status and restores the
 * icon in every case. On "1" it clears the status text and requests a fresh comment list, whose
 * results flow into a new CommentsListListener. Other listed codes open the verify dialog or show
 * a fixed toast, and anything unmatched shows a server error toast.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.fetch.CommentsFetchTask;

import com.ts.alemsesi.CommetsSong;
import com.ts.alemsesi.R;

import app.interfaces.OnlineListener;

public final class CommentsSubmitListener implements OnlineListener {
    public final ProgressBar progressBar;
    public final AppCompatImageView imageView;
    public final TextView statusText;
    public final CommetsSong song;

    public CommentsSubmitListener(ProgressBar progressBar,
                                  TextView statusText, AppCompatImageView imageView, CommetsSong song) {
        this.song = song;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.statusText = statusText;
    }

    @Override
    public void onStart() {
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message) {
                // A null verifyStatus would throw here, because a switch on a String calls
                // hashCode on its argument.
                switch (verifyStatus) {
                    case "1":
                        statusText.setText("");
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);

                        // The list refresh runs only when the network check passes; otherwise only
                        // a connection toast is shown and the current list is kept.
                        if (song.methods.isNetworkAvailable()) {
                            // Builds a "comment_new_list" request for this device and song, with
                            // the logged-in user's id among its arguments, and runs it with the
                            // current page number as its single string parameter.
                            new CommentsFetchTask(new CommentsListListener(song), song.methods.getAPIRequest(
                                    "comment_new_list", 0, song.androidId, song.songId, "", "", "", "", "", "", "", "", "", "",
                                    "", song.prefs.getLoggedInUser().id, "", null, null
                            ))
                                    .execute(String.valueOf(song.page));
                        } else {
                            Toast.makeText(song,
                                    song.getString(R.string.err_internet_not_conn),
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case "-1":
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        song.methods.getVerifyDialog(song.getString(R.string.error_unauth_access),
                                message);
                        break;
                    // Codes "3", "4" and "5" each show their own fixed text; "3" and "4" use the
                    // long toast duration and "5" uses the short one.
                    case "3":
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        Toast.makeText(song, "Şu günki teswir ýazmak çägine ýetdiňiz. 24 sagatdan soň gaýtadan synanyşmagyňyzy haýyş edýäris.", Toast.LENGTH_LONG).show();
                        break;
                    case "4":
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        Toast.makeText(song, "Teswir ýazmak çäklendirildi. Ýa-da hasabyňyz petiklendi. Administrasiýa ýüz tutmagyňyzy haýyş edýäris.", Toast.LENGTH_LONG).show();
                        break;
                    case "5":
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        Toast.makeText(song, "Has döredijilikli sözler ýazmaga synanyşmagyňyzy haýyş edýäris", Toast.LENGTH_SHORT).show();
                        break;
                    // Any status not matched above ends here and gets the generic server error
                    // text.
                    default:
                        progressBar.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        Toast.makeText(song, song.getString(R.string.server_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
    }
}
