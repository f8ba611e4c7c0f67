/**
 * Stand-in for the app's OA/Houe backend, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 with an in-memory store seeded from stubs/server/seed.json.
 * Each endpoint a job calls is a route (registered by the *Api classes beside this one) that reads or
 * changes the store and answers in the shape the app's handler for that endpoint reads.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: answers a call with an object that is sent as JSON (a String is sent as it is). */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A request as the routes see it. */
    public static class Call {
        public String path;
        public Map<String, String> params = new LinkedHashMap<>();
        public String token;
        public byte[] body;
        public String contentType;
        /** Files of a multipart upload: part name to the file's name and bytes. */
        public Map<String, String> fileNames = new LinkedHashMap<>();
        public Map<String, byte[]> files = new LinkedHashMap<>();
        public Store store;

        public String get(String name) {
            return params.get(name);
        }

        /** The user the "token" header (or a token/uid parameter) stands for, or null. */
        public Map<String, Object> user() {
            String t = token != null && !token.isEmpty() ? token : params.get("token");
            Map<String, Object> u = store.userByToken(t);
            if (u == null && params.get("uid") != null) u = store.find("users", "id", params.get("uid"));
            return u;
        }
    }

    /** Rows a page of a Houe list. */
    public static final int PAGE_SIZE = 10;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    public final Store store;

    private StubServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        LoginApi.register(this);
        AttendanceApi.register(this);
        ApprovalApi.register(this);
        OaProfileApi.register(this);
        HoueHomeApi.register(this);
        LeadsApi.register(this);
        SocialApi.register(this);
        PostsApi.register(this);
    }

    /** Starts a server on a free port of 127.0.0.1 with a store seeded from seed.json. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.seeded());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's AppConfig.baseUrl points at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a route; the path is the one the app names, with or without its leading "/" and "/Admin/". */
    public void route(String path, Route route) {
        routes.put(normalize(path), route);
    }

    static String normalize(String path) {
        String p = ("/" + path.trim()).replaceAll("/+", "/");
        if (p.startsWith("/Admin/")) p = p.substring("/Admin".length());
        int hash = p.indexOf('#');
        if (hash >= 0) p = p.substring(0, hash);
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** An OA (".do") reply: {code:"0000", message:"成功", ...fields}. */
    public static Map<String, Object> ok(Object... fields) {
        return oa("0000", "成功", fields);
    }

    public static Map<String, Object> oa(String code, String message, Object... fields) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", "0000".equals(code));
        reply.put("code", code);
        reply.put("message", message);
        for (int i = 0; i + 1 < fields.length; i += 2) reply.put((String) fields[i], fields[i + 1]);
        return reply;
    }

    /** A reply of the Houe family: {key: value, ...} with the keys its handler reads (code 1, state "1", status 1). */
    public static Map<String, Object> houe(Object... fields) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) reply.put((String) fields[i], fields[i + 1]);
        return reply;
    }

    /** The OA reply for a call without a live session. */
    public static Map<String, Object> sessionGone() {
        return oa("1001", "登录已失效，请重新登录");
    }

    /** A whole number from a parameter or a column, 0 when it is none. */
    public static int number(Object value) {
        try {
            return Integer.parseInt(Store.text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Page p (from 1) of the rows, PAGE_SIZE a page; empty past the end. */
    public static List<Map<String, Object>> page(List<Map<String, Object>> rows, String p) {
        return page(rows, p, PAGE_SIZE);
    }

    public static List<Map<String, Object>> page(List<Map<String, Object>> rows, String p, int size) {
        int from = (Math.max(1, number(p)) - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The name/value pairs an app appends to a route's path: base + "/uid/7/page/2" gives {uid: 7, page: 2}. */
    public static Map<String, String> segments(String path, String base) {
        Map<String, String> pairs = new LinkedHashMap<>();
        String[] parts = path.length() > base.length() ? path.substring(base.length() + 1).split("/") : new String[0];
        for (int i = 0; i + 1 < parts.length; i += 2) pairs.put(parts[i], parts[i + 1]);
        return pairs;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.store = store;
        call.path = normalize(exchange.getRequestURI().getRawPath());
        call.token = exchange.getRequestHeaders().getFirst("token");
        call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        call.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        if (call.contentType == null || call.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(call.body, StandardCharsets.UTF_8), call.params);
        } else if (call.contentType.startsWith("multipart/form-data")) {
            Multipart.parse(call);
        }
        Route route = routes.get(call.path);
        // ids the app appends to a path (".../uid/7/begin/3"): the route of the longest registered base
        for (String p = call.path; route == null && p.lastIndexOf('/') > 0; ) route = routes.get(p = p.substring(0, p.lastIndexOf('/')));
        int status = 200;
        String text;
        try {
            if (route == null) {
                status = 404;
                text = GSON.toJson(oa("0404", "没有这个接口: " + call.path));
            } else {
                Object answer;
                synchronized (store) {
                    answer = route.answer(call);
                }
                text = answer instanceof String ? (String) answer : GSON.toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            text = GSON.toJson(oa("110007", String.valueOf(e)));
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
