/** Part of the backend stand-in (see StubServer): the in-memory store, tables of rows seeded from seed.json. */
package server;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables;
    private final Map<String, String> tokens = new HashMap<>();
    private int lastId = 1000;

    private Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            Map<String, List<Map<String, Object>>> tables = StubServer.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
            return new Store(tables);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/seed.json", e);
        }
    }

    /** The rows of a table (created empty on first use). */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    /** The first row whose column equals the value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && text(row.get(column)).equals(text(value))) return row;
        }
        return null;
    }

    /** All rows whose column equals the value (compared as text). */
    public synchronized List<Map<String, Object>> all(String table, String column, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && text(row.get(column)).equals(text(value))) found.add(row);
        }
        return found;
    }

    /** Adds a row with a new "id" and returns it. */
    public synchronized Map<String, Object> add(String table, Object... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(++lastId));
        for (int i = 0; i + 1 < fields.length; i += 2) row.put((String) fields[i], fields[i + 1]);
        table(table).add(row);
        return row;
    }

    public synchronized String issueToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, text(user.get("id")));
        return token;
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    public synchronized Map<String, Object> userByToken(String token) {
        return token == null ? null : find("users", "id", tokens.get(token));
    }

    public static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return value == null ? "" : String.valueOf(value);
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
