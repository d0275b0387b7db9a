package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

/** Part of the Fetch2 stand-in (see Fetch): a request being fetched, and how far it has come. */
public class Download {

    final int id;
    final Request request;
    volatile Status status = Status.NONE;
    volatile long downloaded;
    volatile long total = -1;

    Download(int id, Request request) {
        this.id = id;
        this.request = request;
    }

    /** The path of the file the download writes. */
    public String getFile() {
        return request.file;
    }

    public Extras getExtras() {
        return request.extras;
    }

    /** 0-100, or -1 while the size is unknown. */
    int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : (status == Status.COMPLETED ? 100 : -1);
    }
}
