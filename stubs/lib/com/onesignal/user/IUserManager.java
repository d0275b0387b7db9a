package com.onesignal.user;

import com.onesignal.user.subscriptions.IPushSubscription;

/** Part of the OneSignal stand-in (see com.onesignal.OneSignal). */
public interface IUserManager {

    IPushSubscription getPushSubscription();
}
