package com.ts.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SplashMain;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import y1.q_2;
import y1.r_2;
import y1.s;

public class OnesignalNotificationHelper {

    String CHANNEL_ID = "alemsesi_push";
    String message, url, title, sname, bigpicture;
    SharedPrefOffline sharedPrefOffline;

    private int getColour() {
        return 0x00ee2c7a;
    }

    /**
     * Sets the builder's x field to the colour as a side effect of choosing the icon.
     */
    private int getNotificationIcon(s builder, Context context) {
        builder.x = getColour();
        return R.drawable.ic_play_no;

    }

    /**
     * Expects message, url and title to be set, since a null one throws here. Blocks on the
     * network when bigpicture is set.
     */
    private void sendNotification(Context context) {
        // Serves as both request code and notification id, from 0 to 99, so an equal draw replaces
        // an earlier notification.
        int check = new Random().nextInt(100);
        sharedPrefOffline = new SharedPrefOffline(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;

        sharedPrefOffline.setIsFirst(true);

        // With every push ID at "0", url decides: "false" or blank opens SplashMain, and anything
        // else goes to ACTION_VIEW.
        if (Constant.pushSID.equals("0") && Constant.pushCID.equals("0") && Constant.pushArtID.equals("0") && Constant.pushAlbID.equals("0")) {
            if (url.equals("false") || url.trim().isEmpty()) {
                intent = new Intent(context, SplashMain.class);
                Constant.isCanvas = false;
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            }
        } else {
            intent = new Intent(context, SplashMain.class);
            intent.putExtra("ispushnoti", true);
            Constant.isCanvas = false;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, check, intent, PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channels exist only from Android O. Re-creating the same ID on every call does not reset
        // a user's importance setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "\u00c4lem Sesi", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        s builder = new s(context, CHANNEL_ID);
        builder.g(16, true);
        builder.k(soundUri);
        builder.i(Color.RED, 800, 800);
        builder.d(message);
        builder.z = CHANNEL_ID;
        builder.E.icon = getNotificationIcon(builder, context);

        try {
            builder.h(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A blank title falls back to the app name for both setters.
        if (title.trim().isEmpty()) {
            builder.e(context.getString(R.string.app_name));
            builder.m(context.getString(R.string.app_name));

        } else {
            builder.e(title);
            builder.m(title);
        }

        if (bigpicture == null) {
            r_2 bigTextStyle = new r_2();
            bigTextStyle.e = s.c(message);
            builder.l(bigTextStyle);
        } else {
            q_2 bigPictureStyle = new q_2();
            // Downloaded on the calling thread. A failed download still uses the picture style,
            // just without a picture.
            Bitmap bitmap = getBitmapFromURL(bigpicture);
            IconCompat icon;
            if (bitmap == null) {
                icon = null;
            } else {
                // type 1 is a bitmap icon
                icon = new IconCompat(1);
                icon.b = bitmap;
            }
            bigPictureStyle.e = icon;
            bigPictureStyle.c = s.c(message);
            bigPictureStyle.d = true;
            builder.l(bigPictureStyle);
        }

        builder.g = pendingIntent;
        Notification notification = builder.b();
        manager.notify(check, notification);
    }


    /**
     * Returns null on IOException; decodeStream also gives null for data it can't decode.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection;
            if (strURL.contains("https://")) {
                connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            } else {
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            }
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }
}
