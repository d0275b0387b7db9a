/*
 * Maps the checked theme radio button to "on", "off" or "system" in SettingActivity.darkMode; the
 * value stays unsaved until ThemeConfirmListener stores it.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SettingActivity;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingActivity activity;

    public ThemeRadioListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        MaterialRadioButton materialRadioButton = radioGroup.findViewById(i);
        // RadioGroup passes -1 when the selection is cleared. That id, a missing button, or an id
        // matching none of the three buttons leaves darkMode as it was.
        if (materialRadioButton != null && i > -1) {
            SettingActivity settingActivity = activity;
            if (i == R.id.radioButton_dark_them) {
                settingActivity.darkMode = "on";
            } else if (i == R.id.radioButton_light_them) {
                settingActivity.darkMode = "off";
            } else if (i == R.id.radioButton_system_them) {
                settingActivity.darkMode = "system";
            }
        }
    }
}
