package com.google.firebase.auth;

/** Part of the Firebase Authentication stand-in (see FirebaseAuth): the result of a sign-in. */
public interface AuthResult {
}
