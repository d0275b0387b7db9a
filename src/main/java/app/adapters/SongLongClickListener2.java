package app.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

/**
 * Long-press handler for RecentVideoAdapter rows. position is fixed when the listener is built.
 */
public final class SongLongClickListener2 implements View.OnLongClickListener {

    public final Vibrator vibrator;
    public final int position;
    public final RecentVideoAdapter.SongViewHolder holder;
    public final RecentVideoAdapter adapter;

    public SongLongClickListener2(RecentVideoAdapter adapter, Vibrator vibrator, int position, RecentVideoAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.vibrator = vibrator;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Vibrates only on API 26 and above, cancelling any running pulse first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = androidx.appcompat.widget.z_2.i();
            vibrator.cancel();
            vibrator.vibrate(effect);
        }
        adapter.methods.songDialog(adapter.songs.get(position), holder.c());
        holder.layout.clearAnimation();
        // Returning false leaves the press unconsumed, so a click can still follow.
        return false;
    }
}
