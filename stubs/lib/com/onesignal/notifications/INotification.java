package com.onesignal.notifications;

import org.json.JSONObject;

/** Part of the OneSignal stand-in (see com.onesignal.OneSignal): a push as it arrived. */
public interface INotification {

    String getTitle();

    String getBody();

    /** The URL of the push's big picture, or null. */
    String getBigPicture();

    /** The URL the push opens, or null. */
    String getLaunchURL();

    /** The push's own key/value data, or null when it has none. */
    JSONObject getAdditionalData();
}
