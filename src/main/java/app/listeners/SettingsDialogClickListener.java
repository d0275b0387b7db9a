/*
 * Opens one of two dialogs from SettingActivity, chosen by mode. Mode 0 builds the lite mode
 * dialog: its radio group is preset from liteModeEnabled, LiteModeRadioListener tracks changes,
 * LiteModeConfirmListener saves them and DismissDialogListener cancels. Any other mode shows a web
 * view with the about content from Constant.itemAbout, styled by themeMode.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ts.alemsesi.R;
import com.ts.alemsesi.SettingActivity;
import com.ts.utils.Constant;

public final class SettingsDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final SettingActivity activity;

    public SettingsDialogClickListener(SettingActivity settingActivity, int mode) {
        this.mode = mode;
        activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Dialog dialog = new Dialog(activity);
                // The title bar has to be removed before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_lite);
                // The window size is set after setContentView, so the dialog fills the screen
                // width and fits its height to the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup_them);
                LinearLayout linearLayout = dialog.findViewById(R.id.textView_ok_them);
                LinearLayout linearLayout2 = dialog.findViewById(R.id.textView_cancel_them);
                // The group's first child stands for normal mode and the second for lite mode. A
                // value equal to neither leaves nothing checked.
                if (activity.liteModeEnabled == Constant.litemodeNo) {
                    radioGroup.check(radioGroup.getChildAt(0).getId());
                } else if (activity.liteModeEnabled == Constant.litemodeYes) {
                    radioGroup.check(radioGroup.getChildAt(1).getId());
                }
                // Listeners are attached after the preset check, so the preset does not reach
                // LiteModeRadioListener.
                radioGroup.setOnCheckedChangeListener(new LiteModeRadioListener(activity));
                linearLayout.setOnClickListener(new LiteModeConfirmListener(activity, dialog));
                linearLayout2.setOnClickListener(new DismissDialogListener(dialog));
                dialog.show();
                return;
            default:
                Dialog dialog2 = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.layout_privacy);
                WebView webView = dialog2.findViewById(R.id.webview);
                webView.getSettings().setJavaScriptEnabled(true);
                int i4 = activity.themeMode;
                // themeMode 2 gets a dark background with white text, and 1 gets black text. Any
                // other value, or a null Constant.itemAbout, shows the dialog with an empty web
                // view.
                if (i4 != 2) {
                    if (i4 == 1 && Constant.itemAbout != null) {
                        webView.loadDataWithBaseURL("blarg://ignored", androidx.activity.m_2.appendTwo(new StringBuilder("<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>"), Constant.itemAbout.content, "</body></html>"), "text/html;charset=UTF-8", "utf-8", "");
                    }
                } else if (Constant.itemAbout != null) {
                    webView.loadDataWithBaseURL("blarg://ignored", androidx.activity.m_2.appendTwo(new StringBuilder("<html><head><style> body{background:#1D1E22 !important;color: #fff !important;text-align:left}</style></head><body>"), Constant.itemAbout.content, "</body></html>"), "text/html;charset=UTF-8", "utf-8", "");
                }
                dialog2.show();
                // Here the window size is set after show(), whereas the lite dialog is sized
                // before it is shown.
                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return;
        }
    }
}
