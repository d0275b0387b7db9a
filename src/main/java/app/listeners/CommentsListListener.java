/*
 * Receives the start and result callbacks of a comment-list request for a CommetsSong screen and
 * updates that screen's comment list and layouts. onStart hides the empty-state layout while no
 * comments are held. onEnd runs only when the screen's application context is non-null, and
 * branches on the success and verify status strings. It either shows the empty layout, fills the
 * list and attaches a new CommentsAdapter, or opens the verify dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.adapters.CommentsAdapter;

import com.ts.alemsesi.CommetsSong;
import com.ts.alemsesi.R;

import java.util.ArrayList;

import app.interfaces.ListListener;
import app.items.Comment;

public final class CommentsListListener implements ListListener {
    public final CommetsSong song;

    public CommentsListListener(CommetsSong song) {
        this.song = song;
    }

    @Override
    public void onStart() {
        // Only a screen that holds no comments yet hides the empty layout here, so a list already
        // on screen stays as shown during a reload.
        if (song.comments.size() == 0) {
            song.comments.clear();
            song.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<Comment> commentList) {
        if (song.getApplicationContext() != null) {
            if (success.equals("1")) {
                // A success of "1" with any verify status other than "-1" counts as a usable
                // reply, while any success other than "1" falls through to the connection toast.
                if (!verifyStatus.equals("-1")) {
                    if (commentList.size() == 0) {
                        song.comments.clear();
                        song.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        song.comments.clear();
                        song.listLayout.setVisibility(View.VISIBLE);
                        song.commentProgress.setVisibility(View.GONE);
                        song.emptyLayout.setVisibility(View.GONE);
                        song.comments.addAll(commentList);
                        song.commentAdapter = new CommentsAdapter(
                                song.getApplicationContext(),
                                commentList
                        );
                        song.commentList.setAdapter(song.commentAdapter);
                    }
                } else {
                    song.methods.getVerifyDialog(song.getString(R.string.error_unauth_access), message);
                    song.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                song.emptyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(song, song.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
