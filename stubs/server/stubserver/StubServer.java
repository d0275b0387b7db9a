package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's server (the real one can't be had). A JDK HttpServer on 127.0.0.1 that
 * answers the form the app posts to Constant.SERVER_URL ({@code <base>/api.php}): the field
 * "method_name" picks the method, whose reply is computed from the data it loaded from data.json
 * and changes as the app sends changes. It also serves the media files and images the records
 * point at under {@code <base>/media/}. "{base}" in data.json stands for this server's address.
 */
public class StubServer {

    /** One posted form: its text fields and the bytes of its file parts. */
    public static class Form {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        public int page() {
            try {
                return Math.max(Integer.parseInt(get("page")), 1);
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    private final HttpServer http;
    private final Map<String, Function<Form, JsonElement>> methods = new HashMap<>();
    public final JsonObject data;
    public final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            data = JsonParser.parseString(text).getAsJsonObject();
        }
        Api.register(this);
        http.createContext("/api.php", this::api);
        http.createContext("/media/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/media/".length());
            byte[] body = Media.get(name);
            send(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body, Media.type(name));
        });
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app posts to. */
    public String apiUrl() {
        return base + "/api.php";
    }

    public void method(String name, Function<Form, JsonElement> reply) {
        methods.put(name, reply);
    }

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private void api(HttpExchange exchange) throws IOException {
        Form form = Multipart.parse(exchange);
        Function<Form, JsonElement> reply = methods.get(form.get("method_name"));
        JsonElement body;
        synchronized (this) {
            body = reply == null ? Api.list(Api.status("0", "Unknown method")) : reply.apply(form);
        }
        JsonObject root = new JsonObject();
        root.add("ONLINE_MP3", body);
        send(exchange, 200, gson.toJson(root).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in alone: {@code java stubserver.StubServer [port]}. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.apiUrl());
    }
}
