/*
 * Applies the result of a comment-list request to a VideoPlayerActivity's comment section. onStart
 * hides the empty-comment layout while no comments are held. onEnd runs only when the activity's
 * application context is non-null. It then shows the empty layout, refills the activity's list and
 * binds a new CommentsAdapter over it, opens the verify dialog for status "-1", or shows a
 * connection toast when success is not "1".
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.adapters.CommentsAdapter;

import com.ts.alemsesi.R;
import com.ts.alemsesi.VideoPlayerActivity;

import java.util.ArrayList;

import app.interfaces.ListListener;
import app.items.Comment;

public final class VideoPlayerListListener implements ListListener {
    public final VideoPlayerActivity activity;

    public VideoPlayerListListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
            if (activity.comments.size() == 0) {
                activity.comments.clear();
                activity.emptyCommentLayout.setVisibility(View.GONE);
            }
    }

    @Override
    public void onEnd(String success, String verifyStatus, String message, ArrayList<Comment> commentList) {
        if (activity.getApplicationContext() != null) {
            if (success.equals("1")) {
                if (!verifyStatus.equals("-1")) {
                    // An empty reply clears the held comments and shows the empty layout, leaving
                    // the progress indicator and comment layout as they were.
                    if (commentList.size() == 0) {
                        activity.comments.clear();
                        activity.emptyCommentLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.comments.clear();
                        activity.commentsLayout.setVisibility(View.VISIBLE);
                        activity.commentProgress.setVisibility(View.GONE);
                        activity.emptyCommentLayout.setVisibility(View.GONE);
                        activity.comments.addAll(commentList);

                        // The adapter is built over activity.comments, which was just cleared and
                        // refilled, rather than over the returned list.
                        activity.listAdapter = new CommentsAdapter(
                                activity.getApplicationContext(),
                                activity.comments
                        );
                        activity.commentRowRecycler.setAdapter(activity.listAdapter);
                    }
                } else {
                    activity.methods.getVerifyDialog(activity.getString(R.string.error_unauth_access), message);
                    activity.emptyCommentLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.emptyCommentLayout.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
