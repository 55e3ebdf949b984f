/*
 * A stand-in for the app's own back end, which cannot be had here. It is a small HTTP server
 * (com.sun.net.httpserver) on 127.0.0.1 that answers every path the app's three parts call, with
 * the JSON shapes their code parses, from a small shipped data file (data.json) and from what the
 * app sends (users, sessions, SMS codes, comments, likes, follows, favourites, history, posts,
 * uploads), kept in memory. Layout of the paths (all on http://127.0.0.1:PORT/):
 *   api/<constant in lower case>     the main app's and the listening part's NetApi calls
 *                                    (e.g. api/app_config, api/user_login); listen/api/<name> is the
 *                                    same with the listening part's answers where the two differ
 *   juxian/<constant in lower case>  the live-management part's calls (e.g. juxian/url_login)
 *   channels/<name>.json             channel arrays (main = bottom tabs, home, video, community, ...)
 *   news/<channel>/list.json, list_N.json, topic/<id>/list.json, company/<id>/<tab>/list.json,
 *   television/list_1_0.shtml, broadcast/tv_broadcast_list.shtml   paged list pages
 *   content/<id>.shtml (HTML article), content/<id>.json (video, live, gallery), community/...,
 *   listen/book/<id>.json (audio book), baoliao/<id>.shtml, page/<name>.html and share/... pages,
 *   images/<name>.png (generated placeholder images), media/<name> (placeholder media files),
 *   upload/<name> (files the app uploaded).
 * The port is 8089 unless the system property server.port (or the port of server.url, the base
 * URL the NetApi classes read) says otherwise; a small relay on that port hands each connection to
 * the HttpServer, folding the doubled slash of addresses the app joins as base URL + "/path". Tests
 * start it with Server.start(port) and end it with stop(); Server.lastCode(phone) gives the SMS code
 * last issued.
 */
package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    /** Port used when the system property server.port is not set. */
    public static final int DEFAULT_PORT = 8089;

    /** One call: the parsed request in, a JSON tree or a J.Res out (null = not found). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static volatile Server current;

    private final HttpServer http;
    /** The public port, in front of the HttpServer's inner one (see relay). */
    private final ServerSocket front;
    private final ExecutorService pool;
    private final int port;
    final Store store;
    /** api/<name> handlers (main app and listening part). */
    final Map<String, Handler> api = new HashMap<>();
    /** juxian/<name> handlers (live-management part). */
    final Map<String, Handler> juxian = new HashMap<>();
    private final Content content;

    private Server(int port) throws IOException {
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.port = front.getLocalPort();
        store = new Store("http://127.0.0.1:" + this.port + "/");
        content = new Content(store);
        NewsApi.register(api, store);
        AccountApi.register(api, store);
        CommunityApi.register(api, store);
        ListenApi.register(api, store);
        JuxianApi.register(juxian, store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /**
     * The port from the system property server.port, else the port of server.url (the base URL
     * setting the app's NetApi classes read), else DEFAULT_PORT.
     */
    public static int port() {
        Integer p = Integer.getInteger("server.port");
        if (p != null) return p;
        String url = System.getProperty("server.url", "");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^https?://[^/:]+:(\\d+)").matcher(url);
        return m.find() ? Integer.parseInt(m.group(1)) : DEFAULT_PORT;
    }

    /** The base URL every address the server hands out starts with, for the configured port. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port) and returns it. */
    public static synchronized Server start(int port) throws IOException {
        Server s = new Server(port);
        s.http.start();
        s.pool.execute(s::accept);
        current = s;
        System.out.println("[server] stand-in back end on " + s.store.base);
        return s;
    }

    /** Starts a server on port(). */
    public static Server start() throws IOException {
        return start(port());
    }

    public synchronized void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        pool.shutdownNow();
        if (current == this) current = null;
    }

    public int getPort() {
        return port;
    }

    /** The SMS code last issued to a phone by the running server, or null. */
    public static String lastCode(String phone) {
        Server s = current;
        return s == null ? null : s.store.codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : port();
        start(p);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- front

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                pool.execute(() -> relay(c));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /**
     * Hands one connection to the HttpServer on its inner port, with a request target that starts
     * with "//" folded to "/" first: the app joins its base URL, which ends in "/", with paths that
     * start with "/", and the JDK server refuses such targets. Every answer closes its connection
     * (see serve), so each connection carries one request.
     */
    private void relay(Socket c) {
        try (Socket client = c; Socket inner = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) line.write(b);
            String first = line.toString(StandardCharsets.ISO_8859_1).replaceFirst("^(\\S+ )/{2,}", "$1/");
            OutputStream up = inner.getOutputStream();
            up.write((first + "\n").getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try {
                    in.transferTo(up);
                } catch (IOException ignored) {
                    // the connection ended
                }
            });
            inner.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Connection", "close");
        try {
            Req r = Req.read(ex);
            Object out;
            try {
                out = dispatch(r);
            } catch (Exception e) {
                e.printStackTrace();
                out = J.o("status", 500, "code", 500, "message", "服务器错误：" + e.getMessage());
            }
            if (out == null) out = J.Res.notFound();
            if (out instanceof J.Res) {
                J.Res res = (J.Res) out;
                ex.getResponseHeaders().set("Content-Type", res.type);
                if (res.location != null) ex.getResponseHeaders().set("Location", res.location);
                send(ex, res.code, res.body);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, J.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Lower-case last path segment without its extension: "apiv3.4/user_information.php" -> "user_information". */
    static String name(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        int dot = last.lastIndexOf('.');
        if (dot > 0 && last.substring(dot).matches("\\.(php|json|shtml|html|do|action)")) last = last.substring(0, dot);
        return last;
    }

    Object dispatch(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("juxian/")) {
            Handler h = find(juxian, name(p));
            return h == null ? null : h.handle(r);
        }
        if (p.startsWith("listen/api/")) {
            r.listen = true;
            p = p.substring("listen/".length());
        }
        if (p.startsWith("api/")) {
            Handler h = find(api, name(p));
            return h == null ? null : h.handle(r);
        }
        Object out = content.serve(r);
        if (out != null) return out;
        // Any other path is looked up by its last segment (e.g. apiv3.4/user_information.php).
        Handler h = find(api, name(p));
        if (h == null) h = find(juxian, name(p));
        return h == null ? null : h.handle(r);
    }

    /** A handler by name, also when the name is spelt without its underscores. */
    private static Handler find(Map<String, Handler> table, String name) {
        Handler h = table.get(name);
        if (h != null) return h;
        String compact = name.replace("_", "");
        for (Map.Entry<String, Handler> e : table.entrySet()) {
            if (e.getKey().replace("_", "").equals(compact)) return e.getValue();
        }
        return null;
    }
}
