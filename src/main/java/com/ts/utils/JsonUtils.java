/*
 * Runs blocking HTTP GET and POST calls through OkHttp and returns the response body as a string.
 * Firebase Performance records each call. Every failure is logged and returned as "", and no
 * exception reaches the caller except Errors. Callers therefore see the same "" for a failure as
 * for an empty body, so they must run these off the main thread.
 */
package com.ts.utils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class JsonUtils {

    public static String okhttpGET(String url) {
        // Builds a new client on every call, with 20-second connect and read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(20000L, unit);
        builder.readTimeout(20000L, unit);
        OkHttpClient okHttpClient = builder.build();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(url);
        Request request = builder2.build();
        ResponseBody responseBody;
        try {
            // OkHttp does not throw on HTTP error statuses, so a 404 or 500 still returns its
            // body. Only transport failures land in this catch.
            responseBody = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).body();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        String jsonData;
        try {
            // string() picks the charset from the media type, UTF-8 when it names none, and
            // closes the body.
            jsonData = responseBody.string();
        } catch (Throwable t) {
            // Errors such as OutOfMemoryError are rethrown, and any other failure while reading
            // the body becomes "".
            if (t instanceof Error) {
                throw (Error) t;
            }
            t.printStackTrace();
            return "";
        }
        return jsonData;

    }

    /**
     * Works like okhttpGET, but sends requestBody as a POST and uses 25-second timeouts.
     */
    public static String okhttpPost(String url, RequestBody requestBody) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(25000L, unit);
        builder.readTimeout(25000L, unit);
        OkHttpClient okHttpClient = builder.build();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(url);
        builder2.post(requestBody);
        Request request = builder2.build();
        ResponseBody responseBody;

        try {
            responseBody = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).body();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        String jsonData;
        try {
            // string() picks the charset from the media type, UTF-8 when it names none, and
            // closes the body.
            jsonData = responseBody.string();
        } catch (Throwable t) {
            if (t instanceof Error) {
                throw (Error) t;
            }
            t.printStackTrace();
            return "";
        }
        return jsonData;
    }
}
