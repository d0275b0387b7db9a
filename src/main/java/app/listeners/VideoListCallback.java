/*
 * Shows the video player's comments once a comment request returns. onStart hides the list and the
 * empty view and shows the progress bar. onEnd hides the progress bar and shows either the filled
 * list or the empty view. Verify status -1 also shows the unauthorized dialog, and a success code
 * other than "1" shows a no-connection toast.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ts.alemsesi.R;
import com.ts.alemsesi.VideoPlayerActivity;

import java.util.ArrayList;

import app.adapters.CommentsAdapter;
import app.interfaces.ListListener;
import app.items.Comment;

public final class VideoListCallback implements ListListener {
   public final VideoPlayerActivity activity;

   public VideoListCallback(final VideoPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onEnd(String success, String verifyStatus, String message, ArrayList<Comment> comments) {
      VideoPlayerActivity activity = this.activity;
      // If the application context is null, nothing in the response touches a view.
      if (activity.getApplicationContext() != null) {
         Log.d("cdd", success);
         switch (success) {
            case "1":
               if (!verifyStatus.equals("-1")) {
                  // An empty successful result also clears the old comments, so a reload never
                  // keeps stale rows.
                  if (comments.size() == 0) {
                     activity.comments.clear();
                     activity.emptyCommentLayout.setVisibility(View.VISIBLE);
                     activity.commentsLayout.setVisibility(View.GONE);
                     activity.commentProgress.setVisibility(View.GONE);
                     break;
                  }

                  activity.commentsLayout.setVisibility(View.VISIBLE);
                  activity.commentProgress.setVisibility(View.GONE);
                  activity.emptyCommentLayout.setVisibility(View.GONE);
                  // The activity's list is replaced with this response, not added to.
                  activity.comments.clear();
                  activity.comments.addAll(comments);
                  Log.d("cdd", String.valueOf(activity.comments.size()));
                  Context context = activity.getApplicationContext();
                  // A new adapter is built on every load, and the recycler is rebound to it
                  // instead of being notified of changes.
                  activity.listAdapter = new CommentsAdapter(context, activity.comments);
                  activity.commentRowRecycler.setAdapter(activity.listAdapter);
                  break;
               }

               // Reached only when success is "1" and the verify status is -1.
               activity.methods.getVerifyDialog(activity.getString(R.string.error_unauth_access), message);
               activity.commentsLayout.setVisibility(View.GONE);
               activity.commentProgress.setVisibility(View.GONE);
               activity.emptyCommentLayout.setVisibility(View.VISIBLE);
               break;
            default:
               activity.commentsLayout.setVisibility(View.GONE);
               activity.emptyCommentLayout.setVisibility(View.VISIBLE);
               activity.commentProgress.setVisibility(View.GONE);
               // Any success code other than "1" is reported as a lost connection.
               Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
         }
      }

   }

   @Override
   public final void onStart() {
      this.activity.emptyCommentLayout.setVisibility(View.GONE);
      this.activity.commentsLayout.setVisibility(View.GONE);
      this.activity.commentProgress.setVisibility(View.VISIBLE);
      // The list is cleared here only when it is already empty, so earlier comments stay in it
      // until onEnd replaces them.
      if (this.activity.comments.size() == 0) {
         this.activity.comments.clear();
      }

   }
}
