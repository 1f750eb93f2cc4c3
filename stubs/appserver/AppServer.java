// Stand-in for the app's own server: a small HTTP server on loopback (JDK com.sun.net.httpserver + Gson)
// that records the statistics and reward events posted to it, registers users, and serves the splash ad
// list and the switches from the operator's settings file it is started with.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends every path on a loopback HttpServer to handle, which reads each body and parses a POST
 * body as JSON; any other body, or JSON that is not an object, becomes an empty object. POSTs to
 * the two log paths are recorded whole, and stat events are recorded as their data object. A GET
 * on any of these three paths returns the recorded list, and each reply is wrapped in a result
 * with status 1. Registration numbers users from 1001 upward. The splash and startup paths copy
 * parts of the settings, and any unknown path gets a 404 with status 0.
 */
public class AppServer {

    /** The sign page: shows what the app sends it and calls the app through the Platform bridge. */
    static final String SIGN_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>sign</title></head>"
            + "<body><div id=\"msg\"></div>"
            + "<button onclick=\"Platform.showMultipleRewardVideos()\">more rewards</button><script>"
            + "function show(t){document.getElementById('msg').textContent=t;}"
            + "function text(d){return typeof d==='string'?d:JSON.stringify(d);}"
            + "function sendMessage(json){show(text(json));}"
            + "function handleMessage(key,data){show(key+': '+text(data));}"
            + "window.onload=function(){if(window.Platform){Platform.registerMessage('sign');}};"
            + "</script></body></html>";

    public final HttpServer server;
    public final JsonObject settings;
    public final Map<String, List<JsonObject>> recorded = new ConcurrentHashMap<>();
    public final AtomicLong nextUserId = new AtomicLong(1000);

    AppServer(HttpServer server, JsonObject settings) {
        this.server = server;
        this.settings = settings;
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the given settings JSON. */
    public static AppServer start(int port, File settingsJson) throws IOException {
        JsonObject settings = JsonParser.parseString(
                new String(Files.readAllBytes(settingsJson.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer app = new AppServer(http, settings);
        http.createContext("/", app::handle);
        http.start();
        return app;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What was recorded at a path, e.g. "/cash-statistics/log", in arrival order. */
    public List<JsonObject> events(String path) {
        return new ArrayList<>(recorded.getOrDefault(path, new ArrayList<>()));
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        if (post && !raw.trim().isEmpty()) {
            JsonElement el = JsonParser.parseString(raw);
            if (el.isJsonObject()) {
                body = el.getAsJsonObject();
            }
        }
        switch (path) {
            case "/cash-statistics/log":
            case "/reward/report":
                if (post) {
                    record(path, body);
                    reply(ex, 200, ok(null));
                } else {
                    reply(ex, 200, ok(list(path)));
                }
                return;
            case "/loan-statistics/stat":
                if (post) {
                    record(path, body.has("data") && body.get("data").isJsonObject()
                            ? body.getAsJsonObject("data") : new JsonObject());
                    reply(ex, 200, ok(null));
                } else {
                    reply(ex, 200, ok(list(path)));
                }
                return;
            case "/user/register": {
                long id = nextUserId.incrementAndGet();
                JsonObject user = new JsonObject();
                user.addProperty("userId", String.valueOf(id));
                user.addProperty("username", "user" + id);
                record(path, user);
                reply(ex, 200, ok(user));
                return;
            }
            case "/ad/splash-config": {
                JsonObject data = new JsonObject();
                if (settings.has("adInfo")) {
                    data.add("adInfo", settings.get("adInfo").deepCopy());
                }
                reply(ex, 200, ok(data));
                return;
            }
            case "/app/startup":
                reply(ex, 200, ok(settings.has("switches") ? settings.get("switches").deepCopy() : new JsonObject()));
                return;
            case "/h5/sign":
                byte[] page = SIGN_PAGE.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, page.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(page);
                }
                return;
            default:
                JsonObject result = new JsonObject();
                result.addProperty("status", 0);
                result.addProperty("msg", "no such path: " + path);
                JsonObject err = new JsonObject();
                err.add("result", result);
                reply(ex, 404, err);
        }
    }

    void record(String path, JsonObject event) {
        recorded.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(event);
    }

    JsonArray list(String path) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : events(path)) {
            arr.add(o);
        }
        return arr;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.addProperty("msg", "ok");
        JsonObject resp = new JsonObject();
        resp.add("result", result);
        if (data != null) {
            resp.add("data", data);
        }
        return resp;
    }

    static void reply(HttpExchange ex, int code, JsonObject json) throws IOException {
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
