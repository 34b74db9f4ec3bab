// Stand-in for the app's favourite-watcher server: POST v1/favorite-watcher/subscriptions,
// the WelroZoSubscriptionsRequest that WelroZoHelper sends through api.FavoriteWatcherApi (the
// device id and the route ids it watches, "all" for every route). The server keeps the latest
// routes of each device in memory and answers with no body; a request without a device id or
// route ids is refused.
package localserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FavoriteWatcher {

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    /** The route ids each device_id watches (tests read what the app subscribed). */
    public static final Map<String, List<?>> SUBSCRIPTIONS = new ConcurrentHashMap<>();

    private FavoriteWatcher() {
    }

    static void register(LocalServer server) {
        server.handle("/v1/favorite-watcher/subscriptions", FavoriteWatcher::subscribe);
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Object body = JSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> request = body instanceof Map ? (Map<String, Object>) body : Map.of();
        if (!(request.get("device_id") instanceof String) || !(request.get("route_ids") instanceof List)) {
            LocalServer.send(exchange, 400, "text/plain", "device_id and route_ids are needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        SUBSCRIPTIONS.put((String) request.get("device_id"), (List<?>) request.get("route_ids"));
        LocalServer.send(exchange, 204, "text/plain", new byte[0]);
    }
}
