/*
 * Binds a list of Comment items into a RecyclerView, where a null entry in the list stands for a
 * loading row rather than a comment. getItemViewType maps each position to type 1 for a comment or
 * 0 for null, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills
 * comment rows with author name, relative time, text, verification icon and avatar. The list is
 * held by reference, so the caller adds or removes entries and then notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.TimeAgo;
import app.items.Comment;

import java.util.ArrayList;

public final class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller; a null element marks the progress row, not a comment.
     */
    public final ArrayList<Comment> comments;
    public final Context context;

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.comments = comments;
        this.context = context;
        new Methods(context);
        new SharedPref(context);
    }

    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final TextView userName;
        public final TextView commentDate;
        public final TextView commentText;
        public final RoundedImageView userImage;
        public final View nonVerifiedIcon;
        public final AppCompatImageView verifiedIcon;

        public CommentViewHolder(View view) {
            super(view);
            this.userName = view.findViewById(R.id.user_name);
            this.commentDate = view.findViewById(R.id.comment_date);
            this.commentText = view.findViewById(R.id.comment);
            this.userImage = view.findViewById(R.id.user_image);
            this.nonVerifiedIcon = view.findViewById(R.id.non_verified);
            this.verifiedIcon = view.findViewById(R.id.verified_ic);
        }
    }

    public static final class CommentProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so every progress holder writes to one shared field, and it ends up holding the
         * bar from the most recently created progress row; onBindViewHolder reaches it through the
         * class, not through the holder.
         */
        public static ProgressBar progressBar;

        public CommentProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects a comment row and 0 the progress row; onCreateViewHolder relies on these
        // same two values.
        return this.comments.get(position) != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_row_comment_one, viewGroup, false);
            return new CommentViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_progressbar, viewGroup, false);
        return new CommentProgressViewHolder(inflate2);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when entries before it are inserted or
        // removed.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            String covertTimeToText = new TimeAgo(this.context).covertTimeToText(this.comments.get(position).date);
            // Anonymous authors arrive as the literal text null, so that string, not a Java null,
            // selects the guest label; a Java null userName would throw here.
            if (this.comments.get(position).userName.equals("null")) {
                ((CommentViewHolder) holder).userName.setText(R.string.guest_user);
            } else {
                String userName = this.comments.get(position).userName;
                ((CommentViewHolder) holder).userName.setText(userName);
            }
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.commentDate.setText(covertTimeToText);
            String comment = this.comments.get(position).comment;
            commentViewHolder.commentText.setText(comment);
            // Both icons are set on every bind because holders are recycled; the unverified icon
            // ends up hidden in both branches.
            if (this.comments.get(position).verified) {
                commentViewHolder.verifiedIcon.setVisibility(View.VISIBLE);
                commentViewHolder.nonVerifiedIcon.setVisibility(View.GONE);
            } else {
                commentViewHolder.verifiedIcon.setVisibility(View.GONE);
                commentViewHolder.nonVerifiedIcon.setVisibility(View.GONE);
            }
            // userImage must not be null. With an empty string no load starts, so a recycled
            // holder keeps whatever avatar it showed before.
            if (this.comments.get(position).userImage.length() != 0) {
                Glide.with(this.context).load(this.comments.get(position).userImage).placeholder(R.drawable.placeholder_song)
                        .into(commentViewHolder.userImage);
            }
        } else if (getItemCount() == 1) {
            // Reached only for a progress row; if the list has a single item, that item is the
            // null placeholder and nothing else is loaded, so the spinner is hidden.
            CommentProgressViewHolder.progressBar.setVisibility(View.GONE);
        }
    }
}
