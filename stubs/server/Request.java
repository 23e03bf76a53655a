// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stand-in: method, host, path, query, and the body as JSON (or form fields). */
public final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final String body;
    /** The body as sent (a multipart upload's files are bytes). */
    public final byte[] raw;
    /** The "token" header (the signed-in staff member's, on the REST calls), or null. */
    public final String token;
    /** The JSON object body, or the form fields; empty when there is neither. */
    public final JSONObject json;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        token = exchange.getRequestHeaders().getFirst("token");
        java.net.URI uri = exchange.getRequestURI();
        // A path that starts with "//" (as some of the app's URLs do) parses as an authority.
        path = normalize(uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath());
        decode(exchange.getRequestURI().getRawQuery(), query);
        raw = read(exchange.getRequestBody());
        body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject parsed = null;
        if (body.trim().startsWith("{")) {
            parsed = JSON.parseObject(body);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            decode(body, form);
            parsed = new JSONObject(new LinkedHashMap<String, Object>(form));
        }
        json = parsed == null ? new JSONObject() : parsed;
    }

    /** A field of the body, else of the query string; null when absent. */
    public String param(String name) {
        Object v = json.get(name);
        return v != null ? String.valueOf(v) : query.get(name);
    }

    /** A field as an int, or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The last segment of the path (the id of a ".../*" route). */
    public String last() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.isEmpty() ? "/" : p;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + host + path + (query.isEmpty() ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body);
    }
}
