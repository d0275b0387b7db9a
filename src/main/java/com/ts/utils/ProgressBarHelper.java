/*
 * Keeps a single app-wide loading dialog in static fields, together with its two looping
 * animations. showProgressBar builds and shows it with or without the title layout, and
 * dismissProgressBar closes it and stops the animations.
 */
package com.ts.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ts.alemsesi.R;

public class ProgressBarHelper {

    private static Dialog progressDialog;
    private static Animation rotateAnimation, noteAnimation;

    public static void dismissProgressBar() {
        // Only a dialog that is showing is dismissed. The animations are always set whenever the
        // dialog is, because both are assigned in showProgressBar before show().
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            rotateAnimation.cancel();
            noteAnimation.cancel();
        }
    }

    public static void showProgressBar(Activity activity, boolean isTitle) {
        // A call while a dialog is already showing does nothing, so repeated calls do not stack
        // dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(activity);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_progress_bar, null);
            progressDialog.setContentView(layout);
            // The window is full width, transparent and undimmed. setCancelable(false) means back
            // presses cannot close it, so only dismissProgressBar can.
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ColorDrawable dd = new ColorDrawable(Color.TRANSPARENT);
            progressDialog.getWindow().setBackgroundDrawable(dd);
            progressDialog.setCancelable(false);

            RelativeLayout noTitle = layout.findViewById(R.id.no_title);
            RelativeLayout isTitleLayout = layout.findViewById(R.id.is_title);
            // Each layout variant has its own view ids, so the animations must be attached to the
            // views inside the visible variant.
            if (isTitle) {
                noTitle.setVisibility(View.GONE);
                isTitleLayout.setVisibility(View.VISIBLE);

                AppCompatImageView noteAnim = layout.findViewById(R.id.note_anim1);
                noteAnimation = AnimationUtils.loadAnimation(activity, R.anim.note_animation);
                noteAnim.startAnimation(noteAnimation);

                AppCompatImageView rotateLogo = layout.findViewById(R.id.rotate_logo1);
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
                rotateLogo.startAnimation(rotateAnimation);
            } else {
                isTitleLayout.setVisibility(View.GONE);
                noTitle.setVisibility(View.VISIBLE);

                AppCompatImageView noteAnim = layout.findViewById(R.id.note_anim);
                noteAnimation = AnimationUtils.loadAnimation(activity, R.anim.note_animation);
                noteAnim.startAnimation(noteAnimation);

                AppCompatImageView rotateLogo = layout.findViewById(R.id.rotate_logo);
                rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
                rotateLogo.startAnimation(rotateAnimation);
            }

            progressDialog.show();
        }
    }
}
