package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Part of the Firebase Authentication stand-in (see FirebaseAuth): phone-number credentials. */
public class PhoneAuthProvider {

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** What a phone verification reports back. */
    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    /** Lets a verification SMS be sent again. */
    public static class ForceResendingToken {
    }
}
