/*
 * Shows one confirmation dialog at a time with a title, a message, an OK button and an optional
 * cancel button. The static progressDialog field is the shared state: showDialog builds and shows
 * a dialog only while the field is null, and dismissProgressBar closes it and clears the field so
 * the next showDialog can build a new one. The OK button runs only the caller's listener, which
 * does not close the dialog by itself; that listener must call dismissProgressBar to close it.
 */
package com.ts.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ts.alemsesi.R;

public class DialogHelper {

    private static Dialog progressDialog;

    /**
     * Does nothing when no dialog exists, and clears the field even when the dialog is no longer
     * showing.
     */
    public static void dismissProgressBar() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Clearing the field is what lets the next showDialog call create a dialog again.
            progressDialog = null;
        }
    }

    public static void showDialog(Context context, boolean isShowCancel, String message, String title, View.OnClickListener onClickListener) {
        // If a dialog already exists, the whole call is ignored: its title, message and listener
        // are not applied.
        if (progressDialog == null) {
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams")
            View v = inflater.inflate(R.layout.custom_dialog_helper, null);
            progressDialog.setContentView(v);
            // Runs after setContentView so the window spans the full width and is only as tall as
            // the layout needs.
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable ColorDraw = new ColorDrawable(Color.TRANSPARENT);
            // The transparent window background lets the inflated layout's own background show
            // without the default frame.
            progressDialog.getWindow().setBackgroundDrawable(ColorDraw);
            // The back key and taps outside do not close the dialog; only the cancel button or a
            // dismissProgressBar call do.
            progressDialog.setCancelable(false);

            TextView tTitle, tMessage, tOkBtn;
            TextView tCancelBtn;

            tTitle = v.findViewById(R.id.title_msg);
            tMessage = v.findViewById(R.id.message);
            tOkBtn = v.findViewById(R.id.okBtn);
            tCancelBtn = v.findViewById(R.id.cancelBtn);

            tTitle.setText(title);
            tMessage.setText(message);

            if (isShowCancel)
                tCancelBtn.setVisibility(View.VISIBLE);
            else
                tCancelBtn.setVisibility(View.GONE);

            // Cancel goes through dismissProgressBar so the static field is also cleared, not just
            // the dialog hidden.
            tCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissProgressBar();
                }
            });

            tOkBtn.setOnClickListener(onClickListener);

            progressDialog.show();
        }
    }
}
