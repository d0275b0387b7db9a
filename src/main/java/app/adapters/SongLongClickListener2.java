/*
 * Opens the song dialog for a RecentAdapter row on long press, after a short vibration.
 */
package app.adapters;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

/**
 * Long-press handler for RecentAdapter rows. position is fixed when the listener is built.
 */
public final class SongLongClickListener2 implements View.OnLongClickListener {

    public final Vibrator vibrator;
    public final int position;
    public final RecentAdapter.RecentViewHolder holder;
    public final RecentAdapter adapter;

    public SongLongClickListener2(RecentAdapter adapter, Vibrator vibrator, int position, RecentAdapter.RecentViewHolder holder) {
        this.adapter = adapter;
        this.vibrator = vibrator;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // The 50 ms one-shot vibration runs only on API 26 and up, where VibrationEffect exists;
        // older devices get no feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.cancel();
            vibrator.vibrate(effect);
        }
        // The song comes from the stored position, while the position passed to the dialog is read
        // from the holder at press time.
        adapter.methods.songDialog(adapter.items.get(position), holder.getAdapterPosition());
        holder.layout.clearAnimation();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
