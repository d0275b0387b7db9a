/*
 * Applies the reply to a like toggle on a CommentsAdapter row: on success it moves the stored like
 * count up or down by one, records whether the comment is now liked, and redraws just that row.
 * Any result other than 1 leaves the row untouched.
 */
package app.adapters;

import app.interfaces.SimpleListener;

public final class LikeVoteListener implements SimpleListener {
   public final CommentsAdapter owner;
   public final int position;

   public LikeVoteListener(CommentsAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onEnd(String result, String likecount, String isVote) {
      if(result.equals("1")) {
         String newCount;
         // "1" means the like was added, anything else means it was taken back
         if(likecount.equals("1")) {
            // likeCount is a decimal string; for example 4 becomes 5 here and 3 in the other
            // branch, and a non-numeric value throws.
            newCount = String.valueOf(Integer.parseInt(this.owner.comments.get(this.position).likeCount) + 1);
            this.owner.comments.get(this.position).liked = Boolean.TRUE;
         } else {
            newCount = String.valueOf(Integer.parseInt(this.owner.comments.get(this.position).likeCount) - 1);
            this.owner.comments.get(this.position).liked = Boolean.FALSE;
         }

         this.owner.comments.get(this.position).likeCount = newCount;
         // Only this row is rebound, using the position captured when the listener was built.
         this.owner.notifyItemChanged(this.position);
      }

   }
}
