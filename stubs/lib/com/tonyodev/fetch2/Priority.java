package com.tonyodev.fetch2;

/** Part of the Fetch2 stand-in (see Fetch): waiting downloads of a higher priority start first. */
public enum Priority {
    LOW, NORMAL, HIGH
}
