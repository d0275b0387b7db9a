package com.tonyodev.fetch2;

import java.io.File;

/** Part of the Fetch2 stand-in (see Fetch): what a download's notification shows. */
public class DownloadNotification {

    final int id;
    final String title;
    final Status status;
    final int progress;

    DownloadNotification(Download download) {
        id = download.id;
        title = new File(download.getFile()).getName();
        status = download.status;
        progress = download.getProgress();
    }

    public String getTitle() {
        return title;
    }
}
