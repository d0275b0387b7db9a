/*
 * Records the lite mode radio selection in SettingActivity.liteModeEnabled without saving it;
 * LiteModeConfirmListener stores the value when the dialog is confirmed.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SettingActivity;
import com.ts.utils.Constant;

public final class LiteModeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingActivity activity;

    public LiteModeRadioListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        MaterialRadioButton materialRadioButton = radioGroup.findViewById(i);
        // A missing button or a non-positive id leaves the field unchanged; RadioGroup reports -1
        // when the selection is cleared. An id that matches neither button also leaves it
        // unchanged.
        if (materialRadioButton != null && i > 0) {
            SettingActivity settingActivity = activity;
            if (i == R.id.radioButton_light_norm) {
                settingActivity.liteModeEnabled = Constant.litemodeNo;
            } else if (i == R.id.radioButton_lite) {
                settingActivity.liteModeEnabled = Constant.litemodeYes;
            }
        }
    }
}
