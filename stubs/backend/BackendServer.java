/*
 * Stand-in for the app's backend API server (the URLs in KPaths), which can't be had here: a small
 * HTTP server on 127.0.0.1 with an in-memory store seeded from seed.json, written from the app's calls.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    static final String TOKEN = "E-AgentApp-Token";
    private static final DateTimeFormatter K_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter T_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Set<String> captchaPassed = new HashSet<>();
    final Map<String, Integer> wrongTries = new HashMap<>();
    final Map<String, String> areaNames = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;
    private final String base;
    JsonObject bundle, captcha, app;
    int seq = 2000;

    interface Handler {
        Object on(Call c);
    }

    /** An answer written as it is, outside the EResponse envelope. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A failed call: the envelope's Code and Message, and Data for the callers that read it. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private BackendServer(HttpServer http) {
        this.http = http;
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seed = gson.fromJson(text.replace("${base}", base), JsonObject.class);
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(str(u.getAsJsonObject(), "Mobile"), u.getAsJsonObject());
        }
        nameAreas(seed.getAsJsonArray("areas"));
        JsonObject b = seed.getAsJsonObject("bundle"), c = seed.getAsJsonObject("captcha"), a = seed.getAsJsonObject("app");
        publishBundle(str(b, "version"), str(b, "index"));
        publishCaptcha(str(c, "html"));
        captcha.addProperty("isUpdate", c.get("isUpdate").getAsBoolean());
        publishApp(a.get("versionCode").getAsInt(), str(a, "versionName"), str(a, "updateLog"));
        AccountApi.register(this);
        ShopApi.register(this);
    }

    /**
     * Binds 127.0.0.1 on an ephemeral port, loads the seed and points KPaths' base URLs at itself.
     * KPaths builds its URLs once per class loader, so a later server takes the last one's port when free.
     */
    public static synchronized BackendServer start() {
        String last = System.getProperty("agent.base.url", "");
        HttpServer http;
        try {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1",
                        last.startsWith("http://127.0.0.1:") ? Integer.parseInt(last.substring(17)) : 0), 0);
            } catch (IOException e) {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BackendServer server = new BackendServer(http);
        System.setProperty("agent.base.url", server.base);
        System.setProperty("agent.wx.base.url", server.base + "/wx");
        System.setProperty("agent.hub.base.url", server.base + "/hub");
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone: how a run "receives" the SMS. */
    public synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    /** The live state of a user (wallet, account, flows, withdrawals, messages, device token). */
    public synchronized JsonObject user(String phone) {
        return users.get(phone);
    }

    /** Makes the next password logins of this phone need the slider captcha, as wrong passwords do. */
    public synchronized void requireCaptcha(String phone) {
        wrongTries.put(phone, AccountApi.MAX_WRONG);
    }

    /** Serves a new RN bundle zip (dist/android/index.bundle) to the bundle check. */
    public synchronized void publishBundle(String version, String indexBundle) {
        byte[] zip = zip("dist/android/index.bundle", indexBundle);
        String file = "/rn/files/" + version + "-e-agent.zip";
        files.put("/hub" + file, zip);
        bundle = new JsonObject();
        bundle.addProperty("version", version);
        bundle.addProperty("md5", md5(zip));
        bundle.addProperty("file", file);
    }

    /** Serves a new captcha zip (aliIndex.html) through agentApp.captcha.config. */
    public synchronized void publishCaptcha(String html) {
        byte[] zip = zip("aliIndex.html", html);
        String md5 = md5(zip), path = "/files/captcha-" + md5 + ".zip";
        files.put(path, zip);
        captcha = new JsonObject();
        captcha.addProperty("md5", md5);
        captcha.addProperty("url", base + path);
        captcha.addProperty("isUpdate", true);
    }

    /** Serves a new APK through agentApp.android.update.config. */
    public synchronized void publishApp(int versionCode, String versionName, String updateLog) {
        byte[] apk = zip("assets/version.txt", versionName);
        String path = "/files/agent-" + versionCode + ".apk";
        files.put(path, apk);
        app = new JsonObject();
        app.addProperty("versionCode", versionCode);
        app.addProperty("versionName", versionName);
        app.addProperty("apkUrl", base + path);
        app.addProperty("updateLog", updateLog);
        app.addProperty("md5", md5(apk));
    }

    void on(String path, boolean login, Handler handler) {
        routes.put(path, handler);
        if (!login) {
            open.add(path);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler handler = routes.get(path);
        Raw raw;
        int status = 200;
        try {
            Call c = new Call(ex);
            Object out;
            if (files.containsKey(path)) {
                out = new Raw(path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", files.get(path));
            } else if (path.startsWith("/app/")) {
                out = webPage(path);
            } else if (handler == null) {
                throw new Fail(404, "接口不存在", null);
            } else {
                c.user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst(TOKEN)));
                if (c.user == null && !open.contains(path)) {
                    throw new Fail(401, "登录已失效，请重新登录", null);
                }
                out = handler.on(c);
            }
            raw = out instanceof Raw ? (Raw) out : json(envelope(200, "成功", out));
        } catch (Fail f) {
            status = f.code == 401 || f.code == 404 ? f.code : 200;
            raw = json(envelope(f.code, f.getMessage(), f.data));
        } catch (RuntimeException e) {
            status = 500;
            raw = json(envelope(500, "服务器错误：" + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private Raw webPage(String path) {
        String title, body;
        JsonObject course = find(seed.getAsJsonArray("courses"), "Id", path.substring(path.lastIndexOf('/') + 1));
        if (path.startsWith("/app/course/") && course != null) {
            title = str(course, "Title");
            body = str(course, "Remark");
        } else if (seed.getAsJsonObject("pages").has(path)) {
            JsonArray p = seed.getAsJsonObject("pages").getAsJsonArray(path);
            title = p.get(0).getAsString();
            body = p.get(1).getAsString();
        } else {
            throw new Fail(404, "页面不存在", null);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.add("Data", gson.toJsonTree(data));
        o.addProperty("KDate", LocalDateTime.now().format(K_DATE));
        return o;
    }

    Raw json(Object o) {
        return new Raw("application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Fail fail(String message) {
        return new Fail(400, message, null);
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> objects(JsonArray list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A copy of the given fields of a record. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k));
            }
        }
        return o;
    }

    /** "2024-05-06T10:20:30" (the form the wallet and withdraw screens parse), or with a space (KDate). */
    static String now(boolean t) {
        return LocalDateTime.now().format(t ? T_DATE : K_DATE);
    }

    static long millis(String time) {
        return LocalDateTime.parse(time.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * One page of rows, pinned ones (IsTop) first, then newest first by timeField. Pages after the first leave out rows newer than the
     * timeStamp the app sends (the KDate of an earlier reply), so new rows don't shift the pages.
     */
    static JsonObject page(Call c, List<JsonObject> rows, String timeField) {
        int size = c.i("pageSize", 10), index = c.i("pageIndex", 1);
        long ts = c.l("timeStamp");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject r : rows) {
            if (index <= 1 || ts <= 0 || millis(str(r, timeField)) <= ts) {
                kept.add(r);
            }
        }
        kept.sort(Comparator.comparing((JsonObject r) -> !(r.has("IsTop") && r.get("IsTop").getAsBoolean()))
                .thenComparing(r -> str(r, timeField), Comparator.reverseOrder()));
        JsonArray out = new JsonArray();
        for (int i = Math.max(index - 1, 0) * size; i < kept.size() && i < index * size; i++) {
            out.add(kept.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("Total", kept.size());
        o.addProperty("PageIndex", index);
        o.addProperty("PageSize", out.size());
        o.add("Rows", out);
        return o;
    }

    private void nameAreas(JsonArray areas) {
        for (JsonObject a : objects(areas)) {
            areaNames.put(str(a, "Code"), str(a, "Name"));
            if (a.has("Children")) {
                nameAreas(a.getAsJsonArray("Children"));
            }
        }
    }

    static byte[] zip(String entry, String content) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry e = new ZipEntry(entry);
            e.setTime(1704067200000L); // fixed, so the same content gives the same md5
            zip.putNextEntry(e);
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
