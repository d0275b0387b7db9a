/*
 * Handles a long press on a video row: it vibrates briefly, opens the adapter's video dialog for
 * PRO users, and clears the row's press animation.
 */
package app.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import items.Song2;

public final class VideoLongClickListener implements View.OnLongClickListener {
    public final RecentSongsAdapter owner;
    public final Vibrator vibrator;
    public final int position;
    public final RecentSongsAdapter.RecentSongViewHolder holder;


    public VideoLongClickListener(RecentSongsAdapter owner, Vibrator vib, int pos, RecentSongsAdapter.RecentSongViewHolder holder) {
        this.owner = owner;
        this.vibrator = vib;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {

        // Devices below API 26 get no vibration. From API 26 on, any running vibration is
        // cancelled and a 50 ms pulse at default strength is played.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

        } else {
            VibrationEffect vibe = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
            this.vibrator.cancel();
            this.vibrator.vibrate(vibe);
        }

        RecentSongsAdapter videoAdapter = this.owner;

        if (videoAdapter.sharedPref.getLoggedInUser() != null
                && videoAdapter.sharedPref.getLoggedInUser().isPro.equals("true")) {


            // The song comes from the position captured at construction, while videoDialog gets
            // the holder's current adapter position.
            Song2 song = videoAdapter.songs.get(this.position);

            int adapterPosition = this.holder.getAdapterPosition();

            videoAdapter.utils.videoDialog(song, adapterPosition);
        }



        // The animation is cleared for every user, PRO or not, and returning false reports the
        // long press as not consumed.
        this.holder.rootLayout.clearAnimation();
        return false;
    }
}
