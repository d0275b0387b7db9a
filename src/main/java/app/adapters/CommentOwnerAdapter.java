/*
 * Shows comments together with the song each one belongs to, with a delete button per row, and
 * again treats a null entry as a loading row. Rows get relative time, author, song title, artist,
 * comment text, a formatted like count and the song cover. Tapping delete opens a confirmation
 * dialog whose positive button hands this adapter and the holder to CommentDeleteListener. The
 * list and context are public so that listeners such as DeleteCommentListener can remove entries,
 * refresh the adapter and show toasts directly.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.CommentOwner;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.TimeAgo;
import app.items.Comment;

import java.util.ArrayList;

public final class CommentOwnerAdapter extends RecyclerView.Adapter {
    public final ArrayList<Comment> comments;
    public final Context context;
    public final Methods utils;
    public final SharedPref sharedPref;

    /**
     * The owning activity serves as the Context for dialogs, Glide and toasts; the raw ArrayList
     * is stored unchecked as a list of Comment.
     */
    public CommentOwnerAdapter(CommentOwner commentOwner, ArrayList comments) {
        this.comments = comments;
        this.context = commentOwner;
        this.utils = new Methods(commentOwner);
        this.sharedPref = new SharedPref(commentOwner);
    }

    public static final class OwnerCommentViewHolder extends RecyclerView.ViewHolder {
        public final TextView artistComment;
        public final TextView commentDate;
        public final TextView commentText;
        public final TextView songComment;
        public final RoundedImageView songImage;
        public final AppCompatImageView deleteButton;
        public final TextView userName;
        public final TextView likeCount;

        public OwnerCommentViewHolder(View view) {
            super(view);
            this.artistComment = view.findViewById(R.id.artist_comment);
            this.commentDate = view.findViewById(R.id.comment_date);
            this.commentText = view.findViewById(R.id.comment);
            this.songComment = view.findViewById(R.id.song_comment);
            this.songImage = view.findViewById(R.id.mp3_image);
            this.deleteButton = view.findViewById(R.id.delete_comment);
            this.userName = view.findViewById(R.id.user_name);
            this.likeCount = view.findViewById(R.id.like_count);
            RelativeLayout likeDislikeLayout = view.findViewById(R.id.likedislike);
        }
    }

    public static final class OwnerProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static and shared by all progress holders, so it points at the bar of the most recently
         * created one.
         */
        public static ProgressBar progressBar;

        public OwnerProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects a comment row and 0 the progress row; onCreateViewHolder uses the same
        // two values.
        return this.comments.get(position) != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_row_com_owner, viewGroup, false);
            return new OwnerCommentViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
        return new OwnerProgressViewHolder(inflate2);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OwnerCommentViewHolder) {
            // A new TimeAgo is built on every bind to turn the stored date into relative text.
            TimeAgo timeAgo = new TimeAgo(this.context);
            OwnerCommentViewHolder ownerCommentViewHolder = (OwnerCommentViewHolder) holder;
            ownerCommentViewHolder.commentDate.setText(timeAgo.covertTimeToText(this.comments.get(position).date));
            ownerCommentViewHolder.userName.setText(this.comments.get(position).userName);
            ownerCommentViewHolder.songComment.setText(this.comments.get(position).songTitle);
            ownerCommentViewHolder.artistComment.setText(this.comments.get(position).artistName);
            ownerCommentViewHolder.commentText.setText(this.comments.get(position).comment);
            // A fresh listener is attached on every bind, replacing the one a recycled holder
            // carried.
            ownerCommentViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // asks for confirmation before the comment is deleted
                    Context context = CommentOwnerAdapter.this.context;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ThemeDialog);
                    builder.setTitle(context.getString(R.string.delete));
                    builder.setMessage(context.getString(R.string.sure_delete));
                    // The positive button gets the adapter and the holder; cancel only needs to
                    // close the dialog, which AlertDialog does after any button click.
                    builder.setPositiveButton(context.getString(R.string.delete), new CommentDeleteListener(CommentOwnerAdapter.this, holder));
                    builder.setNegativeButton(context.getString(R.string.cancel), new EmptyDialogClickListener());
                    builder.create().show();
                }
            });
            // likeCount must be a numeric string; it is parsed as a double, for example 12 becomes
            // 12.0, before Methods.format renders it, and a non-numeric or null value throws while
            // binding.
            ownerCommentViewHolder.likeCount.setText(this.utils.format(Double.parseDouble(this.comments.get(position).likeCount)));
            // Unlike CommentAdapter, the cover is loaded without checking lite mode or an empty
            // URL.
            Glide.with(this.context).load(this.comments.get(position).songImage).placeholder(R.drawable.placeholder_song).into(ownerCommentViewHolder.songImage);
        } else if (getItemCount() == 1) {
            // Only when the single remaining item is the null placeholder is the shared spinner
            // hidden.
            OwnerProgressViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }
}
