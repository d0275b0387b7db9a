/*
 * Sends a single seek request to PlayerService when the seek bar is released. Intermediate
 * progress and touch-start events do nothing.
 */
package app.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.PlayerService;

public final class SeekBarSeekListenerCopy implements SeekBar.OnSeekBarChangeListener {

    public final BaseActivity activity;

    public SeekBarSeekListenerCopy(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BaseActivity baseActivity = activity;
        int progress = seekBar.getProgress();
        try {
            Intent intent = new Intent(baseActivity, PlayerService.class);
            intent.setAction("action.ACTION_SEEKTO");
            // getSeekFromPercentage receives the bar's progress and the duration from the running
            // PlayerService instance, and its result is sent as seekto.
            intent.putExtra("seekto", baseActivity.methodsHelper.getSeekFromPercentage(progress, PlayerService.getInstance().getDuration()));
            baseActivity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
