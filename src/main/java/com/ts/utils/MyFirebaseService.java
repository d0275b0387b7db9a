/*
 * Passes new messaging tokens straight to FirebaseMessagingService without extra handling.
 */
package com.ts.utils;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String mToken) {
        super.onNewToken(mToken);
    }

}
