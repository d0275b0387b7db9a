/*
 * Pauses the MiniPlayer when the phone rings or a call goes off-hook, then passes the state on to
 * PhoneStateListener; an idle state leaves playback as it is, and nothing here resumes it.
 */
package app.listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ts.alemsesi.MiniPlayer;

public final class MiniPlayerPhoneListener extends PhoneStateListener {
    public final MiniPlayer player;

    public MiniPlayerPhoneListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing or an active call interrupts playback
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            player.pausePlayer();
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            player.pausePlayer();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
