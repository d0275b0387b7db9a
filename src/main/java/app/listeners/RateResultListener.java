/*
 * Reflects a like or dislike request for a video in VideoPlayerActivity's icons, counters and
 * stored flags. The rating string is "5" for a like and "1" for a dislike. onStart sets the icons
 * for that rating. onResult then either confirms that state, rolls it back, or reports a server
 * error.
 */
package app.listeners;

import android.widget.Toast;

import com.ts.alemsesi.R;
import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.Tools;
import callbacks.RateCallback;

public final class RateResultListener implements RateCallback {

    public final VideoPlayerActivity activity;
    public final String rating;

    public RateResultListener(VideoPlayerActivity videoPlayerActivity, String str) {
        this.activity = videoPlayerActivity;
        this.rating = str;
    }

    @Override
    public final void onResult(String status, String code) {
        // Only status "1" goes on to check code; any other status shows the server error toast.
        // status, code and rating must not be null, because equals is called on each of them.
        if (status.equals("1")) {
            // Code "1" applies the requested icon state again, and code "2" undoes it. Any other
            // code changes nothing.
            if (code.equals("1")) {
                if (rating.equals("5")) {
                    Tools.handleFiveRate(activity.dislikeIcon, activity.likeIcon, activity);
                } else if (rating.equals("1")) {
                    Tools.handleOneRate(activity.dislikeIcon, activity.likeIcon, activity);
                }
            } else if (code.equals("2")) {
                // Daily rating limit reached: revert the optimistic like/dislike
                Toast.makeText(activity, "Şu günki like/dislike goýmak çäginde ýetdiňiz. 24 sagatdan soň gaýtadan synanyşmagyňyz haýyş edýäris.", Toast.LENGTH_SHORT).show();
                if (rating.equals("5")) {
                    Tools.handleDefaultRate(activity.dislikeIcon, activity.likeIcon, activity);
                    // Rolls back the like locally: likeCount still holds the count from before the
                    // optimistic +1, label refreshed, stored like flag for this video id cleared.
                    activity.likesText.setText(String.valueOf(activity.likeCount));
                    activity.sharedPref.setLike("like_" + activity.video.id, false);
                } else if (rating.equals("1")) {
                    // Example: rating "1" with code "2" clears dislike_ plus the video id, shows
                    // dislikeCount again and resets both icons.
                    activity.sharedPref.setLike("dislike_" + activity.video.id, false);
                    activity.dislikesText.setText(String.valueOf(activity.dislikeCount));
                    Tools.handleDefaultRate(activity.dislikeIcon, activity.likeIcon, activity);
                }
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        if (rating.equals("5")) {
            Tools.handleFiveRate(activity.dislikeIcon, activity.likeIcon, activity);
        } else if (rating.equals("1")) {
            Tools.handleOneRate(activity.dislikeIcon, activity.likeIcon, activity);
        } else {
            // Any rating other than "5" or "1" shows both icons in their default state.
            Tools.handleDefaultRate(activity.dislikeIcon, activity.likeIcon, activity);
        }
    }
}
