// Stand-in for the app's geocoder (app/geocode GeocodeService: POST v1/geocode/forward and
// v1/geocode/reverse at the configuration's places.geocoder base URL). Answers are computed from
// the data set: the named places of stubs/data/transit/places.txt and the stops of stops.txt
// (read through vegasengine.MainDbBuilder), matched by name without regard to accents or case.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vegasengine.Accents;
import vegasengine.MainDbBuilder;

final class Geocoder {

    /** A reverse answer names the nearest place or stop only when it lies this close (metres). */
    static final double REVERSE_RADIUS = 300;

    private Geocoder() {
    }

    static void register(LocalServer server) {
        server.handle("/v1/geocode/", Geocoder::answer);
    }

    /** A named point of the data set: a place of places.txt or a stop (its street as description). */
    static final class Named {
        final String name;
        final String description;
        final double lat;
        final double lon;

        Named(String name, String description, double lat, double lon) {
            this.name = name;
            this.description = description;
            this.lat = lat;
            this.lon = lon;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("lat", lat).put("lon", lon).put("name", name)
                    .put("description", description).put("generated", false);
        }
    }

    /** The places first, then the stops, one per name (stops that share a name are one stop to find). */
    static List<Named> points() throws IOException {
        File dir = new File(LocalServer.DATA, "transit");
        List<Named> out = new ArrayList<>();
        for (Map<String, String> r : MainDbBuilder.read(dir, "places.txt")) {
            out.add(new Named(r.get("name"), r.get("description"), Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon"))));
        }
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, String> r : MainDbBuilder.read(dir, "stops.txt")) {
            if (names.add(r.get("name"))) {
                out.add(new Named(r.get("name"), r.get("street"), Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon"))));
            }
        }
        return out;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "method_not_allowed", "POST only");
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            error(exchange, 400, "bad_request", "the body is not JSON");
            return;
        }
        if (body.optString("key", "").isEmpty()) {
            error(exchange, 401, "unauthorized", "no key");
            return;
        }
        try {
            if (path.endsWith("/forward")) {
                forward(exchange, body);
            } else if (path.endsWith("/reverse")) {
                reverse(exchange, body);
            } else {
                error(exchange, 404, "not_found", path);
            }
        } catch (JSONException e) {
            error(exchange, 400, "bad_request", e.getMessage());
        }
    }

    /** The places and stops whose name or description holds the address, inside the bounds when given. */
    static void forward(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        String address = Accents.fold(body.getString("address").trim());
        double[] bounds = null;
        String boundsText = body.optString("bounds", "");
        if (!boundsText.isEmpty()) {
            String[] parts = boundsText.split(",");
            bounds = new double[4];
            for (int i = 0; i < 4; i++) bounds[i] = Double.parseDouble(parts[i]);
        }
        JSONArray places = new JSONArray();
        for (Named p : points()) {
            boolean matches = Accents.fold(p.name).contains(address)
                    || (p.description != null && Accents.fold(p.description).contains(address));
            boolean inside = bounds == null
                    || (p.lat >= bounds[0] && p.lon >= bounds[1] && p.lat <= bounds[2] && p.lon <= bounds[3]);
            if (!address.isEmpty() && matches && inside) places.put(p.toJson());
        }
        JSONObject out = new JSONObject().put("places", places);
        if (places.length() == 0) out.put("notice", new JSONObject().put("code", "no_results"));
        send(exchange, 200, out);
    }

    /** The nearest place or stop, when one lies within REVERSE_RADIUS; else the bare point, generated. */
    static void reverse(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        double lat = body.getDouble("lat");
        double lon = body.getDouble("lon");
        Named nearest = null;
        double best = Double.MAX_VALUE;
        for (Named p : points()) {
            double d = metres(lat, lon, p.lat, p.lon);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        JSONObject out = new JSONObject();
        if (nearest != null && best <= REVERSE_RADIUS) {
            out.put("place", new JSONObject().put("lat", lat).put("lon", lon).put("name", nearest.name)
                    .put("description", nearest.description).put("generated", false));
        } else {
            out.put("place", new JSONObject().put("lat", lat).put("lon", lon).put("generated", true));
            out.put("notice", new JSONObject().put("code", "no_results"));
        }
        send(exchange, 200, out);
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** An error as the app's ErrorResponse reads it: status_code, error, message. */
    static void error(HttpExchange exchange, int status, String error, String message) throws IOException {
        try {
            send(exchange, status, new JSONObject().put("status_code", status).put("error", error).put("message", message));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        LocalServer.send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
