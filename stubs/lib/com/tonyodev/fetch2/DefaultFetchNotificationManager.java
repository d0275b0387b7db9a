package com.tonyodev.fetch2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Part of the Fetch2 stand-in (see Fetch): keeps one notification a download, showing its file
 * name and progress, updated as the download goes on. updateNotification fills it; a subclass
 * may change what it shows.
 */
public abstract class DefaultFetchNotificationManager {

    private static final String CHANNEL = "fetch_downloads";
    private final Context context;

    public DefaultFetchNotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The Fetch that runs the downloads of this namespace. */
    public abstract Fetch getFetchInstanceForNamespace(String namespace);

    public void updateNotification(NotificationCompat.Builder builder, DownloadNotification notification, Context context) {
        boolean done = notification.status == Status.COMPLETED || notification.status == Status.FAILED;
        builder.setSmallIcon(done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(notification.title)
                .setOnlyAlertOnce(true)
                .setOngoing(!done)
                .setProgress(done ? 0 : 100, Math.max(notification.progress, 0), !done && notification.progress < 0);
        if (done) {
            builder.setContentText(notification.status == Status.COMPLETED ? "100%" : notification.status.name());
        }
    }

    void show(Download download) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL);
        updateNotification(builder, new DownloadNotification(download), context);
        manager.notify(download.id, builder.build());
    }
}
