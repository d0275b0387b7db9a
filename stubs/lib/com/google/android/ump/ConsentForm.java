package com.google.android.ump;

/** Part of the UMP stand-in (see UserMessagingPlatform): no form is ever shown. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
