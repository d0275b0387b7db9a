/*
 * Singleton ResultCallback that ignores the object it receives and only logs a start message
 * through Utils.log.
 */
package com.ts.utils;

import app.callback.ResultCallback;

public final class DownInstance implements ResultCallback {

    public static final DownInstance INSTANCE = new DownInstance();

    private DownInstance() {}

    @Override
    public final void call(Object obj) {
        Utils.log("started to download");
    }
}
