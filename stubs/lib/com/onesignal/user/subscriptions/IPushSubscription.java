package com.onesignal.user.subscriptions;

/** Part of the OneSignal stand-in (see com.onesignal.OneSignal). */
public interface IPushSubscription {

    /** This install's subscription id; "" before initWithContext. */
    String getId();
}
