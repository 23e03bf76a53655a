// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes the stand-in's requests (any of the app's hosts, http or https) to handlers.
 * <p>
 * Adding endpoints for an area: write one class per area in this package that implements
 * {@link Area}; in {@code register(router, store)} call
 * <ul>
 * <li>{@code router.on("POST", "/b/login", req -> ...)} for a path as the code writes it (matched on
 * any host; "//" counts as "/"; the query string is not part of the path);</li>
 * <li>{@code router.on("GET", "/api/items/*", ...)} for a path that ends in an id;</li>
 * <li>{@code router.fun("/api/weixin/shop_online/orderinfo.php", "orderInfo_act", req -> ...)} for
 * a PHP-style endpoint, dispatched on the "fun" field of its body;</li>
 * </ul>
 * then add one {@code new YourEndpoints(),} line to {@link #AREAS}. A handler reads the request
 * through {@link Request} (param, json, query), keeps its data in {@link Store} (in memory, seeded
 * from seed.json: add your area's records there), and answers with a {@link Reply}: {@code Reply.b}
 * for {"status":"0","msg":..,"data":..}, {@code Reply.wechat} for a ModelJsonResult with a status
 * object and max_page, {@code Reply.rest}/{@code Reply.restError} for the REST shapes that
 * OkhttpCallBack parses. Requests run one at a time on one thread, so handlers need no locking.
 * A request that no handler takes is answered 404 and printed as "[server] no handler".
 */
public final class Router implements HttpHandler {
    /** One instance per area. */
    private static final Area[] AREAS = {
            new AccountEndpoints(),
            new HomeEndpoints(),
            new ServicesEndpoints(),
            new ShopEndpoints(),
            new StoreEndpoints(),
            new StartEndpoints(),
            new OrdersEndpoints(),
            new PushEndpoints(),
            new InsuranceEndpoints(),
            new WalletEndpoints(),
    };

    /** An area's endpoints. */
    public interface Area {
        void register(Router router, Store store);
    }

    /** One endpoint. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final boolean log = Boolean.getBoolean("backend.log");

    Router(Store store) {
        for (Area area : AREAS) {
            area.register(this, store);
        }
        // Test hooks (BackendServer.reset/get/put), reached by the loopback address only.
        on("POST", "/__backend/reset", req -> {
            store.reset();
            return Reply.b("0", "reset", null);
        });
        on("GET", "/__backend/data", req -> Reply.rest(store.data.get(req.param("key"))));
        on("POST", "/__backend/data", req -> {
            store.data.put(req.query.get("key"), com.alibaba.fastjson.JSON.parse(req.body));
            return Reply.b("0", "put", null);
        });
    }

    public void on(String method, String path, Handler handler) {
        handlers.put(method + " " + Request.normalize(path), handler);
    }

    public void fun(String path, String fun, Handler handler) {
        handlers.put("POST " + Request.normalize(path) + "#" + fun, handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = null;
        try {
            request = new Request(exchange);
            Handler handler = null;
            String fun = request.param("fun");
            if (fun != null) {
                handler = handlers.get(request.method + " " + request.path + "#" + fun);
            }
            if (handler == null) {
                handler = handlers.get(request.method + " " + request.path);
            }
            if (handler == null) {
                // A path whose last segment is an id: registered as ".../*", the id read by Request.last().
                handler = handlers.get(request.method + " " + request.path.replaceFirst("/[^/]+$", "/*"));
            }
            if (handler == null) {
                System.out.println("[server] no handler: " + request);
                reply = Reply.restError(404, "404", "no handler for " + request.path);
            } else {
                reply = handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.restError(500, "500", String.valueOf(e));
        }
        if (log) {
            System.out.println("[server] " + request + " -> " + reply.code + " " + reply.body);
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
