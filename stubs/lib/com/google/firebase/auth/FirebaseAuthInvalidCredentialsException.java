package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Part of the Firebase Authentication stand-in (see FirebaseAuth): a refused credential. */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
