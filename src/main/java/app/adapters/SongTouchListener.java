/*
 * Runs the adapter's slideAnimation on the song row while a finger is down and clears it on lift
 * or cancel. Returning false leaves every event unconsumed, so the view's own click and long-click
 * handling still runs.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class SongTouchListener implements View.OnTouchListener {
    public final SongListAdapter.SongHolder holder;

    public final SongListAdapter adapter;

    public SongTouchListener(SongListAdapter adapter, SongListAdapter.SongHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.layoutSong.startAnimation(adapter.slideAnimation);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            holder.layoutSong.clearAnimation();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            holder.layoutSong.clearAnimation();
        }
        return false;
    }
}
