/*
 * Binds comments to a RecyclerView, where a null entry stands for a loading row shown with a
 * progress bar. Each comment row shows the author, a relative post time, the text, a formatted
 * like count, a verified mark, and an avatar loaded from a URL or drawn from the name. The like
 * and dislike buttons send a request through TypedApiTask under the logged-in user's id, or the
 * device id when there is none. They pass the row index to LikeVoteListener or ResetStateListener
 * for the response.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ts.alemsesi.R;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.TimeAgo;
import com.ts.utils.Tools;

import java.util.ArrayList;

import app.avatar.LetterAvatar;
import app.fetch.TypedApiTask;
import app.items.Comment;

public final class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the caller's list object and reads it both at bind time and later inside
     * the click handlers.
     */
    public final ArrayList<Comment> comments;
    public final Context context;
    public final Methods methods;
    public final SharedPref prefs;

    public CommentsAdapter(Context context, ArrayList<Comment> commentArrayList) {
        this.comments = commentArrayList;
        this.context = context;
        this.methods = new Methods(context);
        this.prefs = new SharedPref(context);
    }

    @Override
    public final int getItemViewType(int position) {
        // Each non-null comment gets its own view type equal to its position, so index 3 gives
        // type 3, while every null entry gives -1. A comment holder is therefore only reused for
        // the same position, whereas loading rows share one type.
        return this.comments.get(position) != null ? position : -1;
    }

    @Override
    public final int getItemCount() {
        return this.comments.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are plain positions, so an item's id changes when items before it are inserted or
        // removed.
        return (long) i;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        Log.d("viewTypes", String.valueOf(viewType));
        // Any type other than -1 is a comment row, since comment types are positions.
        if (viewType == -1) {
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            viewHolder = new ProgressViewHolder(inflate2);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_comment, parent, false);
            viewHolder = new CommentViewHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            Context context = this.context;
            TimeAgo timeAgo = new TimeAgo(context);
            ArrayList<Comment> arrayList = this.comments;
            String postedTimeAgo = timeAgo.covertTimeToText(arrayList.get(position).date);

            // A user name stored as the literal text "null" shows the guest label. A real null
            // name would throw NullPointerException on equals.
            if (arrayList.get(position).userName.equals("null")) {
                ((CommentViewHolder) holder).userName.setText(R.string.guest_user);
            } else {
                ((CommentViewHolder) holder).userName.setText(arrayList.get(position).userName);
            }

            ((CommentViewHolder) holder).date.setText(postedTimeAgo);
            ((CommentViewHolder) holder).comment.setText(arrayList.get(position).text);

            // likeCount must be a numeric string. Null throws NullPointerException and other text
            // throws NumberFormatException.
            double likeDouble = Double.parseDouble(arrayList.get(position).likeCount);
            String likeCount = methods.format(Double.valueOf(likeDouble));

            ((CommentViewHolder) holder).likeCount.setText(likeCount);

            // Exactly one of the verified icon and the non-verified view is visible.
            if (arrayList.get(position).verified) {
                ((CommentViewHolder) holder).verifiedIcon.setVisibility(View.VISIBLE);
                ((CommentViewHolder) holder).nonVerified.setVisibility(View.GONE);
            } else {
                ((CommentViewHolder) holder).verifiedIcon.setVisibility(View.GONE);
                ((CommentViewHolder) holder).nonVerified.setVisibility(View.VISIBLE);
            }

            // imageUrl must be non-null. When it is non-empty, Glide loads it with a letter avatar
            // of the user name as the placeholder. When it is empty, the letter avatar is set
            // directly.
            if (arrayList.get(position).imageUrl.length() != 0) {
                RequestBuilder<Drawable> request = Glide.with(context).load(arrayList.get(position).imageUrl);
                LetterAvatar.Companion factory = LetterAvatar.Companion;
                request.placeholder(factory.create(context, arrayList.get(position).userName))
                        .into(((CommentViewHolder) holder).userImage);
            } else {
                RoundedImageView roundedImageView = ((CommentViewHolder) holder).userImage;
                LetterAvatar.Companion factory = LetterAvatar.Companion;
                roundedImageView.setImageDrawable(factory.create(context, arrayList.get(position).userName));
            }

            ((CommentViewHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, not captured at bind
                    // time, so a row that has moved still sends its own comment. A value of -1
                    // means the holder has no current adapter position, and the size check covers
                    // a list that has shrunk.
                    if (comments != null && holder.getAdapterPosition() != -1) {
                        if (holder.getAdapterPosition() < comments.size()) {
                            String commentId = comments.get(holder.getAdapterPosition()).id;
                            int position = holder.getAdapterPosition();
                            if (methods.isNetworkAvailable()) {
                                String deviceId = Tools.getDeviceID(context);
                                // A logged-in user with a non-empty id votes under that id;
                                // otherwise the device id is used.
                                String userId = (prefs.getLoggedInUser() != null &&
                                        !prefs.getLoggedInUser().id.equals("")) ?
                                        prefs.getLoggedInUser().id : deviceId;
                                // The like toggles: "1" when the comment is not yet liked and "0"
                                // when it is. liked must be non-null, since unboxing a null
                                // Boolean throws.
                                String rateValue = (!comments.get(position).liked.booleanValue())
                                        ? "1" : "0";

                                // methods.getAPIRequest builds the request from the action name,
                                // voter id, comment id and rate value. LikeVoteListener receives
                                // the response together with the row position.
                                new TypedApiTask(
                                        new LikeVoteListener(CommentsAdapter.this, position),
                                        methods.getAPIRequest("get_text_like", 0, userId,
                                                "", "", "", commentId, "", "", "",
                                                "", "", "", rateValue,
                                                "", "", "", null, null), 0).execute(new String[0]);
                            } else {
                                // Without a network connection nothing is sent and a short toast
                                // is shown.
                                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            ((CommentViewHolder) holder).dislikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comments != null && holder.getAdapterPosition() != -1) {
                        if (holder.getAdapterPosition() < comments.size()) {
                            String commentId = comments.get(holder.getAdapterPosition()).id;
                            int position = holder.getAdapterPosition();
                            if (methods.isNetworkAvailable()) {
                                String deviceId = Tools.getDeviceID(context);
                                String userId = (prefs.getLoggedInUser() != null &&
                                        !prefs.getLoggedInUser().id.equals("")) ?
                                        prefs.getLoggedInUser().id : deviceId;
                                // A dislike is always sent, replacing the user's like if any, and
                                // the result goes to ResetStateListener.
                                String rateValue = "1";

                                // The arguments are laid out as in the like request; only the
                                // action name and the fixed rate value differ.
                                new TypedApiTask(
                                        new ResetStateListener(CommentsAdapter.this, position),
                                        methods.getAPIRequest("get_text_dislike", 0, userId,
                                                "", "", "", commentId, "", "", "",
                                                "", "", "", rateValue,
                                                "", "", "", null, null), 0).execute(new String[0]);
                            } else {
                                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Caches the views a comment row binds, looked up once per inflated row so that binding does
     * no view searches.
     */
    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final TextView userName;
        public final TextView date;
        public final TextView comment;
        public final RoundedImageView userImage;

        public final LinearLayout likeButton;
        public final TextView likeCount;
        public final LinearLayout dislikeButton;
        public final View nonVerified;
        public final AppCompatImageView verifiedIcon;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.userName = itemView.findViewById(R.id.user_name);
            this.date = itemView.findViewById(R.id.comment_date);
            this.comment = itemView.findViewById(R.id.comment);
            this.userImage = itemView.findViewById(R.id.user_image);
            this.likeButton = itemView.findViewById(R.id.like);
            this.likeCount = itemView.findViewById(R.id.like_count);
            AppCompatImageView likeIcon = itemView.findViewById(R.id.like_ic);
            this.dislikeButton = itemView.findViewById(R.id.dislike);
            TextView dislikeCount = itemView.findViewById(R.id.dislike_count);
            AppCompatImageView dislikeIcon = itemView.findViewById(R.id.dislike_ic);
            this.nonVerified = itemView.findViewById(R.id.non_verified);
            this.verifiedIcon = itemView.findViewById(R.id.verified_ic);
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
