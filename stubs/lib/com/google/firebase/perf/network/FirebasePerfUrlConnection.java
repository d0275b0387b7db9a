package com.google.firebase.perf.network;

import java.io.IOException;

/**
 * Stand-in for Firebase Performance Monitoring's URLConnection wrapper (see
 * FirebasePerfOkHttpClient): it hands the connection back as it is; no timing is recorded.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
