/*
 * Part of the stand-in for the app's backend API server: one request, with its params read from the
 * query, a form body, a JSON body (upJson) or a multipart body (file upload), names case-insensitive.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Call {
    final HttpExchange ex;
    final Map<String, JsonElement> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, byte[]> files = new HashMap<>();
    JsonObject user;

    Call(HttpExchange ex) throws IOException {
        this.ex = ex;
        form(ex.getRequestURI().getRawQuery());
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            for (Map.Entry<String, JsonElement> e : new Gson().fromJson(new String(body, StandardCharsets.UTF_8),
                    JsonObject.class).entrySet()) {
                params.put(e.getKey(), e.getValue());
            }
        } else if (type.startsWith("multipart/")) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), "--" + type.substring(type.indexOf("boundary=") + 9));
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, new JsonPrimitive(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
        }
    }

    /** Bytes are kept one char each (ISO-8859-1), so a part's content converts back unchanged. */
    private void multipart(String body, String boundary) {
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("name=\"")) {
                continue;
            }
            String head = part.substring(0, split);
            String name = head.substring(head.indexOf("name=\"") + 6);
            name = name.substring(0, name.indexOf('"'));
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("filename=\"")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new JsonPrimitive(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        }
    }

    String s(String key) {
        JsonElement v = params.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    int i(String key, int fallback) {
        try {
            return (int) Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    long l(String key) {
        try {
            return (long) Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        JsonElement v = params.get(key);
        if (v != null && v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** The slider captcha's session: a non-empty object (or string) produced by the captcha page. */
    boolean hasSession() {
        JsonElement v = params.get("session");
        return v != null && (v.isJsonObject() ? !v.getAsJsonObject().entrySet().isEmpty() : !s("session").isEmpty());
    }
}
