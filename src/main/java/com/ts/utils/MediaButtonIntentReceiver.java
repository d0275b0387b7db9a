/*
 * Handles media-button broadcasts. A key-down press sends an "action.ACTION_TOGGLE" intent to
 * PlayerService, but only while the service exists. On Android O and later it also checks that the
 * service is listed as running before starting it in the foreground. The broadcast is then
 * aborted.
 */
package com.ts.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.ts.alemsesi.PlayerService;

public class MediaButtonIntentReceiver extends BroadcastReceiver {


    /**
     * Scans every running service reported by ActivityManager and matches on the fully qualified
     * class name. It returns false when none match.
     */
    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction))
            return;

        // Intents with no KeyEvent extra are ignored and are not aborted.
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null)
            return;
        int action = event.getAction();


        // Only key-down acts, so one press toggles once. Nothing is started unless the service
        // is running (PlayerService.getInstance() is non-null).
        if (action == KeyEvent.ACTION_DOWN)
            if (PlayerService.getInstance() != null) {

                //Called when Media button Pause/Play is clicked
                Intent intentMain = new Intent(context, PlayerService.class);
                intentMain.setAction("action.ACTION_TOGGLE");

                //from Android O on, send the toggle only to a running service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later, startForegroundService is only called for a service that is
                    // already running, which avoids starting it fresh from the background.
                    if (!isServiceRunning(context, PlayerService.class)) {
                        Log.d("MediaButtonReceiver", "Service is not running.");
                    } else {
                        ContextCompat.startForegroundService(context, intentMain);
                    }
                } else {
                    context.startService(intentMain);
                }
            }

        // Runs for every media-button intent that carries a KeyEvent, including key-up presses and
        // presses that started nothing. It stops lower-priority receivers of an ordered broadcast
        // from also acting on the press.
        abortBroadcast();
    }
}
