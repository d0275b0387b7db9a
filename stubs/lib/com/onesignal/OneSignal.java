package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.user.IUserManager;
import com.onesignal.user.subscriptions.IPushSubscription;

import java.util.UUID;

/**
 * Stand-in for the OneSignal push SDK (its served builds need newer androidx and Firebase than this
 * build takes). No push service is reached: initWithContext gives this install one push
 * subscription id, kept in the app's preferences, which the app sends to its server as the player id.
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
}
