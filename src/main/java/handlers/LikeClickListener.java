package handlers;

import android.view.View;

import com.ts.alemsesi.BaseActivity;

/**
 * The player's like button: sends a "5" (like) rating for the playing song, counted on the like
 * count, once a device (the dislike button's MultiActionClickListener mode 0 sends "1").
 */
public final class LikeClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final int mode;

    public LikeClickListener(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        activity.likeSong("5", activity.retryCount, activity.likeCountView, "like_");
    }
}
