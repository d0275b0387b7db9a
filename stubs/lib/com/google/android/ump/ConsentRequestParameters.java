/*
 * setTagForUnderAgeOfConsent ignores its flag here, unlike the SDK.
 */
package com.google.android.ump;

/** Part of the UMP stand-in (see UserMessagingPlatform). */
public class ConsentRequestParameters {

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
