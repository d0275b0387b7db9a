package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;
import com.onesignal.user.IUserManager;
import com.onesignal.user.subscriptions.IPushSubscription;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (its served builds need newer androidx and Firebase than this
 * build takes). No push service is reached: initWithContext gives this install one push
 * subscription id, kept in the app's preferences, which the app sends to its server as the player id.
 * A push comes in through receive(), which the start command and the tests call.
 */
public class OneSignal {

    private static String subscriptionId = "";

    public static void initWithContext(Context context, String appId) {
        SharedPreferences prefs = context.getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
        subscriptionId = prefs.getString("subscription_id", null);
        if (subscriptionId == null) {
            subscriptionId = UUID.randomUUID().toString();
            prefs.edit().putString("subscription_id", subscriptionId).apply();
        }
    }

    public static IUserManager getUser() {
        IPushSubscription subscription = () -> subscriptionId;
        return () -> subscription;
    }

    /**
     * A push arrives (handed here, as no push service is reached): the app's notification service
     * extension, the class its manifest names under "com.onesignal.NotificationServiceExtension",
     * receives it on the calling thread. The stand-in shows no notification of its own, so a push
     * to an app without one is dropped.
     */
    public static void receive(Context context, String title, String body, String bigPicture, String launchUrl,
            JSONObject data) throws Exception {
        Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData;
        String extension = meta == null ? null : meta.getString("com.onesignal.NotificationServiceExtension");
        if (extension == null) {
            return;
        }
        INotification notification = new INotification() {
            public String getTitle() {
                return title;
            }

            public String getBody() {
                return body;
            }

            public String getBigPicture() {
                return bigPicture;
            }

            public String getLaunchURL() {
                return launchUrl;
            }

            public JSONObject getAdditionalData() {
                return data;
            }
        };
        INotificationReceivedEvent event = new INotificationReceivedEvent() {
            public Context getContext() {
                return context.getApplicationContext();
            }

            public INotification getNotification() {
                return notification;
            }

            public void preventDefault() {
            }
        };
        ((INotificationServiceExtension) Class.forName(extension).getDeclaredConstructor().newInstance())
                .onNotificationReceived(event);
    }
}
