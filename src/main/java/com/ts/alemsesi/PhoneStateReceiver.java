/*
 * Pauses PlayerService's shared player when a call starts ringing or is answered, but only if
 * playback was on; a call ending does not resume it.
 */
package com.ts.alemsesi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public final class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A missing state extra or a player that does not exist yet throws inside this try, and
        // the exception is only logged.
        try {
            if (PlayerService.player.getPlayWhenReady()) {
                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    PlayerService.player.setPlayWhenReady(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
