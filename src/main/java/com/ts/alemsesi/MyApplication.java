package com.ts.alemsesi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.onesignal.OneSignal;
import com.ts.utils.SharedPref;

/**
 * Fonts are loaded once per process here, so activities can read the static fields only after this
 * method has run.
 */
public class MyApplication extends Application {

    public static Typeface mediumFont, lightFont;
    public SharedPref sharedPref;

    @Override
    public final void onCreate() {
        super.onCreate();

        sharedPref = new SharedPref(getApplicationContext());

        mediumFont = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu_Medium.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/light.ttf");
        // Initialize SDK
        OneSignal.initWithContext(this, "YOUR_APP_ID");
        // An uncaught error anywhere opens the crash screen in a fresh task, and this process ends.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("MyApplication", "uncaught error", error);
            startActivity(new Intent(this, CrashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            Process.killProcess(Process.myPid());
        });

        // Night mode: -1 follows the system, 2 is dark, 1 is light
        switch (sharedPref.getDarkMode()) {
            // A value matching none of these cases leaves the night mode as AppCompatDelegate
            // already has it.
            case "system":
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case "on":
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case "off":
                AppCompatDelegate.setDefaultNightMode(1);
                break;
        }
    }

    private static String deviceDetails() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /** The crash screen's "SMS" button: an SMS with the device details, to a number the user picks. */
    public static void injectSendSMS(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", deviceDetails()));
    }

    /** The crash screen's "email" button: a mail with the device details. */
    public static void injectSendEmail(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, deviceDetails()));
    }

    /** The crash screen's "try again" button: the app starts over from its splash. */
    public static void injectTryAgain(Activity activity) {
        activity.startActivity(new Intent(activity, SplashMainHello.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
    }
}
