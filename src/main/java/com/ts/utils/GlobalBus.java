package com.ts.utils;

import dn.b_2;

public class GlobalBus {
    private static b_2 sBus;

    /**
     * Caches the instance held in b_2.q, so callers here share it with any other code reading
     * b_2.q.
     */
    public static b_2 getBus() {
        if (sBus == null) {
            // shared default instance, created lazily with double-checked locking
            b_2 bus = b_2.q;
            if (bus == null) {
                synchronized (b_2.class) {
                    bus = b_2.q;
                    if (bus == null) {
                        bus = new b_2();
                        b_2.q = bus;
                    }
                }
            }
            sBus = bus;
        }

        return sBus;
    }
}
