// Part of the backend stand-in (stubs/server): one parsed request (query, form, JSON and multipart bodies, path variables, caller).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request: every parameter source merged into one map (query, form fields, top-level JSON fields, multipart fields). */
final class Req {
    final StubServer srv;
    final String method, path;
    final boolean stackA;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> vars;
    final List<String> uploads = new ArrayList<>(); // URLs of stored multipart files
    JsonElement body;
    private final String headerToken;

    Req(StubServer srv, HttpExchange ex, String path, Map<String, String> vars, boolean stackA) throws IOException {
        this.srv = srv;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.vars = vars;
        this.stackA = stackA;
        this.headerToken = ex.getRequestHeaders().getFirst("token");
        parseQuery(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (raw.length == 0) return;
        if (ct.startsWith("multipart/")) {
            multipart(raw, ct);
        } else if (ct.contains("x-www-form-urlencoded")) {
            parseQuery(new String(raw, StandardCharsets.UTF_8));
        } else {
            String s = new String(raw, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{") || s.startsWith("[") || s.startsWith("\"")) {
                try {
                    body = JsonParser.parseString(s);
                    if (body.isJsonPrimitive() && body.getAsJsonPrimitive().isString()) {
                        String inner = body.getAsString().trim(); // a JSON document sent as a JSON string
                        if (inner.startsWith("{") || inner.startsWith("[")) body = JsonParser.parseString(inner);
                    }
                } catch (RuntimeException e) { body = null; }
                if (body != null && body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (v.isJsonPrimitive()) params.putIfAbsent(e.getKey(), v.getAsString());
                        else if (!v.isJsonNull()) params.putIfAbsent(e.getKey(), v.toString());
                    }
                }
            } else if (s.contains("=")) {
                parseQuery(s);
            }
        }
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = decode(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : decode(kv.substring(i + 1));
            params.putIfAbsent(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** multipart/form-data: text parts become params, file parts are stored and their URLs kept in {@link #uploads}. */
    private void multipart(byte[] raw, String ct) throws IOException {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).replace("\"", "");
        if (b.contains(";")) b = b.substring(0, b.indexOf(';'));
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(raw, start, hdrEnd - start, StandardCharsets.UTF_8);
            int dataStart = hdrEnd + 4, dataEnd = next - 2; // strip CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(raw, dataStart, Math.max(dataStart, dataEnd));
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (filename != null) {
                uploads.add(storeFile(filename, data));
                if (name != null) params.putIfAbsent(name, uploads.get(uploads.size() - 1));
            } else if (name != null) {
                params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Stores an uploaded file in the server's temp folder; returns the URL that serves it. */
    String storeFile(String original, byte[] data) throws IOException {
        String ext = "";
        int dot = original.lastIndexOf('.');
        if (dot >= 0 && original.length() - dot <= 6) ext = original.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        if (ext.isEmpty()) ext = ".jpg";
        String name = "f" + srv.db.nextId() + ext;
        Files.write(new File(srv.fileDir, name).toPath(), data);
        return srv.baseUrl() + "/files/" + name;
    }

    // ---------------------------------------------------------------- accessors

    String p(String k) { String v = params.get(k); return v == null ? vars.get(k) : v; }

    String p(String k, String def) { String v = p(k); return v == null || v.isEmpty() ? def : v; }

    /** First non-empty of several parameter spellings (userId / userid, ...). */
    String any(String... keys) { for (String k : keys) { String v = p(k); if (v != null && !v.isEmpty()) return v; } return null; }

    int i(String k, int def) {
        try { return Integer.parseInt(p(k, "").trim()); } catch (Exception e) { return def; }
    }

    long l(String k) {
        String v = p(k);
        try { return Long.parseLong(v.trim()); } catch (Exception e) { throw new StubServer.ApiError(stackA ? "2" : "999999", "参数错误: " + k); }
    }

    long v(String var) { return l(var); }

    JsonObject json() { return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }

    JsonArray jsonArray() {
        if (body != null && body.isJsonArray()) return body.getAsJsonArray();
        return new JsonArray();
    }

    String token() {
        String t = headerToken;
        if (t == null || t.isEmpty()) t = p("token");
        return t;
    }

    /** The caller, or null when the token is missing or unknown. */
    JsonObject userOpt() { return srv.db.userByToken(token()); }

    /** The caller; fails with "token为空" (stack A) or 100004 (stacks B/C) when not signed in. */
    JsonObject user() {
        JsonObject u = userOpt();
        if (u == null) throw new StubServer.ApiError(stackA ? "401" : "100004", stackA ? "token为空" : "token失效,请重新登录");
        return u;
    }

    long uid() { return user().get("userid").getAsLong(); }

    /** Stack-A error for a missing record (code other than "1": detail screens close). */
    StubServer.ApiError notFound(String what) { return new StubServer.ApiError(stackA ? "2" : "999999", what + "不存在"); }
}
