package com.tonyodev.fetch2;

/** Part of the Fetch2 stand-in (see Fetch): the networks a download may use (ALL: any connected one). */
public enum NetworkType {
    ALL
}
