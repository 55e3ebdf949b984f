/*
 * Part of the stand-in for the app's back end (stubs/server). Small JSON and reply helpers used by
 * every handler: J.o("status", 1, "message", "ok") builds a JSON object from name/value pairs, J.a
 * builds an array, J.ok/J.fail make the main app's {"status","message","result"} envelope, J.jx the
 * live-management part's {"status","code","message","result"} one, and Res carries a non-JSON reply
 * (an HTML page, an image, a media file or a redirect).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    /** A JSON value for a Java value: strings, numbers, booleans, JSON trees, collections, null. */
    static JsonElement v(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement) return (JsonElement) x;
        if (x instanceof String) return new JsonPrimitive((String) x);
        if (x instanceof Number) return new JsonPrimitive((Number) x);
        if (x instanceof Boolean) return new JsonPrimitive((Boolean) x);
        if (x instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) x) a.add(v(o));
            return a;
        }
        return GSON.toJsonTree(x);
    }

    /** A JSON object from name/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], v(kv[i + 1]));
        return o;
    }

    /** A JSON array of the given values. */
    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(v(o));
        return a;
    }

    /** Main app success envelope (status 1). */
    static JsonObject ok(String message, Object result) {
        return o("status", 1, "message", message, "result", result == null ? new JsonObject() : result);
    }

    /** Main app failure envelope (status 0). */
    static JsonObject fail(String message) {
        return o("status", 0, "message", message, "result", new JsonObject());
    }

    /** Listening SDK envelope (status 200). */
    static JsonObject ok200(String message, Object result) {
        return o("status", 200, "code", 200, "message", message, "result", result == null ? new JsonObject() : result);
    }

    /** Live-management envelope: status and code both carry the outcome. */
    static JsonObject jx(int status, String message, Object result) {
        return o("status", status, "code", status, "message", message, "result", result == null ? new JsonObject() : result);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return Integer.parseInt(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** A reply that is not JSON. */
    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final String location;

        Res(int code, String type, byte[] body, String location) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Res html(String html) {
            return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }

        static Res text(String type, String text) {
            return new Res(200, type, text.getBytes(StandardCharsets.UTF_8), null);
        }

        static Res bytes(String type, byte[] b) {
            return new Res(200, type, b, null);
        }

        static Res redirect(String to) {
            return new Res(302, "text/plain", new byte[0], to);
        }

        static Res notFound() {
            return new Res(404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8), null);
        }
    }
}
