package com.ts.utils;

import com.tonyodev.fetch2.Error;

import app.callback.ResultCallback;

public final class DownInstance1 implements ResultCallback {

    public static final DownInstance1 INSTANCE = new DownInstance1();

    private DownInstance1() {}

    @Override
    public final void call(Object obj) {
        // Fetch hands the enqueue error here. The same error goes to Methods first, then
        // VideoDownloader.
        Error downloadItem = (Error) obj;
        Methods.selectedSong(downloadItem);
        VideoDownloader.selectedSong(downloadItem);
    }
}
