// Stand-in for the carwash's Odoo server, for tests and local runs; not the real server.
// A small HTTP/1.1 server on 127.0.0.1: Odoo's JSON-RPC routes (authenticate, call_kw) with the session_id cookie,
// the staff Google sign-in route (reads the ID token's e-mail claim without verifying Google's signature), and the
// news and published-version files. The data and the model methods live in Store. Header names are written as a
// real server writes them ("Set-Cookie"), which the JDK's own HttpServer would not keep.
package stubs.odoo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.*;
import org.json.JSONException;
import org.json.JSONObject;

public final class OdooStub {
    private final ServerSocket socket;
    private final ExecutorService pool;
    private final Store store;
    /**
     * Sessions live only in this map, so stopping the stub drops them all, unlike Odoo, which
     * keeps sessions in its session store across restarts.
     */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private OdooStub(int port, Path seed) throws IOException, JSONException {
        store = new Store(new JSONObject(Files.readString(seed)));
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "odoo-stand-in");
            t.setDaemon(true);
            return t;
        });
        pool.execute(this::accept);
    }

    /** Starts on 127.0.0.1 (port 0 = a free one) with the seed stubs/odoo/seed.json of the working directory. */
    public static OdooStub start(int port) {
        return start(port, Path.of("stubs", "odoo", "seed.json"));
    }

    public static OdooStub start(int port, Path seed) {
        try {
            return new OdooStub(port, seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Seed ilegible: " + seed, e);
        }
    }

    public int port() { return socket.getLocalPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The in-memory data, for tests that check what the app wrote. */
    public Store store() { return store; }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        OdooStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8069);
        System.out.println("Odoo stand-in on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private record Reply(int status, JSONObject body, String session) {}

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request per connection: request line, headers, Content-Length body; the answer closes it. */
    private void serve(Socket s) {
        try (s; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            Reply r = handle(request[0], URI.create(request[1]).getPath(), headers.getOrDefault("cookie", ""), body);
            byte[] bytes = r.body().toString().getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status() + (r.status() == 200 ? " OK" : " Not Found"))
                    .append("\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: ").append(bytes.length)
                    .append("\r\nConnection: close\r\n");
            if (r.session() != null) head.append("Set-Cookie: session_id=").append(r.session()).append("; Path=/; HttpOnly\r\n");
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken or malformed request ends only its own connection
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') sb.append((char) c);
        return sb.toString();
    }

    private Reply handle(String method, String path, String cookies, byte[] body) {
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (get && path.equals("/novedades.json")) return new Reply(200, store.novedades(), null);
        if (get && path.equals("/version.json")) return new Reply(200, store.version(), null);
        if (post && (path.equals("/web/session/authenticate") || path.equals("/carwash/staff/app/auth_google")
                || path.equals("/web/dataset/call_kw") || path.startsWith("/web/dataset/call_kw/"))) return rpc(path, cookies, body);
        // Any other path or method gets a JSON 404 here, where Odoo answers with its HTML
        // not-found page.
        return new Reply(404, Store.obj("error", "No existe " + path), null);
    }

    private Reply rpc(String path, String cookies, byte[] body) {
        Object id = null;
        String cookie = null;
        JSONObject reply;
        try {
            JSONObject req = new JSONObject(new String(body, StandardCharsets.UTF_8));
            id = req.opt("id");
            JSONObject params = req.optJSONObject("params") == null ? new JSONObject() : req.optJSONObject("params");
            Object result;
            if (path.equals("/web/session/authenticate")) {
                // Only login and password are read. The db parameter that Odoo's authenticate
                // route takes is ignored.
                JSONObject user = store.login(params.optString("login"), params.optString("password"));
                cookie = newSession(user.optInt("uid"));
                result = user;
            } else if (path.equals("/carwash/staff/app/auth_google")) {
                JSONObject res = store.googleSignIn(params.optString("id_token"));
                if (res.optString("status").equals("ok")) cookie = newSession(res.optInt("uid"));
                result = res;
            } else {
                Integer uid = sessions.get(sessionOf(cookies));
                if (uid == null) throw new Store.RpcError(100, "odoo.http.SessionExpiredException", "Sesión expirada");
                result = store.call(uid, params.optString("model"), params.optString("method"),
                        params.optJSONArray("args"), params.optJSONObject("kwargs"));
            }
            reply = Store.obj("jsonrpc", "2.0", "id", id, "result", result);
        } catch (Store.RpcError e) {
            reply = error(id, e.code, e.name, e.getMessage());
        } catch (JSONException e) {
            reply = error(id, 200, "werkzeug.exceptions.BadRequest", "Petición JSON inválida");
        } catch (RuntimeException e) {
            reply = error(id, 200, e.getClass().getName(), "Error interno del servidor: " + e);
        }
        return new Reply(200, reply, cookie);
    }

    private static JSONObject error(Object id, int code, String name, String message) {
        String title = code == 100 ? "Odoo Session Expired" : "Odoo Server Error";
        return Store.obj("jsonrpc", "2.0", "id", id, "error", Store.obj("code", code, "message", title,
                "data", Store.obj("name", name, "message", message)));
    }

    private String newSession(int uid) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) sid.append(String.format("%02x", x));
        sessions.put(sid.toString(), uid);
        return sid.toString();
    }

    private static String sessionOf(String cookies) {
        for (String c : cookies.split(";"))
            if (c.trim().startsWith("session_id=")) return c.trim().substring("session_id=".length());
        return "";
    }
}
