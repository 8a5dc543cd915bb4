// Part of the backend stand-in (stubs/server): the in-memory store, the reference data and the JSON/paging helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Tables of JSON objects keyed by id, sessions, reference data. All access runs under the server's lock. */
final class Store {
    final JsonObject ref;
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private long seq = 1000;
    static final SecureRandom RND = new SecureRandom();

    Store(JsonObject ref) { this.ref = ref; }

    /** reference.json: system property stub.data, else stubs/server/data/reference.json under the working directory. */
    static JsonObject loadReference() {
        String path = System.getProperty("stub.data", "stubs/server/data/reference.json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read reference data " + new File(path).getAbsolutePath()
                    + " (set -Dstub.data=<path>)", e);
        }
    }

    synchronized long nextId() { return ++seq; }

    // ---------------------------------------------------------------- tables

    Map<Long, JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    JsonObject insert(String table, JsonObject o) {
        long id = nextId();
        o.addProperty("id", id);
        if (!o.has("createTime")) o.addProperty("createTime", now());
        table(table).put(id, o);
        return o;
    }

    JsonObject get(String table, long id) { return table(table).get(id); }

    JsonObject get(String table, String id) {
        try { return get(table, Long.parseLong(id.trim())); } catch (Exception e) { return null; }
    }

    JsonObject remove(String table, long id) { return table(table).remove(id); }

    /** Rows matching the filter, newest first. */
    List<JsonObject> where(String table, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) if (f.test(o)) out.add(0, o);
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> f) {
        for (JsonObject o : table(table).values()) if (f.test(o)) return o;
        return null;
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject user(long id) { return get("user", id); }

    JsonObject user(String id) { return get("user", id); }

    JsonObject userByPhone(String phone) { return phone == null ? null : first("user", u -> phone.equals(s(u, "phone"))); }

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Long id = sessions.get(token);
        return id == null ? null : user(id);
    }

    /** A new session for the user: token and IM token "<userid>:<hex>" are written into the user. */
    String newSession(JsonObject u) {
        String token = hex(16);
        long id = u.get("userid").getAsLong();
        sessions.put(token, id);
        u.addProperty("token", token);
        u.addProperty("imtoken", id + ":" + hex(8));
        u.addProperty("lastLoginTime", now());
        return token;
    }

    void endSession(String token) { if (token != null) sessions.remove(token); }

    void endAllSessions(long userId) { sessions.values().removeIf(v -> v == userId); }

    // ---------------------------------------------------------------- reference data

    /** The server's own address, put in place of "{base}" in reference data (image and page links). */
    String base = "";

    JsonArray refArray(String key) {
        JsonElement e = ref.get(key);
        return e != null && e.isJsonArray() ? JsonParser.parseString(e.toString().replace("{base}", base)).getAsJsonArray() : new JsonArray();
    }

    JsonObject refObject(String key) {
        JsonElement e = ref.get(key);
        return e != null && e.isJsonObject() ? JsonParser.parseString(e.toString().replace("{base}", base)).getAsJsonObject() : new JsonObject();
    }

    /** Finds a row by id in a reference list; children searched under "children"/"cities"/"counties". */
    JsonObject refFind(String key, String id) {
        return id == null ? null : find(refArray(key), id);
    }

    private static JsonObject find(JsonArray a, String id) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(s(o, "id"))) return o;
            for (String k : new String[]{"children", "cities", "counties"}) {
                if (o.has(k)) { JsonObject f = find(o.getAsJsonArray(k), id); if (f != null) return f; }
            }
        }
        return null;
    }

    String regionName(String id) { JsonObject o = refFind("regions", id); return o == null ? null : s(o, "name"); }

    String industryName(String id) { JsonObject o = refFind("industries", id); return o == null ? null : s(o, "name"); }

    // ---------------------------------------------------------------- JSON helpers (static)

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        o.add(k, tree(v));
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        return StubServer.GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }

    /** String value of a field, or null. */
    static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long n(JsonObject o, String k) {
        try { return Long.parseLong(s(o, k)); } catch (Exception e) { return 0; }
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (Exception e) { return 0; }
    }

    static boolean eq(JsonObject o, String k, Object v) { return v != null && String.valueOf(v).equals(s(o, k)); }

    /** A deep copy (views handed out must not alias stored rows). */
    static JsonObject copy(JsonObject o) { return o == null ? null : o.deepCopy(); }

    /** Copies the request's fields (JSON body first, then params) into a row, except the listed keys. */
    static JsonObject fill(JsonObject row, Req r, String... except) {
        java.util.Set<String> skip = new java.util.HashSet<>(java.util.Arrays.asList(except));
        skip.add("token");
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) if (!skip.contains(e.getKey())) row.add(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : r.params.entrySet())
            if (!skip.contains(e.getKey()) && !r.json().has(e.getKey())) row.addProperty(e.getKey(), e.getValue());
        return row;
    }

    /** A list as JSON array of strings: accepts a JSON array, a JSON string of an array, or "a,b,c". */
    static JsonArray list(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) return e.getAsJsonArray();
        String s = e.getAsString().trim();
        if (s.startsWith("[")) try { return JsonParser.parseString(s).getAsJsonArray(); } catch (RuntimeException ignored) { }
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** Page of a list: {startPage, countPage, totalCount, data}; params startPage (1-based) and total (page size). */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        int size = Math.max(1, r.i("total", r.i("pageSize", 10)));
        int start = Math.max(1, r.i("startPage", r.i("pageNum", 1)));
        int count = (all.size() + size - 1) / size;
        JsonArray data = new JsonArray();
        for (int i = (start - 1) * size; i < Math.min(all.size(), start * size); i++) data.add(all.get(i));
        return obj("startPage", start, "countPage", count, "totalCount", all.size(), "pageSize", size, "data", data);
    }

    /** Legacy cursor paging: items (newest first) after lastid/minid/minorderid, or from startindex; 10 at a time. */
    static JsonArray cursor(List<JsonObject> all, Req r) {
        String last = r.any("lastid", "minid", "minorderid");
        int from = 0;
        if (last != null && !last.equals("0")) {
            long l;
            try { l = Long.parseLong(last); } catch (Exception e) { l = Long.MAX_VALUE; }
            while (from < all.size() && n(all.get(from), "id") >= l) from++;
        } else {
            from = Math.max(0, r.i("startindex", 0));
        }
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + 10); i++) a.add(all.get(i));
        return a;
    }
}
