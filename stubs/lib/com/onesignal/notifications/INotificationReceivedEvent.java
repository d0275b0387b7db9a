package com.onesignal.notifications;

import android.content.Context;

/** Part of the OneSignal stand-in (see com.onesignal.OneSignal): a push handed to the app. */
public interface INotificationReceivedEvent {

    Context getContext();

    INotification getNotification();

    /** The app shows the push itself. (The stand-in never shows one of its own.) */
    void preventDefault();
}
