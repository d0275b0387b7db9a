package com.google.firebase.auth;

/** Part of the Firebase Authentication stand-in (see FirebaseAuth): a verification id and its SMS code. */
public class PhoneAuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
