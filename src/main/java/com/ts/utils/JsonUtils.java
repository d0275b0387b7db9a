package com.ts.utils;

import androidx.window.layout.c_2;

import bn.h;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import dm.a_2;
import dm.i_2;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import om.d0_2;
import om.f0_2;
import om.v_2;
import om.x_2;
import om.z_2;

import pm.b_2;

import sm.e_2;

import wl.k_2;

public class JsonUtils {

    /**
     * Returns the response body as text, or "" when any step fails; Errors are rethrown.
     */
    public static String okhttpGET(String url) {
        x_2.a_2 builder = new x_2.a_2();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        k_2.f(unit, "unit");
        // Both builder fields get 20000 ms (20 s), and a new client is built on every call.
        builder.t = b_2.b(20000L, unit);
        builder.u = b_2.b(20000L, unit);
        x_2 okHttpClient = new x_2(builder);

        z_2.a_2 builder2 = new z_2.a_2();
        builder2.e(url);
        z_2 request = builder2.a();
        f0_2 responseBody;
        h source;
        try {
            responseBody = FirebasePerfOkHttpClient.execute(new e_2(okHttpClient, request, false)).y;
            source = responseBody.l();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        String jsonData;
        try {
            v_2 mediaType = responseBody.j();
            Charset charset;
            if (mediaType == null) {
                charset = null;
            } else {
                charset = a_2.b;
                // media type parameters are stored as name/value pairs
                String[] parameters = mediaType.c;
                // Names sit at even indexes with values at i + 1. The walk stops at last, and a
                // negative last skips it.
                int last = c_2.g0(0, parameters.length - 1, 2);
                String charsetName = null;
                if (last >= 0) {
                    int i = 0;
                    while (true) {
                        // Only the first charset parameter is used.
                        if (i_2.J1(parameters[i], "charset")) {
                            charsetName = parameters[i + 1];
                            break;
                        }
                        if (i == last) {
                            break;
                        }
                        i += 2;
                    }
                }
                if (charsetName != null) {
                    try {
                        // An illegal or unsupported name is ignored, which keeps a_2.b.
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
            // With no media type, a_2.b is used as well.
            jsonData = source.r0(b_2.s(source, charset == null ? a_2.b : charset));
        } catch (Throwable t) {
            // a9.c_2.a0 gets the failure here and null on success. If it throws, "" is returned
            // too.
            try {
                a9.c_2.a0(source, t);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            // Errors reach the caller; everything else is logged and yields "".
            if (t instanceof Error) {
                throw (Error) t;
            }
            t.printStackTrace();
            return "";
        }

        try {
            // Reached only after reading succeeded, yet a failure here still discards jsonData.
            a9.c_2.a0(source, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jsonData;

    }

    /**
     * Follows the same reading rules as okhttpGET, but sends requestBody as a POST with 25000 ms
     * (25 s) on both builder fields.
     */
    public static String okhttpPost(String url, d0_2 requestBody) {
        x_2.a_2 builder = new x_2.a_2();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        k_2.f(unit, "unit");
        builder.t = b_2.b(25000L, unit);
        builder.u = b_2.b(25000L, unit);
        x_2 okHttpClient = new x_2(builder);

        z_2.a_2 builder2 = new z_2.a_2();
        builder2.e(url);
        k_2.f(requestBody, "body");
        builder2.c("POST", requestBody);
        z_2 request = builder2.a();
        f0_2 responseBody;
        h source;

        try {
            responseBody = FirebasePerfOkHttpClient.execute(new e_2(okHttpClient, request, false)).y;
            source = responseBody.l();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        String jsonData;
        try {
            v_2 mediaType = responseBody.j();
            Charset charset;
            if (mediaType == null) {
                charset = null;
            } else {
                charset = a_2.b;
                // media type parameters are stored as name/value pairs
                String[] parameters = mediaType.c;
                int last = c_2.g0(0, parameters.length - 1, 2);
                String charsetName = null;
                if (last >= 0) {
                    int i = 0;
                    while (true) {
                        if (i_2.J1(parameters[i], "charset")) {
                            charsetName = parameters[i + 1];
                            break;
                        }
                        if (i == last) {
                            break;
                        }
                        i += 2;
                    }
                }
                if (charsetName != null) {
                    try {
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
            jsonData = source.r0(b_2.s(source, charset == null ? a_2.b : charset));
        } catch (Throwable t) {
            try {
                a9.c_2.a0(source, t);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            t.printStackTrace();
            return "";
        }

        try {
            a9.c_2.a0(source, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jsonData;
    }
}
