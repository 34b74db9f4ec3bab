// Stand-in for the app's consent server: POST v1/consent, the ConsentRequest that
// ConsentSyncService sends (api.ConsentApi) with the user's answers. The request is what
// ConsentManager.buildConsentRequest makes: user_id, device_id, app_id (strings), app_version (a
// number), os_name (a string), test_device (true or false) and consent_data, which holds
// tos_accepted_date, ads_accepted_date and ads_personalisation_date (times in milliseconds) and
// ads_personalisation_state (the answer, "yes" or "no"; absent while the user has not answered).
// The server keeps the latest request of each user in memory and answers with an empty
// ConsentResponse; a request that lacks one of these, or has one of another type, is refused.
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

    /** The latest request of each user_id. */
    static final Map<String, Map<String, Object>> REQUESTS = new ConcurrentHashMap<>();

    private Consent() {
    }

    static void register(LocalServer server) {
        server.handle("/v1/consent", Consent::record);
    }

    /** The latest consent request the server took from this user, or null. */
    public static Map<String, Object> latestRequest(String userId) {
        return REQUESTS.get(userId);
    }

    @SuppressWarnings("unchecked")
    private static void record(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            LocalServer.send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Object body;
        try {
            body = JSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            body = null;
        }
        Map<String, Object> request = body instanceof Map ? (Map<String, Object>) body : Map.of();
        Object data = request.get("consent_data");
        Map<String, Object> answers = data instanceof Map ? (Map<String, Object>) data : Map.of();
        String missing = missing(request, answers);
        if (missing != null) {
            LocalServer.send(exchange, 400, "text/plain", ("bad or missing " + missing).getBytes(StandardCharsets.UTF_8));
            return;
        }
        REQUESTS.put((String) request.get("user_id"), request);
        LocalServer.send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    /** The first field of the request that is absent or of the wrong type, or null. */
    private static String missing(Map<String, Object> request, Map<String, Object> answers) {
        for (String name : new String[] {"user_id", "device_id", "app_id", "os_name"}) {
            if (!(request.get(name) instanceof String)) return name;
        }
        if (!(request.get("app_version") instanceof Number)) return "app_version";
        if (!(request.get("test_device") instanceof Boolean)) return "test_device";
        if (!(request.get("consent_data") instanceof Map)) return "consent_data";
        for (String name : new String[] {"tos_accepted_date", "ads_accepted_date", "ads_personalisation_date"}) {
            if (!(answers.get(name) instanceof Number)) return "consent_data." + name;
        }
        Object state = answers.get("ads_personalisation_state");
        if (state != null && !"yes".equals(state) && !"no".equals(state)) return "consent_data.ads_personalisation_state";
        return null;
    }
}
