package com.tonyodev.fetch2;

/** Part of the Fetch2 stand-in (see Fetch): where a download stands. */
public enum Status {
    NONE, ADDED, QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED
}
