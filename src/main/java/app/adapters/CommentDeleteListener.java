/*
 * Deletes a comment when a dialog button is pressed. It reads the comment id at the holder's
 * current adapter position. If the network is available, it sends a "comment_delete" request
 * carrying that id and the logged-in user's id, and hands the owner adapter and position to a
 * DeleteCommentListener for the reply; otherwise it shows a short "error" toast.
 */
package app.adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.fetch.TypedApiTask;

public final class CommentDeleteListener implements DialogInterface.OnClickListener {

    public final CommentOwnerAdapter owner;

    public final RecyclerView.ViewHolder holder;

    public CommentDeleteListener(CommentOwnerAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final CommentOwnerAdapter owner = this.owner;
        final String id = owner.comments.get(holder.getAdapterPosition()).id;
        final int pos = holder.getAdapterPosition();

        if (owner.utils.isNetworkAvailable()) {

            TypedApiTask fetchApi = new TypedApiTask(new DeleteCommentListener(owner, pos), owner.utils.getAPIRequest("comment_delete", 0, "", "", "", "", id, "", "", "", "", "", "", "", "", owner.sharedPref.getLoggedInUser().id, "", null, null), 0);

            fetchApi.execute(new String[0]);
        } else {
            Toast.makeText(owner.context, "error", Toast.LENGTH_SHORT).show();
        }
    }
}
