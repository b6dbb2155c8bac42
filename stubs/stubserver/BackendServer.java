package stubserver;

import com.daltedex.smartdialer.utils.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in (stubs/) for the app's backend server: a small working replacement on 127.0.0.1. It keeps
 * each user's state in memory, keyed by the {@code _token} query parameter, checks {@code _sign} on
 * POSTs and answers in the backend's envelope
 * {@code {"resultCode":2000,"errMsg":"","timestamp":<s>,"result":{...}}}. The endpoints are added by
 * the API classes beside it.
 */
public final class BackendServer {
    public static final int OK = 2000;
    public static final int BAD_SIGN = 4001;
    public static final int BAD_REQUEST = 4000;
    public static final int NOT_FOUND = 4004;

    /** One endpoint: returns the result object of a successful call, or throws {@link ApiError}. */
    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    /** A failed call: the envelope carries the code and message and no result. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as the endpoints see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        public final String token;

        Call(String method, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = query.containsKey("_token") ? query.get("_token") : "";
        }

        public JsonObject json() throws ApiError {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(BAD_REQUEST, "bad body");
            }
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> states = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the server with every endpoint; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        // the endpoints, one API class a line
        QuizApi.register(backend);
        WithdrawApi.register(backend);
        HostApi.register(backend);
        FeedbackApi.register(backend);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** The user's shared account: cash, correct answers and the credit log. */
    public User user(String token) {
        return state(token, User.class);
    }

    /** The state of one area (its class) for one user, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String token, Class<T> cls) {
        return (T) states.computeIfAbsent(cls.getName() + "/" + token, k -> {
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        Call call = new Call(method, uri.getPath(), query, body);
        JsonObject envelope = new JsonObject();
        int code = OK;
        String msg = "";
        try {
            if ("POST".equals(method)) {
                checkSign(call);
            }
            Route route = routes.get(method + " " + uri.getPath());
            if (route == null) {
                // a route for a folder ("/dir/") takes every file in it
                route = routes.get(method + " " + uri.getPath().substring(0, uri.getPath().lastIndexOf('/') + 1));
            }
            if (route == null) {
                throw new ApiError(NOT_FOUND, "no such api");
            }
            Object result;
            synchronized (this) {
                result = route.handle(call);
            }
            if (result != null) {
                envelope.add("result", GSON.toJsonTree(result));
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
        }
        envelope.addProperty("resultCode", code);
        envelope.addProperty("errMsg", msg);
        envelope.addProperty("timestamp", System.currentTimeMillis() / 1000);
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // the OSS-style store (PUT) refuses with an HTTP error status, as OSS does
        exchange.sendResponseHeaders(code != OK && "PUT".equals(method) ? 400 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void checkSign(Call call) throws ApiError {
        String sign = call.query.get("_sign");
        try {
            int ts = Integer.parseInt(call.query.get("_ts"));
            if (sign != null && sign.equals(NetworkUtil.createSign(call.path, ts))) {
                return;
            }
        } catch (NumberFormatException e) {
            // no time stamp: refused below
        }
        throw new ApiError(BAD_SIGN, "bad sign");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
