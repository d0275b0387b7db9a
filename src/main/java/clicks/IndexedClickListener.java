package clicks;

import android.content.Intent;
import android.view.View;

import com.ts.alemsesi.VideoPlayerActivity;

/**
 * The video player's share button (index 4, the one the app creates): shares the video's title and
 * its link through the chooser.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final int index;

    public IndexedClickListener(VideoPlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.video.title);
        share.putExtra(Intent.EXTRA_TEXT, activity.video.title + "\n" + activity.video.videoUrl);
        activity.startActivity(Intent.createChooser(share, "Paýlaş"));
    }
}
