/*
 * Confirms the lite mode dialog. It stores the choice held in SettingActivity.liteModeEnabled,
 * which LiteModeRadioListener sets, and updates the setting label. It then closes the dialog and
 * relaunches MainActivity with the screens above it cleared.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SettingActivity;
import com.ts.utils.Constant;

public final class LiteModeConfirmListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final Dialog dialog;

    public LiteModeConfirmListener(SettingActivity settingActivity, Dialog dialog) {
        this.activity = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The value is written here, before the label update, and written again below in the
        // relaunch branch.
        activity.sharedPref.setLiteMode(activity.liteModeEnabled);
        if (activity.liteModeEnabled == Constant.litemodeNo) {
            activity.liteModeText.setText(activity.getResources().getString(R.string.normal));
        } else if (activity.liteModeEnabled == Constant.litemodeYes) {
            activity.liteModeText.setText(activity.getResources().getString(R.string.active));
        }
        // The dialog is dismissed before finish() so that it closes while its activity is still
        // running.
        dialog.dismiss();
        // A false flag writes false again and relaunches. A flag equal to Constant.litemodeYes
        // writes true and relaunches. In both cases SettingActivity finishes after it starts
        // MainActivity.
        if (!activity.liteModeEnabled) {
            activity.sharedPref.setLiteMode(false);
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            // REORDER_TO_FRONT is ignored when CLEAR_TOP is set, so screens above MainActivity
            // close.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.liteModeEnabled == Constant.litemodeYes) {
            activity.sharedPref.setLiteMode(true);
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
