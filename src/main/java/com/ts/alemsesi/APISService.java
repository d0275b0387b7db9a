package com.ts.alemsesi;

/** What the settings' app links do (Methods.manageClick). */
public enum APISService {
    Status_RATE, Status_SHARE, Status_MORE_APPS
}
