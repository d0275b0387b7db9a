package com.onesignal.notifications;

/**
 * Part of the OneSignal stand-in (see com.onesignal.OneSignal): the app's class named in its
 * manifest under the meta-data "com.onesignal.NotificationServiceExtension" receives each push.
 */
public interface INotificationServiceExtension {

    void onNotificationReceived(INotificationReceivedEvent event);
}
