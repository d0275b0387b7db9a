/*
 * Handles a choice in a language list dialog. It sets the app locale through SettingActivity,
 * brings MainActivity back to the top and finishes the settings screen. Each handled index maps to
 * one locale code, and the dialog is dismissed in every case.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ts.alemsesi.MainActivity;
import com.ts.alemsesi.SettingActivity;

public final class LanguageChoiceListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public LanguageChoiceListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Indexes 0 to 3 follow the order of the dialog's items: 1 gives tr, 2 gives en and 3
        // gives ru. Any other index changes no locale and only dismisses the dialog.
        if (i == 0) {
            // The locale is set first and the relaunch comes second; swapping the order would
            // start MainActivity before setAppLocale has run.
            SettingActivity.setAppLocale(activity, "");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            // REORDER_TO_FRONT is ignored with CLEAR_TOP. MainActivity comes up with the screens
            // above it closed, and this activity finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (i == 1) {
            SettingActivity.setAppLocale(activity, "tr");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (i == 2) {
            SettingActivity.setAppLocale(activity, "en");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (i == 3) {
            SettingActivity.setAppLocale(activity, "ru");
            Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
        // Dismissal runs for every index, including indexes 0 to 3 after finish() has been called.
        dialogInterface.dismiss();
    }
}
