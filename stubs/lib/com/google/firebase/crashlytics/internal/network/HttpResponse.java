package com.google.firebase.crashlytics.internal.network;

/**
 * Part of the Firebase Crashlytics stand-in (the registry serves only builds that need a newer
 * Firebase and androidx than this build takes): the status code and body of an HTTP reply, as
 * app.http.HttpGetRequest returns them.
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
