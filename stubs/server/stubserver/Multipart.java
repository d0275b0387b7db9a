/*
 * Reads a posted body into a Form. For multipart content types it splits the body on the boundary,
 * putting parts with a filename into files and the rest into text fields. Any other body is
 * decoded as urlencoded pairs, and pairs with no name are skipped.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads the form the app posts: multipart/form-data, or urlencoded. */
class Multipart {

    static StubServer.Form parse(HttpExchange exchange) throws IOException {
        StubServer.Form form = new StubServer.Form();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            byte[] sep = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary.getBytes(StandardCharsets.ISO_8859_1), 0) + boundary.length();
            while (pos >= 0 && pos + 2 <= body.length && body[pos] == '\r') {
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                String headers = new String(body, pos + 2, headersEnd - pos - 2, StandardCharsets.UTF_8);
                int end = indexOf(body, sep, headersEnd + 4);
                byte[] value = Arrays.copyOfRange(body, headersEnd + 4, end);
                String name = attribute(headers, "name");
                if (headers.contains("filename=")) {
                    form.files.put(name, value);
                } else {
                    form.fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
                pos = end + sep.length;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"") + name.length() + 3;
        return headers.substring(i, headers.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
