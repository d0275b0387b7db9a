package com.tonyodev.fetch2;

/** Part of the Fetch2 stand-in (see Fetch): why a request or a download failed, with its cause. */
public final class Error {

    private final String name;
    private final Throwable throwable;

    Error(String name, Throwable throwable) {
        this.name = name;
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return throwable == null ? name : name + ": " + throwable;
    }
}
