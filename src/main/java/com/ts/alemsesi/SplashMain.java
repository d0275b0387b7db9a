package com.ts.alemsesi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ts.utils.Constant;

/**
 * The second splash, where the launcher splash, the notification, a push and a deep link all
 * lead: notes where the app was opened from and opens MainActivity with what it was handed, and
 * over it the songs a push names.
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
        // A push that names a category, an album or an artist opens its songs over the main screen
        // (a pushed song plays from BaseActivity, a pushed url opened without the app).
        if (Constant.isFromPush) {
            Intent songs = new Intent(this, SongByCatActivity.class).putExtra("isPush", true);
            if (!Constant.pushCID.equals("0")) {
                songs.putExtra("type", getString(R.string.categories)).putExtra("id", Constant.pushCID).putExtra("name", Constant.pushCName);
            } else if (!Constant.pushAlbID.equals("0")) {
                songs.putExtra("type", getString(R.string.albums)).putExtra("id", Constant.pushAlbID).putExtra("name", Constant.pushAlbNAME);
            } else if (!Constant.pushArtID.equals("0")) {
                songs.putExtra("type", getString(R.string.artist)).putExtra("id", Constant.pushArtID).putExtra("name", Constant.pushArtNAME);
            }
            if (songs.hasExtra("type")) {
                startActivity(songs);
            }
            Constant.pushCID = Constant.pushAlbID = Constant.pushArtID = "0";
        }
        finish();
    }
}
