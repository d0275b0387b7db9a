/*
 * Drives the like and dislike controls for a rating request on the current song. onStart applies
 * the chosen rating to the icons at once, before the server answers. onResult confirms it on
 * status 1. On status 2 it shows a fixed message, resets the icons, restores the shown count and
 * clears the stored flag for the playing song. A success code other than "1" shows a server error
 * toast. Rate type "5" pairs with the like views and "1" with the dislike views.
 */
package app.listeners;

import android.widget.TextView;
import android.widget.Toast;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.Tools;

public final class RateCallback implements callbacks.RateCallback {
    public final BaseActivity activity;
    /**
     * Either "5" or "1". Any other value only resets the icons in onStart and is ignored in
     * onResult.
     */
    public final String rateType;

    public RateCallback(final BaseActivity activity, final String rateType) {
        this.activity = activity;
        this.rateType = rateType;
    }

    @Override
    public final void onResult(final String success, final String status) {
        String rateType = this.rateType;
        BaseActivity activity = this.activity;
        if (success.equals("1")) {
            // Reapplies the icon state that onStart already set, so a confirmed rating looks
            // unchanged.
            if (status.equals("1")) {
                if (rateType.equals("5")) {
                    Tools.handleFiveRate(activity.dislikeIcon, activity.likeIcon, activity);
                } else if (rateType.equals("1")) {
                    Tools.handleOneRate(activity.dislikeIcon, activity.likeIcon, activity);
                }
            } else if (status.equals("2")) {
                Toast.makeText(activity, "Şu günki like/dislike goýmak çägine ýetdiňiz. 24 sagatdan soň gaýtadan synanyşmagyňyzy haýyş edýäris.", Toast.LENGTH_SHORT).show();
                if (rateType.equals("5")) {
                    Tools.handleDefaultRate(activity.dislikeIcon, activity.likeIcon, activity);
                    TextView likeCount = activity.likeCountView;
                    // retryCount still holds the count from before the optimistic +1, so the
                    // rollback shows it again.
                    int likes = activity.retryCount;
                    likeCount.setText(String.valueOf(likes));
                    // The key is like_ plus the id of the song at Constant.playPos, for example
                    // like_42. playPos must still point at the song that was rated.
                    activity.prefs.setLike("like_" + Constant.arrayList_play.get(Constant.playPos).id, false);
                } else if (rateType.equals("1")) {
                    activity.prefs.setLike("dislike_" + Constant.arrayList_play.get(Constant.playPos).id, false);
                    TextView dislikeCount = activity.dislikeCountView;
                    // The dislike count lives in lastState and is shown again in the same way.
                    int dislikes = activity.lastState;
                    dislikeCount.setText(String.valueOf(dislikes));
                    Tools.handleDefaultRate(activity.dislikeIcon, activity.likeIcon, activity);
                }
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onStart() {
        String rateType = this.rateType;
        BaseActivity activity = this.activity;
        // Runs before the request completes, so the icons change immediately and onResult may roll
        // them back.
        if (rateType.equals("5")) {
            Tools.handleFiveRate(activity.dislikeIcon, activity.likeIcon, activity);
        } else if (rateType.equals("1")) {
            Tools.handleOneRate(activity.dislikeIcon, activity.likeIcon, activity);
        } else {
            Tools.handleDefaultRate(activity.dislikeIcon, activity.likeIcon, activity);
        }

    }
}
