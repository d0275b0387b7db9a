/*
 * Unlike the Fetch2 Request, this stub derives no id from url and file.
 */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the Fetch2 stand-in (see Fetch): what to fetch (url) into which file, and how. */
public class Request {

    final String url;
    final String file;
    final Map<String, String> headers = new LinkedHashMap<>();
    Priority priority = Priority.NORMAL;
    NetworkType networkType = NetworkType.ALL;
    String tag;
    Extras extras = new Extras();

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }
}
