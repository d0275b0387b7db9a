package com.tonyodev.fetch2core;

/** Part of the Fetch2 stand-in (see com.tonyodev.fetch2.Fetch): extras that can be filled. */
public class MutableExtras extends Extras {

    public void putString(String key, String value) {
        map.put(key, value);
    }
}
