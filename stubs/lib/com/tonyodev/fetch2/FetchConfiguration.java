package com.tonyodev.fetch2;

import android.content.Context;

/** Part of the Fetch2 stand-in (see Fetch): how a Fetch runs its downloads. */
public class FetchConfiguration {

    final Context context;
    final int concurrentLimit;
    final DefaultFetchNotificationManager notificationManager;
    final boolean retryOnNetworkGain;

    FetchConfiguration(Builder builder) {
        context = builder.context;
        concurrentLimit = builder.concurrentLimit;
        notificationManager = builder.notificationManager;
        retryOnNetworkGain = builder.retryOnNetworkGain;
    }

    public static class Builder {

        private final Context context;
        private int concurrentLimit = 1;
        private DefaultFetchNotificationManager notificationManager;
        private boolean retryOnNetworkGain;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** How many downloads run at once; the others wait in the queue. */
        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = Math.max(1, limit);
            return this;
        }

        /** Shows each download in a notification that this manager fills. */
        public Builder setNotificationManager(DefaultFetchNotificationManager manager) {
            notificationManager = manager;
            return this;
        }

        /** When on, a download that finds no network waits for one instead of failing. */
        public Builder enableRetryOnNetworkGain(boolean enabled) {
            retryOnNetworkGain = enabled;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
