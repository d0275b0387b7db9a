/*
 * Confirms the theme dialog. It stores SettingActivity.darkMode, updates the theme label,
 * dismisses the dialog and applies the stored value through AppCompatDelegate.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SettingActivity;

public final class ThemeConfirmListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final Dialog dialog;

    public ThemeConfirmListener(SettingActivity settingActivity, Dialog dialog) {
        this.activity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.sharedPref.setDarkMode(activity.darkMode);
        // Values are "system", "on" and "off", as set by ThemeRadioListener. Any other value
        // leaves the label unchanged, and a null value throws in the string switch.
        String str = activity.darkMode;
        switch (str) {
            case "system":
                activity.nightModeText.setText(activity.getResources().getString(R.string.theme_auto));
                break;
            case "on":
                activity.nightModeText.setText(activity.getResources().getString(R.string.night_theme));
                break;
            case "off":
                activity.nightModeText.setText(activity.getResources().getString(R.string.light_theme));
                break;
            default:
                break;
        }
        dialog.dismiss();
        // The mode applied is read back from shared preferences rather than from darkMode, so what
        // is applied is what was stored. An unknown value changes nothing.
        String string = activity.sharedPref.getDarkMode();
        // Apply the stored night mode: -1 follow system, 1 light, 2 dark
        switch (string) {
            case "system":
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case "on":
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case "off":
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            default:
                break;
        }
    }
}
