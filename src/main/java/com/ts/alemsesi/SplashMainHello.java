/*
 * Startup screen that resets offline preference flags, then starts a SplashTask fetch when the
 * network is available, or goes straight to SplashMain and closes itself when it is not.
 */
package com.ts.alemsesi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fetch.SplashTask;

import com.ts.utils.Methods;
import com.ts.utils.SharedPref;
import com.ts.utils.SharedPrefOffline;

public class SplashMainHello extends Activity {
    public Methods methods;
    public SharedPrefOffline sharedPrefOffline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(this);
        new SharedPref(this);
        sharedPrefOffline = new SharedPrefOffline(this);
        // Reads the stored click-refresh counter (0 if unset) and stores it lowered by two, so
        // each launch moves it down by two.
        sharedPrefOffline.setClickRefresh(sharedPrefOffline.getClickRefresh(0) - 2);
        sharedPrefOffline.setIsFirst(true);
        sharedPrefOffline.setIsFirstCategory(true);
        sharedPrefOffline.setIsFirstPlaylist(true);
        if (methods.isNetworkAvailable()) {
            SplashTask splashHelper = new SplashTask(this);
            splashHelper.fetchAndParse();
        } else {
            // With no network no fetch runs; finish() removes this splash from the back stack so
            // Back does not return to it.
            startActivity(new Intent(SplashMainHello.this, SplashMain.class));
            finish();
        }
    }
}
