/*
 * On a long press, vibrates for 50 ms when the device has a vibrator, then passes the song and the
 * holder's current adapter position to methods.songDialog and stops the row's animation.
 */
package app.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import items.Song;

public final class SongLongClickListener implements View.OnLongClickListener {

    public final SongListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Song song;
    public final SongListAdapter.SongHolder itemHolder;
    public final Vibrator vibrator;

    public SongLongClickListener(SongListAdapter adapter, Vibrator vibrator, Song song,
                             RecyclerView.ViewHolder holder, SongListAdapter.SongHolder itemHolder) {
        this.adapter = adapter;
        this.vibrator = vibrator;
        this.song = song;
        this.holder = holder;
        this.itemHolder = itemHolder;
    }

    @Override
    public boolean onLongClick(View v) {

        // VibrationEffect exists only from API 26, so older devices skip the vibration but still
        // get the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (vibrator.hasVibrator()) {
                VibrationEffect effect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
                // cancel() stops any pulse still running so the new one starts from the beginning.
                vibrator.cancel();
                vibrator.vibrate(effect);
            }
        }

        int pos = holder.getAdapterPosition();
        adapter.methods.songDialog(song, pos);
        itemHolder.layoutSong.clearAnimation();

        // Returning false leaves the long click unconsumed, so the view may still run its own
        // long-click handling, such as a context menu.
        return false;
    }
}
