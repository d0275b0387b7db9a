package com.tonyodev.fetch2core;

import java.util.HashMap;
import java.util.Map;

/** Part of the Fetch2 stand-in (see com.tonyodev.fetch2.Fetch): the string values a request carries. */
public class Extras {

    protected final Map<String, String> map = new HashMap<>();

    public String getString(String key, String defaultValue) {
        String value = map.get(key);
        return value == null ? defaultValue : value;
    }
}
