/*
 * Handles the reply to a comment delete request for CommentOwnerAdapter at a position fixed at
 * creation. When the first value is 1 and the second is also 1, the comment is removed from the
 * adapter's shared list, the adapter is refreshed and a deletion toast is shown; a 1 followed by
 * anything else shows an error toast.
 */
package app.adapters;

import android.content.Context;
import android.widget.Toast;

import com.ts.alemsesi.R;
import app.interfaces.SimpleListener;
import app.items.Comment;

import java.util.ArrayList;

public final class DeleteCommentListener implements SimpleListener {
   public final CommentOwnerAdapter owner;
   public final int position;

   public DeleteCommentListener(CommentOwnerAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onEnd(String res, String userIdObj, String userId) {
      // Any result other than 1 does nothing at all, not even a toast.
      if(res.equals("1")) {
         if(userIdObj.equals("1")) {
            ArrayList<Comment> comments = this.owner.comments;
            // Removes by object, so the first element equal to the one at position is dropped;
            // position is not re-checked against the current list size.
            comments.remove(comments.get(this.position));
            this.owner.notifyDataSetChanged();
            Context context = this.owner.context;
            Toast.makeText(context, context.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
         } else {
            Toast.makeText(this.owner.context, "Error", Toast.LENGTH_SHORT).show();
         }

         // Runs in both branches once the outer check passes.
         this.owner.notifyItemChanged(this.position);
      }

   }
}
