package com.google.android.ump;

/** Part of the UMP stand-in (see UserMessagingPlatform): never produced. */
public class FormError {
}
