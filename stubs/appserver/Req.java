// Stand-in for the app's own server API (not available): one parsed HTTP request of the
// in-memory server in AppServer. Parameters come from the query string and from the body
// (form, multipart form or JSON object); names are matched without regard to case.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

final class Req {
    final String method;
    final String path;
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final byte[] body;
    final HttpExchange exchange;

    Req(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod().toUpperCase();
        path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query);
        body = readAll(ex.getRequestBody());
        String type = header("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (body.length == 0) {
            // nothing more
        } else if (type.contains("application/x-www-form-urlencoded")) {
            parseForm(text);
        } else if (type.contains("multipart/form-data")) {
            parseMultipart(text, type);
        } else if (type.contains("json")) {
            parseJson(text);
        } else if (!text.isEmpty() && text.trim().startsWith("{")) {
            parseJson(text);
        }
    }

    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** The session token: the "token" header, or a "token" parameter when no header is sent. */
    String token() {
        String h = header("token");
        if (!h.isEmpty()) return h;
        return p("token");
    }

    boolean chinese() {
        return header("Accept-Language").toLowerCase().startsWith("zh");
    }

    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    long pLong(String name, long def) {
        try {
            return Long.parseLong(p(name).trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(p(name).trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** A parameter holding JSON text (or a JSON value sent in a JSON body), parsed. */
    JsonElement pJson(String name) {
        String v = p(name);
        if (v.isEmpty()) return null;
        try {
            return JsonParser.parseString(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private void parseJson(String text) {
        try {
            JsonElement el = JsonParser.parseString(text);
            if (!el.isJsonObject()) return;
            JsonObject o = el.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) params.put(e.getKey(), "");
                else if (v.isJsonPrimitive()) params.put(e.getKey(), v.getAsString());
                else params.put(e.getKey(), v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON: no parameters from the body
        }
    }

    private void parseMultipart(String text, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            int end = head.indexOf('"', n + 6);
            if (end < 0) continue;
            params.put(head.substring(n + 6, end), value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
