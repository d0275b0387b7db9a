/*
 * Saves each change of the notification switch straight to shared preferences, with no confirm
 * step.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.ts.alemsesi.SettingActivity;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;

    public NotificationSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        activity.sharedPref.setIsNotification(z);
    }
}
