// Stand-in for the app's consent server (issue 6): POST v1/consent, the ConsentRequest that
// ConsentSyncService sends with the user's answers (consent_data). The server keeps the latest
// answers of each user in memory and answers with an empty ConsentResponse; a request without a
// user or answers is refused.
package localserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Consent {

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    /** The latest consent_data of each user_id. */
    static final Map<String, Object> ANSWERS = new ConcurrentHashMap<>();

    private Consent() {
    }

    static void register(LocalServer server) {
        server.handle("/v1/consent", Consent::record);
    }

    @SuppressWarnings("unchecked")
    private static void record(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Object body = JSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> request = body instanceof Map ? (Map<String, Object>) body : Map.of();
        if (!(request.get("user_id") instanceof String) || !(request.get("consent_data") instanceof Map)) {
            LocalServer.send(exchange, 400, "text/plain", "user_id and consent_data are needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ANSWERS.put((String) request.get("user_id"), request.get("consent_data"));
        LocalServer.send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }
}
