package actions;

import android.view.View;

import com.lauzy.freedom.library.Lrc;
import com.ts.alemsesi.BaseActivity;
import com.ts.utils.Tools;

import java.util.ArrayList;

import app.listeners.ActionClickListener;

/**
 * The player's lyrics button: shows the lyrics view over the player (the close button,
 * BaseActivityActionClickListener mode 0, undoes it), holds the panel still, and lets the share
 * button open ShareLyrics with the song's lyric lines on the lyrics view's colour.
 */
public final class LyricsClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final int mode;

    public LyricsClickListener(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        activity.lyricLayout.setVisibility(View.VISIBLE);
        activity.closeLrcButton.setVisibility(View.VISIBLE);
        Tools.fadeInAnimation(activity.lyricLayout, 300);
        Tools.fadeInAnimation(activity.closeLrcButton, 300);
        Tools.fadeOutAnimation(activity.playerNoLrcLayout, 50);
        // The lyrics take the whole screen: no panel dragging, no system bars.
        activity.slidingPanel.setTouchEnabled(false);
        Tools.hideSystemBars(activity);

        ArrayList<String> lines = new ArrayList<>();
        for (Lrc lrc : activity.lrcView.getLrcData()) {
            lines.add(lrc.getText());
        }
        activity.shareLrcButton.setOnClickListener(new ActionClickListener(activity, lines, activity.lyricLayout.getBackground(), 0));
    }
}
