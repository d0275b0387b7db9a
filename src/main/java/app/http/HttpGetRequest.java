/*
 * Performs an HTTPS GET and returns its status code and body as an HttpResponse. The constructor
 * stores the URL and parameter map and starts an empty headers map. execute() joins the parameters
 * onto the URL with appendQuery and logs the result at verbose level under the FirebaseCrashlytics
 * tag when that level is enabled. It then opens the connection with 10 second timeouts, sends the
 * headers and reads the whole body as UTF-8, and a finally block releases the stream and
 * connection.
 */
package app.http;

import com.google.firebase.crashlytics.internal.network.HttpResponse;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Basic HttpGet Request.
 */
public final class HttpGetRequest {

    /**
     * Constructor
     *
     * @param url    Url
     * @param params Params in HashMap
     */
    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        // Starts empty; callers fill it before execute(), which casts each key and value to String
        // and sends it as a request property.
        headers = new HashMap<>();
    }

    /**
     * Builds a query string from the given parameters and appends it to a url.
     */
    public static String appendQuery(
            String append, Map value) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator =
                value.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, String> me = iterator.next();
            // Only values are URL-encoded as UTF-8, while keys go in as given; a null value yields
            // key= with nothing after it.
            sb.append(me.getKey()).append("=").append(
                    me.getValue() != null ? URLEncoder.encode(me.getValue(), "UTF-8") : "");
        }
        while (iterator.hasNext()) {
            Map.Entry<String, String> me = iterator.next();
            sb.append("&").append(me.getKey()).append("=").append(
                    me.getValue() != null ? URLEncoder.encode(me.getValue(), "UTF-8") : "");
        }
        String query = sb.toString();
        // An empty map leaves the URL untouched, so no stray ? is added.
        if (query.isEmpty()) {
            return append;
        }
        // Example: /p with {a: "x y"} gives /p?a=x+y, and /p?z=1 gives /p?z=1&a=x+y; a URL already
        // ending in & gets no second &.
        if (append.contains("?")) {
            if (!append.endsWith("&")) {
                query = "&".concat(query);
            }
            return append + query;
        } else {
            return append + "?" + query;
        }
    }


    /**
     * Builds the url, connects and retrieves the response.
     */
    public HttpResponse execute() throws IOException {
        HttpsURLConnection urlConnection = null;
        InputStream in = null;
        String responseString = null;
        try {
            // url here is the field, because the local url declared below is not yet in scope.
            String urlInString = appendQuery(url, params);

            String logMsg = "GET Request URL: " + urlInString;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", logMsg, null);
            }

            URL url = new URL(urlInString);
            // The cast requires an https URL, since any other connection type throws
            // ClassCastException here.
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                // Headers are added before connect(), because request properties cannot be set
                // once the connection is made.
                urlConnection.addRequestProperty((String) pair.getKey(), (String) pair.getValue());
            }
            urlConnection.connect();

            int code = urlConnection.getResponseCode();

            in = urlConnection.getInputStream();
            if (in != null) {
                BufferedReader is = new BufferedReader(
                        new InputStreamReader(in,
                                "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();
                int i;
                while ((i = is.read(buffer)) != -1) {
                    sb.append(buffer, 0, i);
                }
                // If no stream is returned, responseString stays null and the HttpResponse carries
                // a null body.
                responseString = sb.toString();
            }
            return new HttpResponse(code, responseString);
        } finally {
            // The null checks cover a failure that happens before the stream or connection is
            // obtained.
            if (in != null) {
                in.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public final Map<String, String> params;
    public final HashMap headers;

    public final String url;
}
