package com.ts.utils;

import org.greenrobot.eventbus.EventBus;

public class GlobalBus {
    private static EventBus sBus;

    /**
     * Caches EventBus's default instance, so callers here share it with any other code reading
     * EventBus.getDefault(). Events go out with postSticky: the subscribers are sticky and take
     * the events off with removeStickyEvent once handled.
     */
    public static EventBus getBus() {
        if (sBus == null) {
            sBus = EventBus.getDefault();
        }

        return sBus;
    }
}
