// Part of the local server, standing in for a region's walk and bike trip-plan server
// (other_apis.simple_trip_plans of the data config; the app's client is tripplans.TripPlanService,
// its entities hu/torsalor/menetrend/transitx/simple_trip_plans). It answers
//   GET {base}plan?modes=WALK|BICYCLE&from=LAT,LON&to=LAT,LON&key=...     -> SummaryResult
//   GET {base}details?mode=WALK|BICYCLE&from=LAT,LON&to=LAT,LON&key=...   -> DetailsResult
// computed from the two coordinates: the straight line between them, walked at the offline
// engine's walking speed or cycled at CYCLE_SPEED, leaving now. A missing or malformed place
// gives success false with a planner error naming it ("from", "to").
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vegasengine.TransitData;

public final class SimpleTripPlans {

    /** Walking speed in metres a second (the offline engine's). */
    static final double WALK_SPEED = 1.25;
    /** Cycling speed in metres a second. */
    static final double CYCLE_SPEED = 4.5;

    private SimpleTripPlans() {
    }

    static void register(LocalServer server) {
        server.handle("/simple-trip-plans/", SimpleTripPlans::answer);
    }

    static long walkSeconds(double metres) {
        return Math.round(metres / WALK_SPEED);
    }

    static void answer(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        Map<String, String> q = LocalServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("version", 1);
        int status = 200;
        String key = q.get("key");
        double[] from = coordinate(q.get("from"));
        double[] to = coordinate(q.get("to"));
        List<String> missing = new ArrayList<>();
        if (from == null) missing.add("from");
        if (to == null) missing.add("to");
        if (key == null || key.isEmpty()) {
            status = 401;
            body.put("success", false);
            body.put("message", "a key is needed");
        } else if (endpoint.equals("plan")) {
            String modes = q.getOrDefault("modes", "WALK|BICYCLE");
            List<Object> results = new ArrayList<>();
            for (String mode : modes.split("\\|")) {
                if (!mode.equals("WALK") && !mode.equals("BICYCLE")) continue;
                Map<String, Object> summary = new LinkedHashMap<>();
                summary.put("mode", mode);
                if (!missing.isEmpty()) {
                    summary.put("error", error(missing));
                } else {
                    double distance = TransitData.distance(from[0], from[1], to[0], to[1]);
                    long seconds = seconds(mode, distance);
                    summary.put("distance", Math.round(distance));
                    summary.put("duration", seconds);
                    summary.put("departureTime", now);
                    summary.put("arrivalTime", now + seconds * 1000);
                    summary.put("geometry", geometry(from, to));
                }
                results.add(summary);
            }
            body.put("success", missing.isEmpty());
            body.put("results", results);
        } else if (endpoint.equals("details")) {
            String mode = q.getOrDefault("mode", "WALK");
            Map<String, Object> result = new LinkedHashMap<>();
            if (!missing.isEmpty()) {
                result.put("error", error(missing));
            } else {
                double distance = TransitData.distance(from[0], from[1], to[0], to[1]);
                long seconds = seconds(mode, distance);
                boolean hu = "hu".equals(q.get("locale"));
                Map<String, Object> leg = new LinkedHashMap<>();
                leg.put("mode", mode.equals("BICYCLE") ? "BICYCLE" : "WALK");
                leg.put("startTime", now);
                leg.put("endTime", now + seconds * 1000);
                leg.put("distance", Math.round(distance * 10) / 10.0);
                leg.put("geometry", geometry(from, to));
                leg.put("steps", Arrays.asList(
                        step(from, distance, "depart", hu ? "Indulás a cél felé" : "Head towards the destination"),
                        step(to, 0, "arrive", hu ? "Megérkezés" : "Arrive at the destination")));
                Map<String, Object> itinerary = new LinkedHashMap<>();
                itinerary.put("distance", Math.round(distance * 10) / 10.0);
                itinerary.put("distanceWalked", mode.equals("BICYCLE") ? 0.0 : Math.round(distance * 10) / 10.0);
                itinerary.put("distanceBiked", mode.equals("BICYCLE") ? Math.round(distance * 10) / 10.0 : 0.0);
                itinerary.put("duration", seconds);
                itinerary.put("departureTime", now);
                itinerary.put("arrivalTime", now + seconds * 1000);
                itinerary.put("legs", List.of(leg));
                result.put("itinerary", itinerary);
            }
            body.put("success", missing.isEmpty());
            body.put("result", result);
        } else {
            status = 404;
            body.put("success", false);
            body.put("message", "no such endpoint: " + endpoint);
        }
        body.put("currentTime", now);
        LocalServer.send(exchange, status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    static long seconds(String mode, double metres) {
        return Math.round(metres / (mode.equals("BICYCLE") ? CYCLE_SPEED : WALK_SPEED));
    }

    static double[] coordinate(String text) {
        if (text == null) return null;
        String[] p = text.split(",");
        if (p.length != 2) return null;
        try {
            return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, Object> error(List<String> missing) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", 400);
        m.put("msg", "missing or malformed place");
        m.put("message", "missing or malformed place: " + String.join(", ", missing));
        m.put("missing", missing);
        return m;
    }

    static Map<String, Object> geometry(double[] from, double[] to) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("points", Polyline.encode(Arrays.asList(from, to)));
        m.put("precision", 100000.0);
        m.put("length", 2);
        return m;
    }

    static Map<String, Object> step(double[] at, double upcoming, String icon, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latitude", at[0]);
        m.put("longitude", at[1]);
        m.put("upcomingDistance", Math.round(upcoming * 10) / 10.0);
        m.put("instructionIcon", icon);
        m.put("instructionText", text);
        return m;
    }
}
