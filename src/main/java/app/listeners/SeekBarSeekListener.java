/*
 * Sends one seek request to PlayerService when the user lets go of the seek bar. Progress changes
 * during the drag are ignored.
 */
package app.listeners;

import android.content.Intent;
import android.widget.SeekBar;

import com.ts.alemsesi.BaseActivity;
import com.ts.alemsesi.PlayerService;

public final class SeekBarSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BaseActivity activity;

    public SeekBarSeekListener(BaseActivity baseActivity) {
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
            // The bar's progress and the service's current duration go to getSeekFromPercentage,
            // and its result is sent as the seekto extra.
            intent.putExtra("seekto", baseActivity.methodsHelper.getSeekFromPercentage(progress, PlayerService.getInstance().getDuration()));
            baseActivity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
