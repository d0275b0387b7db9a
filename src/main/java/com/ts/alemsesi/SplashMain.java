package com.ts.alemsesi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ts.utils.Constant;

/**
 * The second splash, where the launcher splash, the notification, a push and a deep link all
 * lead: notes where the app was opened from and opens MainActivity with what it was handed.
 */
public class SplashMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent from = getIntent();
        Constant.isFromNoti = from.getBooleanExtra("isnoti", false);
        Constant.isFromPush = from.getBooleanExtra("ispushnoti", false);
        Intent main = new Intent(this, MainActivity.class);
        if (from.getExtras() != null) {
            main.putExtras(from.getExtras());
        }
        startActivity(main);
        finish();
    }
}
