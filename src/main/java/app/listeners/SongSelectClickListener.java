/*
 * On click, asks the VideoPlayerActivity's videoDownloader to act on the activity's current video,
 * passing the activity itself as the second argument.
 */
package app.listeners;

import android.view.View;

import com.ts.alemsesi.VideoPlayerActivity;

public final class SongSelectClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public SongSelectClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoDownloader.getSelectedSong(activity.video, activity);
    }
}
