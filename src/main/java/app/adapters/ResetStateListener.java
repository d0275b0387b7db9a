/*
 * Applies a successful reply to a CommentsAdapter row by clearing its liked flag while keeping its
 * like count, then redraws that row. Any result other than 1 leaves the row unchanged.
 */
package app.adapters;

import app.interfaces.SimpleListener;

public final class ResetStateListener implements SimpleListener {
   public final CommentsAdapter owner;
   public final int position;

   public ResetStateListener(CommentsAdapter owner, int position) {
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
         // the like count is kept and the liked state is cleared either way
         if(likecount.equals("1")) {
            // Parsing and re-formatting keeps the numeric value, for example 07 becomes 7, and
            // throws if the stored count is not an integer.
            newCount = String.valueOf(Integer.parseInt(this.owner.comments.get(this.position).likeCount));
            this.owner.comments.get(this.position).liked = Boolean.FALSE;
         } else {
            newCount = String.valueOf(Integer.parseInt(this.owner.comments.get(this.position).likeCount));
            this.owner.comments.get(this.position).liked = Boolean.FALSE;
         }

         this.owner.comments.get(this.position).likeCount = newCount;
         // Rebinds only the position captured at construction.
         this.owner.notifyItemChanged(this.position);
      }

   }
}
