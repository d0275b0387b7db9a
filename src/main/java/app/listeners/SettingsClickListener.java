/*
 * Settings click listener with two actions: code 0 opens a theme dialog, and any other code opens
 * a language picker. The theme dialog preselects a radio button from the stored dark-mode value.
 * It hands the radio group, OK button and cancel button to separate listener classes. The language
 * picker passes the chosen index to LanguageChoiceListener.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SettingActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;
    
    public SettingsClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        SettingActivity activity = this.activity;
        switch (action) {
            case 0: {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_theme);
                // The dialog spans the screen width and wraps its height. The transparent
                // background leaves only the layout's own drawing visible.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                RadioGroup rg = dialog.findViewById(R.id.radioGroup_them);
                LinearLayout okBtn = dialog.findViewById(R.id.textView_ok_them);
                LinearLayout cancelBtn = dialog.findViewById(R.id.textView_cancel_them);
                String darkMode = activity.methods.getDarkMode();
                // Radio children 0, 1 and 2 stand for "on", "off" and "system", and any other
                // stored value leaves no button checked. Reordering the layout's children changes
                // which mode is preselected.
                switch (darkMode) {
                    case "on":
                        rg.check(rg.getChildAt(0).getId());
                        break;
                    case "off":
                        rg.check(rg.getChildAt(1).getId());
                        break;
                    case "system":
                        rg.check(rg.getChildAt(2).getId());
                        break;
                }
                rg.setOnCheckedChangeListener(new ThemeRadioListener(activity));
                okBtn.setOnClickListener(new ThemeConfirmListener(activity, dialog));
                cancelBtn.setOnClickListener(new DismissClickListener(dialog));
                dialog.show();
            	break;
            }
            default: {
                final String[] Language = new String[]{"Türkmençe", "Türkçe", "English", "Русский"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.dil_sayla);
                // A checkedItem of -1 means no language starts selected. The listener receives the
                // tapped index, 0 to 3, in array order.
                builder.setSingleChoiceItems(Language, -1, new LanguageChoiceListener(activity));
                builder.create().show();
            	break;
    		}
        }
        
    }
}
