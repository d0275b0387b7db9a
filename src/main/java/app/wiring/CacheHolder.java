/*
 * Holds one c0_2 cache, which ModuleProvider's default case returns.
 */
package app.wiring;

import ie.c0_2;

public final class CacheHolder {

    public CacheHolder(c0_2 cache) {
        this.cache = cache;
    }

    public final c0_2 cache;
}
