package com.ts.utils;

import dj.DownloadItem;

import app.callback.ResultCallback;

public final class DownInstance1 implements ResultCallback {

    public static final DownInstance1 INSTANCE = new DownInstance1();

    private DownInstance1() {}

    @Override
    public final void call(Object obj) {
        // Expects a DownloadItem; any other type throws ClassCastException. The same item goes to
        // Methods first, then VideoDownloader.
        DownloadItem downloadItem = (DownloadItem) obj;
        Methods.selectedSong(downloadItem);
        VideoDownloader.selectedSong(downloadItem);
    }
}
