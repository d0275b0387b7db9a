/*
 * Singleton ResultCallback that casts its argument to a List and passes that same list to
 * Methods.endDownload, then to VideoDownloader.endDownload.
 */
package com.ts.utils;

import java.util.List;

import app.callback.ResultCallback;

public final class DownInstance2 implements ResultCallback {

    public static final DownInstance2 INSTANCE = new DownInstance2();

    private DownInstance2() {}

    @Override
    public final void call(Object obj) {
        List list = (List) obj;
        Methods.endDownload(list);
        VideoDownloader.endDownload(list);
    }
}
