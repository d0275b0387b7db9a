package com.ts.alemsesi;

import android.app.Application;
import android.graphics.Typeface;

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
}
