/*
 * Entry point for view intents that carry a URI. Song links on two recognised hosts have their
 * song id cut out by fixed character offsets and stored in Constant.pushSID, and song links on
 * other hosts store "0". Any other URI is passed to a generic view intent and the activity closes.
 * In every other case it starts SplashMain and finishes, so only pushSID carries the link forward.
 */
package com.ts.alemsesi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ts.utils.Constant;

public class DeepLinkActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent src = getIntent();
        if (src != null && Intent.ACTION_VIEW.equals(src.getAction())) {
            Uri uri = src.getData();
            if (null != uri) {
                String strUri = uri.toString();
                // Any URI whose text contains "song" anywhere counts as a song link; other URIs
                // are passed on.
                if (strUri.contains("song")) {
                    if (strUri.startsWith("http://m.tune.example/") || strUri.startsWith("https://m.tune.example/")) {
                        // The song id is taken as the text after a fixed character offset, one
                        // longer for https than for http.
                        Constant.pushSID = strUri.substring(strUri.startsWith("https") ? 28 : 27);
                    } else if (strUri.startsWith("https://tune.example/") || strUri.startsWith("http://tune.example/")) {
                        // Same rule for the second host, with offsets one shorter than for the
                        // first host.
                        Constant.pushSID = strUri.substring(strUri.startsWith("https") ? 26 : 25);
                    } else {
                        // A song link on an unrecognised host still opens the app, with "0" as the
                        // id.
                        Constant.pushSID = "0";
                    }
                } else {
                    // Returns early so a URI that is not a song link never reaches the splash
                    // launch below.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    finish();
                    return;
                }
            }
        }

        Intent autoStartMain = new Intent(DeepLinkActivity.this, SplashMain.class);
        // The component is set again by explicit package and class name, naming the same splash
        // class.
        autoStartMain.setClassName("com.ts.alemsesi", "com.ts.alemsesi.SplashMain");
        startActivity(autoStartMain);
        finish();
    }

}
