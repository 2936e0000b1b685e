/*
 * Stand-in of the estate's server, the app's only backend, for the tests and the launcher: a
 * small working replacement on the JDK's HTTP server. It listens on a loopback port, answers the
 * paths the app calls from its own state (Store, seeded from seed.jsonl) and keeps what is posted.
 * Calls that need a session carry the token that login handed out; an unknown token gets the
 * reply the app treats as "not authorised" (roleId -99). Each *Routes class adds one area's paths.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static StandInServer shared;
    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private StandInServer(Path seed) throws IOException {
        store = new Store(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        for (Routes routes : new Routes[]{
                new AccountRoutes(),
                new FileRoutes(),
                new PropertyRoutes(),
                new BririvoRoutes(),
                new RentSaleRoutes(),
                new PropertyServiceRoutes(),
                new NoticeRoutes(),
                new DecorationHandoverRoutes(),
                new PropertyPaymentRoutes(),
                new OnDoorServiceRoutes(),
                new InformationRoutes(),
                new ShopRoutes(),
                new ShopCartRoutes(),
                new OrderRoutes(),
                new MyAccountRoutes(),
                new StartRoutes(),
                new HomeRoutes(),
        }) {
            routes.register(this);
        }
        http.start();
    }

    /** The server of this run, started on first use from stubs/backend/seed.jsonl. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer(Paths.get(System.getProperty("standin.seed", "stubs/backend/seed.jsonl")));
        }
        return shared;
    }

    /** Base address with a trailing slash, as the app's settings expect it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** A path that needs a signed-in user. */
    public void route(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** A path that anyone may call. */
    public void openRoute(String path, Handler handler) {
        handlers.put(path, handler);
        open.add(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring(1);
        try {
            if (path.startsWith("files/")) {
                serveFile(exchange, path);
                return;
            }
            Handler handler = handlers.get(path);
            String route = path;
            // a route "x/*" answers x and every path under it (calls that put arguments into the path)
            for (int i = path.length(); handler == null && i > 0; i = path.lastIndexOf('/', i - 1)) {
                handler = handlers.get(route = path.substring(0, i) + "/*");
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(path, exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody(), exchange.getRequestURI().getRawQuery());
            JSONObject reply;
            if (!open.contains(route) && (request.user = signedIn(request)) == null) {
                reply = Reply.fail("登录已过期，请重新登录");
                reply.put("roleId", -99);
            } else {
                reply = handler.handle(request);
            }
            send(exchange, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user whose session token and id the request carries, or null. */
    private JSONObject signedIn(Request request) {
        String pid = store.sessionUser(request.str("token"));
        if (pid == null || !pid.equals(request.str("userid"))) {
            return null;
        }
        return store.find("users", "pid", pid);
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Store.StoredFile file = parts.length > 1 ? store.file(parts[1]) : null;
        if (file == null) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.contentType, file.data);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
