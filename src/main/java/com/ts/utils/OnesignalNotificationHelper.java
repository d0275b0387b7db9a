/*
 * onNotificationReceived copies the push's extra data into Constant's static fields and its text
 * into instance fields. It suppresses OneSignal's own display and then calls sendNotification,
 * which reads those fields back. sendNotification picks the tap intent, builds the notification on
 * a high-importance channel and posts it. getBitmapFromURL downloads the big picture when there is
 * one. The fields only carry values from one push to the sendNotification call that follows it.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;
import com.ts.alemsesi.R;
import com.ts.alemsesi.SplashMain;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * OneSignal's notification service extension (named in the manifest): each push arrives here, its
 * ids (song, category, artist, album) go to Constant, and the app shows it as its own notification,
 * whose tap opens the app on what the push names, or its url.
 */
public class OnesignalNotificationHelper implements INotificationServiceExtension {

    /**
     * The channel id must match the one passed to both NotificationChannel and the builder, or the
     * notification will not be posted on O and later.
     */
    String CHANNEL_ID = "alemsesi_push";
    String message, url, title, sname, bigpicture;
    SharedPrefOffline sharedPrefOffline;

    @Override
    public void onNotificationReceived(INotificationReceivedEvent event) {
        INotification push = event.getNotification();
        // A push with no additional data gets an empty object, so every id falls back to "0" and
        // every name to "".
        JSONObject data = push.getAdditionalData() == null ? new JSONObject() : push.getAdditionalData();
        Constant.pushSID = data.optString("sid", "0");
        Constant.pushCID = data.optString("cid", "0");
        Constant.pushCName = data.optString("cname", "");
        Constant.pushArtID = data.optString("artid", "0");
        Constant.pushArtNAME = data.optString("artname", "");
        Constant.pushAlbID = data.optString("albid", "0");
        Constant.pushAlbNAME = data.optString("albname", "");
        title = push.getTitle() == null ? "" : push.getTitle();
        message = push.getBody();
        bigpicture = push.getBigPicture();
        // "false" marks a missing launch URL; sendNotification checks for it together with a blank
        // URL.
        url = push.getLaunchURL() == null ? "false" : push.getLaunchURL();
        // preventDefault stops OneSignal from showing its own copy, so only the notification built
        // here appears.
        event.preventDefault();
        sendNotification(event.getContext());
    }

    private int getColour() {
        return 0xffee2c7a;
    }

    private int getNotificationIcon(NotificationCompat.Builder builder, Context context) {
        builder.setColor(getColour());
        return R.drawable.ic_play_no;

    }

    private void sendNotification(Context context) {
        // The random number in 0–99 serves as both the PendingIntent request code and the
        // notification id. Two pushes that draw the same number share an id, so the later one
        // replaces the earlier.
        int check = new Random().nextInt(100);
        sharedPrefOffline = new SharedPrefOffline(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;

        sharedPrefOffline.setIsFirst(true);

        // With all four ids "0", the tap opens SplashMain when there is no usable URL and a
        // browser view of the URL otherwise. Any non-"0" id opens SplashMain with "ispushnoti".
        // For example, sid "0", cid "5" takes the second branch whatever the URL is.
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
        // A distinct request code keeps one push's PendingIntent from being matched to and reused
        // for another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, check, intent, PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Creating the channel on every push is allowed. An existing channel keeps its settings,
        // and on O and later those settings, not setSound or setLights, decide the sound and
        // lights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "\u00c4lem Sesi", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setLights(Color.RED, 800, 800);
        builder.setContentText(message);
        builder.setChannelId(CHANNEL_ID);
        builder.setSmallIcon(getNotificationIcon(builder, context));

        try {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A blank or missing title falls back to the app name for both the title and the ticker.
        if (title.trim().isEmpty()) {
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setTicker(context.getString(R.string.app_name));

        } else {
            builder.setContentTitle(title);
            builder.setTicker(title);
        }

        // With no picture URL the message is shown as expandable big text. Otherwise the
        // downloaded image is shown, with the message as its summary.
        if (bigpicture == null) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            builder.setStyle(bigTextStyle);
        } else {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            // The download runs synchronously inside sendNotification and returns null on failure,
            // in which case bigPicture is given null.
            Bitmap bitmap = getBitmapFromURL(bigpicture);
            IconCompat icon;
            if (bitmap == null) {
                icon = null;
            } else {
                // a bitmap icon
                icon = IconCompat.createWithBitmap(bitmap);
            }
            bigPictureStyle.bigPicture(bitmap);
            bigPictureStyle.setSummaryText(message);
            builder.setStyle(bigPictureStyle);
        }

        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        manager.notify(check, notification);
    }


    /**
     * Downloads and decodes an image. It returns null on any IOException, including a malformed
     * URL, and also when BitmapFactory cannot decode the stream. The connection is disconnected in
     * every case.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection;
            if (strURL.contains("https://")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(input);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
