// Part of the backend stand-in (stubs/server): the HTTP server, its route registry and the three response envelopes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A small working replacement of the app's backend. Routes by path only (the host is ignored).
 * Paths under {@code /app-api/} answer with stack A's envelope {status, code, message, msg, data};
 * every other path with the legacy envelope {code:"000000", msg, data} (stacks B and C).
 */
public final class StubServer {

    /** One endpoint: returns the {@code data} of the envelope, or throws {@link ApiError}. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** A handler's failure: the code and message go into the envelope. */
    public static final class ApiError extends RuntimeException {
        final String code;
        public ApiError(String code, String msg) { super(msg); this.code = code; }
    }

    /** A raw answer (HTML page, file) that bypasses the envelope. */
    static final class Raw {
        final String type; final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    final Store db;
    final File fileDir;
    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();
    private final Map<String, String> lastCodes = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        db = new Store(Store.loadReference());
        fileDir = Files.createTempDirectory("stubserver-files").toFile();
        fileDir.deleteOnExit();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        db.base = baseUrl();
        new Accounts(this);
        new Home(this);
        new Purchase(this);
        new Supply(this);
        new Circle(this);
        new Mail(this);
        new Website(this);
        new Wallet(this);
        new Activity(this);
        new Im(this);
        new RedPacket(this);
        new Legacy(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    /** The last verification code "sent" to this phone, or null (tests read it as a person reads the SMS). */
    public String lastCode(String phone) { synchronized (lastCodes) { return lastCodes.get(phone); } }

    /** For tests: the rows of one table as JSON text (a copy), e.g. "feedback" or the "user" rows. */
    public String rows(String table) { synchronized (db) { return new com.google.gson.Gson().toJson(db.table(table).values()); } }

    void sms(String phone, String code) {
        synchronized (lastCodes) { lastCodes.put(phone, code); }
        System.out.println("SMS to " + phone + ": " + code);
        System.out.flush();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stub server listening on " + s.baseUrl());
        System.out.println("  stack A: " + s.baseUrl() + "/app-api/   stacks B and C: " + s.baseUrl() + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routes

    /** Registers a path; segments written {name} are path variables. */
    void route(String path, Handler h) {
        if (path.contains("{")) patterns.add(new Object[]{split(path), h});
        else exact.put(norm(path), h);
    }

    /** Registers a stack-A path (relative to /app-api/). */
    void a(String path, Handler h) { route("/app-api/" + path, h); }

    private static String norm(String p) {
        p = p.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static String[] split(String p) { return norm(p).substring(1).split("/"); }

    private Handler match(String path, Map<String, String> vars) {
        Handler h = exact.get(path);
        if (h != null) return h;
        String[] segs = split(path);
        for (Object[] pt : patterns) {
            String[] ps = (String[]) pt[0];
            if (ps.length != segs.length) continue;
            Map<String, String> v = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < ps.length && ok; i++) {
                if (ps[i].startsWith("{")) v.put(ps[i].substring(1, ps[i].length() - 1), Req.decode(segs[i]));
                else ok = ps[i].equals(segs[i]);
            }
            if (ok) { vars.putAll(v); return (Handler) pt[1]; }
        }
        return null;
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        String path = norm(ex.getRequestURI().getRawPath());
        boolean stackA = path.startsWith("/app-api/");
        Object out;
        try {
            if (path.startsWith("/files/")) {
                out = file(path.substring(7));
            } else {
                Map<String, String> vars = new HashMap<>();
                Handler h = match(path, vars);
                if (h == null) {
                    out = Pages.page(this, path, ex.getRequestURI().getRawQuery());
                    if (out == null) {
                        System.err.println("stub server: no route for " + ex.getRequestMethod() + " " + path);
                        out = envelope(stackA, "404", "未实现: " + path, null);
                    }
                } else {
                    Req r = new Req(this, ex, path, vars, stackA);
                    Object data;
                    synchronized (db) { data = h.handle(r); }
                    out = data instanceof Raw ? data : envelope(stackA, null, null, data);
                }
            }
        } catch (ApiError e) {
            out = envelope(stackA, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(stackA, "999999", "服务器错误: " + e, null);
        }
        byte[] body;
        String type;
        if (out instanceof Raw) { body = ((Raw) out).body; type = ((Raw) out).type; }
        else { body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8); type = "application/json; charset=utf-8"; }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Envelope: stack A {status, code, message, msg, data}; stacks B/C {code, msg, data}. code null = success. */
    static JsonObject envelope(boolean stackA, String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        boolean ok = code == null;
        if (stackA) {
            o.addProperty("status", ok);
            o.addProperty("code", ok ? "0" : code);
            o.addProperty("message", ok ? "成功" : msg);
        } else {
            o.addProperty("code", ok ? "000000" : code);
        }
        o.addProperty("msg", ok ? "成功" : msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private Raw file(String name) throws IOException {
        File f = new File(fileDir, new File(Req.decode(name)).getName());
        if (!f.isFile()) throw new ApiError("404", "no such file");
        String type = Files.probeContentType(f.toPath());
        return new Raw(type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }
}
