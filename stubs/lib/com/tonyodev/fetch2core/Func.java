package com.tonyodev.fetch2core;

/** Part of the Fetch2 stand-in (see com.tonyodev.fetch2.Fetch): a callback given one result. */
public interface Func<R> {
    void call(R result);
}
