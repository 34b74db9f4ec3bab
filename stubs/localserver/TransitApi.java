// Part of the local server, standing in for the region's realtime transit API that the
// app's client (transit/api2/ElmebexApi.kt through app/elmebex/api/TransitClient.kt) asks:
// GET {base}{endpoint}.json?appVersion&key&version=3[&feedIds] with base /transit/{region}/.
// Every answer is a TransitResponse ({version, code, status, text, currentTime, data}) computed
// from the data set at the server's clock: the timetable of the day from main.db, vehicles out on
// the road placed along their direction's shape, predictions (scheduled time plus the direction's
// delay from delays.txt) for the trips that are out and for each direction's next trip to start,
// bike stations and service alerts from their files. Ids are remote ids, "feedId_id".
// Error codes: 400 (a parameter is missing or malformed), 401 (no key), 404 (unknown region,
// endpoint, stop, route or trip).
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vegasengine.TransitData;

public final class TransitApi {

    /** A vehicle is out from this long before its trip's first departure (it waits at the first stop). */
    static final int LAYOVER_SECONDS = 0;

    private TransitApi() {
    }

    static void register(LocalServer server) {
        server.handle("/transit/", TransitApi::answer);
    }

    /** A request the server turns down: its code, status and text. */
    static final class Failure extends Exception {
        final int code;
        final String status;

        Failure(int code, String status, String text) {
            super(text);
            this.code = code;
            this.status = status;
        }
    }

    static void answer(HttpExchange exchange) throws IOException {
        long now = System.currentTimeMillis();
        Map<String, String> q = LocalServer.query(exchange);
        Map<String, Object> data;
        int code = 200;
        String status = "OK";
        String text = "OK";
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            // "", "transit", region, endpoint.json
            if (path.length != 4 || !path[3].endsWith(".json")) throw new Failure(404, "NOT_FOUND", "no such endpoint");
            TransitDataSet set = TransitDataSet.get();
            if (!set.data.feedIds.contains(path[2])) throw new Failure(404, "NOT_FOUND", "no such region: " + path[2]);
            String key = q.get("key");
            // Any non-empty key is accepted here, and no key is checked against a list of issued
            // keys, as a real keyed service would do; only an absent or empty key gives 401.
            if (key == null || key.isEmpty()) throw new Failure(401, "PERMISSION_DENIED", "a key is needed");
            Answer a = new Answer(set, now / 1000, q);
            a.stopIds = LocalServer.queryAll(exchange, "stopId");
            switch (path[3]) {
                case "arrivals-and-departures-for-stop.json": data = a.arrivalsAndDepartures(); break;
                case "schedule-for-stop.json": data = a.scheduleForStop(); break;
                case "alert-search.json": data = a.alertSearch(); break;
                case "bicycle-rental.json":
                    String since = q.get("ifModifiedSince");
                    if (since != null && !since.isEmpty() && Long.parseLong(since) >= set.modified) {
                        LocalServer.send(exchange, 304, "application/json", new byte[0]);
                        return;
                    }
                    data = a.bicycleRental();
                    break;
                case "trip-details.json": data = a.tripDetails(); break;
                case "plan-trip.json": data = a.planTrip(); break;
                case "vehicles-for-route.json": data = a.vehiclesForRoute(); break;
                case "vehicles-for-location.json": data = a.vehiclesForLocation(); break;
                default: throw new Failure(404, "NOT_FOUND", "no such endpoint: " + path[3]);
            }
        } catch (Failure f) {
            code = f.code;
            status = f.status;
            text = f.getMessage();
            data = null;
        } catch (NumberFormatException | java.time.DateTimeException e) {
            code = 400;
            status = "BAD_REQUEST";
            text = String.valueOf(e.getMessage());
            data = null;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("version", 3);
        body.put("code", code);
        body.put("status", status);
        body.put("text", text);
        body.put("currentTime", now);
        if (data != null) body.put("data", data);
        LocalServer.send(exchange, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    /** One trip on one service day: its times as epoch seconds. */
    static final class Run {
        final TransitData.Trip trip;
        final TransitData.Line line;
        final LocalDate day;
        final long midnight;
        /** Seconds late, when the run is tracked (out on the road or its direction's next); else null. */
        Integer delay;

        Run(TransitData data, TransitData.Trip trip, LocalDate day) {
            this.trip = trip;
            this.line = data.lines.get(trip.lineId);
            this.day = day;
            this.midnight = data.midnight(day);
        }

        long arrival(int i) {
            return midnight + trip.arrivals[i];
        }

        long departure(int i) {
            return midnight + trip.departures[i];
        }

        long start() {
            return departure(0);
        }

        long end() {
            return arrival(trip.stops.length - 1);
        }

        String serviceDate() {
            return day.format(DateTimeFormatter.BASIC_ISO_DATE);
        }
    }

    /** The answers of one request, at the server's time now (epoch seconds). */
    static final class Answer {
        final TransitDataSet set;
        final TransitData data;
        final long now;
        final Map<String, String> q;
        final References refs;
        /** The stopId parameters (the only parameter that may come more than once). */
        List<String> stopIds = new ArrayList<>();
        /** The tracked runs by trip id and service day. */
        final Map<String, Run> tracked = new HashMap<>();

        Answer(TransitDataSet set, long now, Map<String, String> q) {
            this.set = set;
            this.data = set.data;
            this.now = now;
            this.q = q;
            this.refs = new References(set);
            track();
        }

        /** The runs of the service days around a time. */
        List<Run> runs(long around) {
            List<Run> runs = new ArrayList<>();
            LocalDate day = data.dayOf(around);
            for (LocalDate d = day.minusDays(1); !d.isAfter(day.plusDays(1)); d = d.plusDays(1)) {
                for (TransitData.Trip t : data.trips.values()) {
                    if (t.stops.length > 0 && data.runs(t, d)) runs.add(new Run(data, t, d));
                }
            }
            runs.sort(Comparator.comparingLong(Run::start));
            return runs;
        }

        /** Tracked runs: those out on the road now, and the next run of each direction to start. */
        void track() {
            Map<Integer, Run> next = new HashMap<>();
            for (Run r : runs(now)) {
                int delay = set.delays.getOrDefault(r.line.id, 0);
                if (r.start() - LAYOVER_SECONDS <= now && now <= r.end() + delay) {
                    r.delay = delay;
                    tracked.put(r.trip.id + "@" + r.day, r);
                } else if (r.start() > now && !next.containsKey(r.line.id)) {
                    r.delay = delay;
                    next.put(r.line.id, r);
                    tracked.put(r.trip.id + "@" + r.day, r);
                }
            }
        }

        Run tracked(Run r) {
            Run t = tracked.get(r.trip.id + "@" + r.day);
            if (t != null) r.delay = t.delay;
            return r;
        }

        boolean outOnTheRoad(Run r) {
            return r.delay != null && r.start() - LAYOVER_SECONDS <= now && now <= r.end() + r.delay;
        }

        String param(String name) throws Failure {
            String value = q.get(name);
            if (value == null || value.isEmpty()) throw new Failure(400, "BAD_REQUEST", "missing parameter " + name);
            return value;
        }

        /** One call of a run at a stop, as the stop-time entities read it. */
        Map<String, Object> stopTime(Run r, int i, boolean withTrip) {
            Map<String, Object> m = new LinkedHashMap<>();
            TransitData.Stop stop = data.stops.get(r.trip.stops[i]);
            m.put("stopId", set.remote(stop.gtfsId));
            refs.stop(stop);
            boolean first = i == 0;
            boolean last = i == r.trip.stops.length - 1;
            if (!first) m.put("arrivalTime", r.arrival(i));
            if (!last) m.put("departureTime", r.departure(i));
            if (r.delay != null) {
                if (!first) m.put("predictedArrivalTime", r.arrival(i) + r.delay);
                if (!last) m.put("predictedDepartureTime", r.departure(i) + r.delay);
            }
            if (withTrip) {
                m.put("stopHeadsign", r.line.headsign);
                m.put("tripId", set.remote(r.trip.gtfsId));
                m.put("serviceDate", r.serviceDate());
                refs.trip(r.trip);
            }
            return m;
        }

        /** The time a call is listed by: its (predicted) departure, or arrival at the last stop. */
        long time(Run r, int i) {
            long t = i == r.trip.stops.length - 1 ? r.arrival(i) : r.departure(i);
            return r.delay != null ? t + r.delay : t;
        }

        List<String> alertIds(List<TransitData.Stop> stops, List<TransitData.Route> routes, long from, long to) {
            List<String> ids = new ArrayList<>();
            for (TransitDataSet.Alert a : set.alerts) {
                if (a.end < from || a.start > to) continue;
                boolean touches = false;
                for (TransitData.Stop s : stops) touches |= a.stopIds.contains(s.gtfsId);
                for (TransitData.Route r : routes) touches |= a.routeIds.contains(r.gtfsId);
                if (!touches) continue;
                ids.add(set.remote(a.id));
                refs.alert(a);
            }
            return ids;
        }

        Map<String, Object> arrivalsAndDepartures() throws Failure {
            List<String> requested = stopIds;
            if (requested.isEmpty()) throw new Failure(400, "BAD_REQUEST", "missing parameter stopId");
            List<TransitData.Stop> stops = new ArrayList<>();
            for (String id : requested) {
                TransitData.Stop s = set.stop(id);
                if (s != null) stops.add(s);
            }
            if (stops.isEmpty()) throw new Failure(404, "NOT_FOUND", "no such stop: " + requested);
            long time = q.containsKey("time") ? Long.parseLong(q.get("time")) : now;
            int before = Integer.parseInt(q.getOrDefault("minutesBefore", "5"));
            int after = Integer.parseInt(q.getOrDefault("minutesAfter", "0"));
            int limit = Integer.parseInt(q.getOrDefault("limit", "60"));
            boolean onlyDepartures = Boolean.parseBoolean(q.getOrDefault("onlyDepartures", "false"));
            long from = time - before * 60L;
            // No minutes after: as many as the limit allows, however far ahead.
            long to = after > 0 ? time + after * 60L : Long.MAX_VALUE;

            List<Object[]> calls = new ArrayList<>();
            List<TransitData.Route> routes = new ArrayList<>();
            for (Run r : runs(time)) {
                tracked(r);
                for (int i = 0; i < r.trip.stops.length; i++) {
                    TransitData.Stop stop = data.stops.get(r.trip.stops[i]);
                    if (!stops.contains(stop)) continue;
                    if (onlyDepartures && i == r.trip.stops.length - 1) continue;
                    long t = time(r, i);
                    if (t < from || t > to) continue;
                    calls.add(new Object[] {t, r, i});
                    TransitData.Route route = data.routes.get(r.line.routeId);
                    if (!routes.contains(route)) routes.add(route);
                }
            }
            calls.sort(Comparator.comparingLong(c -> (Long) c[0]));
            if (calls.size() > limit) calls = calls.subList(0, limit);
            List<Object> stopTimes = new ArrayList<>();
            for (Object[] c : calls) stopTimes.add(stopTime((Run) c[1], (Integer) c[2], true));

            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("stopId", set.remote(stops.get(0).gtfsId));
            entry.put("alertIds", alertIds(stops, routes, from, Math.max(time, from)));
            entry.put("stopTimes", stopTimes);
            return withEntry(entry);
        }

        Map<String, Object> scheduleForStop() throws Failure {
            TransitData.Stop stop = set.stop(param("stopId"));
            if (stop == null) throw new Failure(404, "NOT_FOUND", "no such stop: " + q.get("stopId"));
            LocalDate day = LocalDate.parse(param("date"), DateTimeFormatter.BASIC_ISO_DATE);
            // route -> line -> stop times, in the order of the timetable
            Map<TransitData.Route, Map<TransitData.Line, List<Object>>> byRoute = new LinkedHashMap<>();
            List<Run> runs = new ArrayList<>();
            for (TransitData.Trip t : data.trips.values()) {
                if (t.stops.length > 0 && data.runs(t, day)) runs.add(tracked(new Run(data, t, day)));
            }
            runs.sort(Comparator.comparingLong(Run::start));
            for (Run r : runs) {
                for (int i = 0; i < r.trip.stops.length; i++) {
                    if (r.trip.stops[i] != stop.id) continue;
                    TransitData.Route route = data.routes.get(r.line.routeId);
                    Map<String, Object> st = stopTime(r, i, true);
                    st.put("groupIds", Collections.singletonList(String.valueOf(r.line.id)));
                    byRoute.computeIfAbsent(route, k -> new LinkedHashMap<>())
                            .computeIfAbsent(r.line, k -> new ArrayList<>()).add(st);
                }
            }
            List<Object> schedules = new ArrayList<>();
            for (Map.Entry<TransitData.Route, Map<TransitData.Line, List<Object>>> e : byRoute.entrySet()) {
                refs.route(e.getKey());
                List<Object> directions = new ArrayList<>();
                for (Map.Entry<TransitData.Line, List<Object>> d : e.getValue().entrySet()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("groupId", String.valueOf(d.getKey().id));
                    group.put("headsign", d.getKey().headsign);
                    Map<String, Object> direction = new LinkedHashMap<>();
                    direction.put("groups", Collections.singletonMap(String.valueOf(d.getKey().id), group));
                    direction.put("stopTimes", d.getValue());
                    directions.add(direction);
                }
                Map<String, Object> schedule = new LinkedHashMap<>();
                schedule.put("routeId", set.remote(e.getKey().gtfsId));
                schedule.put("directions", directions);
                schedules.add(schedule);
            }
            long dayStart = data.midnight(day);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("alertIds", alertIds(Collections.singletonList(stop), new ArrayList<>(byRoute.keySet()),
                    dayStart, dayStart + 86399));
            entry.put("schedules", schedules);
            refs.stop(stop);
            return withEntry(entry);
        }

        Map<String, Object> alertSearch() {
            long start = q.containsKey("start") ? Long.parseLong(q.get("start")) : Long.MIN_VALUE;
            long end = q.containsKey("end") ? Long.parseLong(q.get("end")) : Long.MAX_VALUE;
            String query = q.get("query");
            List<String> ids = new ArrayList<>();
            for (TransitDataSet.Alert a : set.alerts) {
                if (a.end < start || a.start > end) continue;
                if (query != null && !query.isEmpty() && !matches(a, query)) continue;
                ids.add(set.remote(a.id));
                refs.alert(a);
            }
            return withEntry(Collections.singletonMap("alertIds", ids));
        }

        /** An alert matches a query naming it, one of its routes or stops, or a word of its texts. */
        boolean matches(TransitDataSet.Alert a, String query) {
            String local = set.local(query);
            if (local != null && (local.equals(a.id) || a.routeIds.contains(local) || a.stopIds.contains(local))) return true;
            String needle = query.toLowerCase(Locale.ROOT);
            for (String s : a.header.values()) if (s.toLowerCase(Locale.ROOT).contains(needle)) return true;
            for (String s : a.description.values()) if (s.toLowerCase(Locale.ROOT).contains(needle)) return true;
            return false;
        }

        Map<String, Object> bicycleRental() {
            List<Object> list = new ArrayList<>();
            for (TransitDataSet.BikeStation s : set.bikeStations) {
                if (q.containsKey("lat") && !inBox(s.lat, s.lon)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", set.remote(s.id));
                m.put("lat", s.lat);
                m.put("lon", s.lon);
                m.put("name", s.name);
                m.put("code", s.code);
                m.put("type", "DOCK");
                m.put("bikes", s.bikes);
                m.put("spaces", s.capacity - s.bikes);
                list.add(m);
            }
            return withList(list);
        }

        boolean inBox(double lat, double lon) {
            double cLat = Double.parseDouble(q.get("lat"));
            double cLon = Double.parseDouble(q.get("lon"));
            double latSpan = Double.parseDouble(q.getOrDefault("latSpan", "0"));
            double lonSpan = Double.parseDouble(q.getOrDefault("lonSpan", "0"));
            return Math.abs(lat - cLat) <= latSpan / 2 && Math.abs(lon - cLon) <= lonSpan / 2;
        }

        Map<String, Object> tripDetails() throws Failure {
            TransitData.Trip trip = set.trip(param("tripId"));
            if (trip == null || trip.stops.length == 0) throw new Failure(404, "NOT_FOUND", "no such trip: " + q.get("tripId"));
            LocalDate day = LocalDate.parse(param("date"), DateTimeFormatter.BASIC_ISO_DATE);
            if (!data.runs(trip, day)) throw new Failure(404, "NOT_FOUND", "the trip does not run on " + q.get("date"));
            Run r = tracked(new Run(data, trip, day));
            List<Object> stopTimes = new ArrayList<>();
            for (int i = 0; i < trip.stops.length; i++) stopTimes.add(stopTime(r, i, false));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("tripId", set.remote(trip.gtfsId));
            entry.put("serviceDate", r.serviceDate());
            if (outOnTheRoad(r)) entry.put("vehicle", vehicle(r));
            if (!r.line.shape.isEmpty()) entry.put("polyline", Collections.singletonMap("points", Polyline.encode(r.line.shape)));
            TransitData.Route route = data.routes.get(r.line.routeId);
            List<TransitData.Stop> stops = new ArrayList<>();
            for (int id : trip.stops) stops.add(data.stops.get(id));
            entry.put("alertIds", alertIds(stops, Collections.singletonList(route), r.start(), r.end()));
            entry.put("stopTimes", stopTimes);
            refs.trip(trip);
            return withEntry(entry);
        }

        Map<String, Object> vehiclesForRoute() throws Failure {
            TransitData.Route route = set.route(param("routeId"));
            if (route == null) throw new Failure(404, "NOT_FOUND", "no such route: " + q.get("routeId"));
            List<Object> list = new ArrayList<>();
            for (Run r : onTheRoad()) {
                if (r.line.routeId == route.id) list.add(vehicle(r));
            }
            refs.route(route);
            return withList(list);
        }

        Map<String, Object> vehiclesForLocation() {
            List<Object> list = new ArrayList<>();
            for (Run r : onTheRoad()) {
                double[] at = Shape.of(data, r.line).at(progress(r));
                if (!q.containsKey("lat") || inBox(at[0], at[1])) list.add(vehicle(r));
            }
            return withList(list);
        }

        List<Run> onTheRoad() {
            List<Run> out = new ArrayList<>();
            for (Run r : tracked.values()) if (outOnTheRoad(r)) out.add(r);
            out.sort(Comparator.comparingInt((Run r) -> r.line.id).thenComparingLong(Run::start));
            return out;
        }

        /**
         * Where a run is now, as a fractional index of its stops: 2.25 is a quarter of the way
         * from its third stop to its fourth.
         */
        double progress(Run r) {
            long t = now - r.delay;
            int n = r.trip.stops.length;
            if (t <= r.departure(0)) return 0;
            for (int i = 0; i < n - 1; i++) {
                if (t < r.arrival(i + 1)) {
                    long leg = r.arrival(i + 1) - r.departure(i);
                    return t <= r.departure(i) ? i : i + (double) (t - r.departure(i)) / Math.max(1, leg);
                }
            }
            return n - 1;
        }

        Map<String, Object> vehicle(Run r) {
            TransitData.Route route = data.routes.get(r.line.routeId);
            double p = progress(r);
            int n = r.trip.stops.length;
            Shape shape = Shape.of(data, r.line);
            double[] at = shape.at(p);
            boolean atStop = p == Math.floor(p);
            int next = atStop ? (int) p : Math.min(n - 1, (int) Math.floor(p) + 1);
            TransitData.Stop stop = data.stops.get(r.trip.stops[next]);
            refs.stop(stop);
            refs.trip(r.trip);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("vehicleId", set.remote("V" + r.trip.gtfsId));
            v.put("stopId", set.remote(stop.gtfsId));
            v.put("routeId", set.remote(route.gtfsId));
            v.put("bearing", shape.bearing(p));
            v.put("location", location(at[0], at[1]));
            v.put("tripId", set.remote(r.trip.gtfsId));
            v.put("serviceDate", r.serviceDate());
            // A direction's trips take its vehicles in turn (a timetable row's trips have
            // consecutive ids, so the vehicles out at once differ).
            List<String[]> fleet = set.vehicles.get(r.line.id);
            if (fleet != null) {
                String[] vehicle = fleet.get(r.trip.id % fleet.size());
                v.put("model", vehicle[0]);
                v.put("licensePlate", vehicle[1]);
            }
            v.put("label", route.shortName);
            v.put("deviated", false);
            // Each vehicle is reported as updated at the moment of the request. A live feed would
            // instead give the time of that vehicle's last position report.
            v.put("lastUpdateTime", now);
            v.put("status", atStop ? "STOPPED_AT" : "IN_TRANSIT_TO");
            v.put("vehicleRouteType", route.type == 0 ? "TRAM" : route.type == 11 ? "TROLLEYBUS" : "BUS");
            v.put("stopDistancePercent", atStop ? 100 : (int) Math.round((p - Math.floor(p)) * 100));
            return v;
        }

        /**
         * A plan from one coordinate to another: walking all the way, and, where a direction of
         * the data set leaves from a stop near the origin and later calls at a stop near the
         * destination, its next trip there with the walks to and from it.
         */
        Map<String, Object> planTrip() throws Failure {
            double[] from = coordinate(param("fromCoord"));
            double[] to = coordinate(param("toCoord"));
            LocalDate date = LocalDate.parse(param("date"));
            String[] hm = param("time").split(":");
            long time = date.atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1])).atZone(data.zone).toEpochSecond();
            boolean arriveBy = Boolean.parseBoolean(q.getOrDefault("arriveBy", "false"));
            String fromName = placeName(q.get("fromName"), "from");
            String toName = placeName(q.get("toName"), "to");

            List<Object> itineraries = new ArrayList<>();
            Object[] best = null;
            for (Run r : runs(time)) {
                tracked(r);
                for (int i = 0; i < r.trip.stops.length - 1; i++) {
                    TransitData.Stop a = data.stops.get(r.trip.stops[i]);
                    long walkIn = SimpleTripPlans.walkSeconds(TransitData.distance(from[0], from[1], a.lat, a.lon));
                    if (walkIn > 15 * 60) continue;
                    for (int j = i + 1; j < r.trip.stops.length; j++) {
                        TransitData.Stop b = data.stops.get(r.trip.stops[j]);
                        long walkOut = SimpleTripPlans.walkSeconds(TransitData.distance(b.lat, b.lon, to[0], to[1]));
                        if (walkOut > 15 * 60) continue;
                        long leave = time(r, i) - walkIn;
                        long arrive = r.arrival(j) + (r.delay != null ? r.delay : 0) + walkOut;
                        boolean fits = arriveBy ? arrive <= time : leave >= time;
                        if (!fits) continue;
                        boolean better = best == null || (arriveBy ? leave > (Long) best[4] : arrive < (Long) best[5]);
                        if (better) best = new Object[] {r, i, j, null, leave, arrive};
                    }
                }
            }
            if (best != null) {
                Run r = (Run) best[0];
                int i = (Integer) best[1];
                int j = (Integer) best[2];
                TransitData.Stop a = data.stops.get(r.trip.stops[i]);
                TransitData.Stop b = data.stops.get(r.trip.stops[j]);
                long board = time(r, i);
                long alight = r.arrival(j) + (r.delay != null ? r.delay : 0);
                List<Object> legs = new ArrayList<>();
                legs.add(walkLeg((Long) best[4], board, planStop(fromName, null, from[0], from[1], 0, (Long) best[4]),
                        planStop(a.name, a, a.lat, a.lon, board, board)));
                Map<String, Object> ride = new LinkedHashMap<>();
                ride.put("startTime", board * 1000);
                ride.put("endTime", alight * 1000);
                ride.put("departureDelay", r.delay != null ? r.delay : 0);
                ride.put("arrivalDelay", r.delay != null ? r.delay : 0);
                TransitData.Route route = data.routes.get(r.line.routeId);
                ride.put("distance", Shape.of(data, r.line).distance(i, j));
                ride.put("mode", route.type == 0 ? "TRAM" : route.type == 11 ? "TROLLEYBUS" : "BUS");
                ride.put("routeId", set.remote(route.gtfsId));
                ride.put("tripId", set.remote(r.trip.gtfsId));
                ride.put("serviceDate", r.serviceDate());
                ride.put("from", planStop(a.name, a, a.lat, a.lon, board, board));
                ride.put("to", planStop(b.name, b, b.lat, b.lon, alight, alight));
                ride.put("legGeometry", Collections.singletonMap("points", Polyline.encode(Shape.of(data, r.line).between(i, j))));
                List<Object> intermediate = new ArrayList<>();
                for (int k = i + 1; k < j; k++) {
                    TransitData.Stop s = data.stops.get(r.trip.stops[k]);
                    long t = r.arrival(k) + (r.delay != null ? r.delay : 0);
                    intermediate.add(planStop(s.name, s, s.lat, s.lon, t, t));
                }
                ride.put("intermediateStops", intermediate);
                legs.add(ride);
                refs.trip(r.trip);
                legs.add(walkLeg(alight, (Long) best[5], planStop(b.name, b, b.lat, b.lon, alight, alight),
                        planStop(toName, null, to[0], to[1], (Long) best[5], 0)));
                double walked = TransitData.distance(from[0], from[1], a.lat, a.lon) + TransitData.distance(b.lat, b.lon, to[0], to[1]);
                itineraries.add(itinerary((Long) best[4], (Long) best[5], walked, legs));
            }
            double distance = TransitData.distance(from[0], from[1], to[0], to[1]);
            long walk = SimpleTripPlans.walkSeconds(distance);
            if (walk <= 60 * 60 || itineraries.isEmpty()) {
                long leave = arriveBy ? time - walk : time;
                itineraries.add(itinerary(leave, leave + walk, distance, Collections.singletonList(
                        walkLeg(leave, leave + walk, planStop(fromName, null, from[0], from[1], 0, leave),
                                planStop(toName, null, to[0], to[1], leave + walk, 0)))));
            }
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("from", planStop(fromName, null, from[0], from[1], 0, 0));
            plan.put("to", planStop(toName, null, to[0], to[1], 0, 0));
            plan.put("itineraries", itineraries);
            return withEntry(Collections.singletonMap("plan", plan));
        }

        String placeName(String name, String side) {
            return name == null || name.isEmpty() ? side : name;
        }

        double[] coordinate(String text) throws Failure {
            String[] p = text.split(",");
            if (p.length != 2) throw new Failure(400, "BAD_REQUEST", "not a coordinate: " + text);
            return new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        }

        Map<String, Object> itinerary(long start, long end, double walked, List<Object> legs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("startTime", start * 1000);
            m.put("endTime", end * 1000);
            m.put("walkDistance", Math.round(walked * 10) / 10.0);
            m.put("legs", legs);
            return m;
        }

        Map<String, Object> walkLeg(long start, long end, Map<String, Object> from, Map<String, Object> to) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("startTime", start * 1000);
            m.put("endTime", end * 1000);
            m.put("distance", Math.round(TransitData.distance((Double) from.get("lat"), (Double) from.get("lon"),
                    (Double) to.get("lat"), (Double) to.get("lon")) * 10) / 10.0);
            m.put("mode", "WALK");
            m.put("from", from);
            m.put("to", to);
            List<double[]> line = new ArrayList<>();
            line.add(new double[] {(Double) from.get("lat"), (Double) from.get("lon")});
            line.add(new double[] {(Double) to.get("lat"), (Double) to.get("lon")});
            m.put("legGeometry", Collections.singletonMap("points", Polyline.encode(line)));
            return m;
        }

        Map<String, Object> planStop(String name, TransitData.Stop stop, double lat, double lon, long arrival, long departure) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", name);
            if (stop != null) {
                m.put("stopId", set.remote(stop.gtfsId));
                refs.stop(stop);
            }
            m.put("lat", lat);
            m.put("lon", lon);
            if (arrival > 0) m.put("arrival", arrival * 1000);
            if (departure > 0) m.put("departure", departure * 1000);
            return m;
        }

        Map<String, Object> withEntry(Object entry) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("references", refs.json());
            m.put("entry", entry);
            return m;
        }

        Map<String, Object> withList(List<Object> list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("references", refs.json());
            m.put("list", list);
            return m;
        }
    }

    static Map<String, Object> location(double lat, double lon) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lat", lat);
        m.put("lon", lon);
        return m;
    }

    /** The entities an answer names, each once, with what they name in turn. */
    static final class References {
        final TransitDataSet set;
        final Map<String, Object> agencies = new LinkedHashMap<>();
        final Map<String, Object> routes = new LinkedHashMap<>();
        final Map<String, Object> stops = new LinkedHashMap<>();
        final Map<String, Object> trips = new LinkedHashMap<>();
        final Map<String, Object> alerts = new LinkedHashMap<>();

        References(TransitDataSet set) {
            this.set = set;
        }

        void stop(TransitData.Stop s) {
            String id = set.remote(s.gtfsId);
            if (stops.containsKey(id)) return;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("lat", s.lat);
            m.put("lon", s.lon);
            m.put("name", s.name);
            stops.put(id, m);
        }

        void agency(TransitData.Agency a) {
            String id = set.remote(a.gtfsId);
            if (agencies.containsKey(id)) return;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", a.name);
            m.put("url", a.url);
            m.put("timezone", a.timezone);
            m.put("lang", a.language);
            m.put("phone", a.phone);
            agencies.put(id, m);
        }

        void route(TransitData.Route r) {
            String id = set.remote(r.gtfsId);
            if (routes.containsKey(id)) return;
            TransitData.Agency agency = set.data.agencies.get(r.agencyId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("shortName", r.shortName);
            m.put("longName", r.longName);
            m.put("description", r.description);
            m.put("color", String.format("%06X", r.color & 0xFFFFFF));
            m.put("textColor", brightness(r.color) > 150 ? "000000" : "FFFFFF");
            if (agency != null) {
                m.put("agencyId", set.remote(agency.gtfsId));
                agency(agency);
            }
            routes.put(id, m);
        }

        static int brightness(int color) {
            return (299 * (color >> 16 & 0xFF) + 587 * (color >> 8 & 0xFF) + 114 * (color & 0xFF)) / 1000;
        }

        void trip(TransitData.Trip t) {
            String id = set.remote(t.gtfsId);
            if (trips.containsKey(id)) return;
            TransitData.Line line = set.data.lines.get(t.lineId);
            TransitData.Route route = set.data.routes.get(line.routeId);
            route(route);
            // A trip is accessible when every stop it calls at is.
            boolean accessible = true;
            for (int s : t.stops) accessible &= (set.data.stops.get(s).accessFlags & 2) != 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("routeId", set.remote(route.gtfsId));
            m.put("wheelchairAccessible", accessible);
            m.put("tripHeadsign", line.headsign);
            trips.put(id, m);
        }

        void alert(TransitDataSet.Alert a) {
            String id = set.remote(a.id);
            if (alerts.containsKey(id)) return;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("start", a.start);
            m.put("end", a.end);
            List<String> stopIds = new ArrayList<>();
            for (String s : a.stopIds) stopIds.add(set.remote(s));
            List<String> routeIds = new ArrayList<>();
            for (String r : a.routeIds) {
                routeIds.add(set.remote(r));
                TransitData.Route route = set.route(set.remote(r));
                if (route != null) route(route);
            }
            m.put("stopIds", stopIds);
            m.put("routeIds", routeIds);
            if (a.url != null) m.put("url", Collections.singletonMap("translations", Collections.singletonMap("en", a.url)));
            m.put("header", Collections.singletonMap("translations", a.header));
            m.put("description", Collections.singletonMap("translations", a.description));
            alerts.put(id, m);
        }

        Map<String, Object> json() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("agencies", new ArrayList<>(agencies.values()));
            m.put("routes", new ArrayList<>(routes.values()));
            m.put("stops", new ArrayList<>(stops.values()));
            m.put("trips", new ArrayList<>(trips.values()));
            m.put("alerts", new ArrayList<>(alerts.values()));
            return m;
        }
    }

    /** A direction's shape, with where each of its stops lies along it. */
    static final class Shape {
        final List<double[]> points;
        /** Distance from the first point, in metres, of each point. */
        final double[] along;
        /** Index of the shape point nearest each stop, in the order of the stops. */
        final int[] stopPoints;

        private Shape(TransitData data, TransitData.Line line) {
            points = line.shape.isEmpty() ? new ArrayList<>() : line.shape;
            if (points.isEmpty()) {
                for (int s : line.stops) points.add(new double[] {data.stops.get(s).lat, data.stops.get(s).lon});
            }
            along = new double[points.size()];
            for (int i = 1; i < points.size(); i++) {
                along[i] = along[i - 1] + TransitData.distance(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
            }
            stopPoints = new int[line.stops.size()];
            int from = 0;
            for (int k = 0; k < line.stops.size(); k++) {
                TransitData.Stop s = data.stops.get(line.stops.get(k));
                int best = from;
                for (int i = from; i < points.size(); i++) {
                    if (TransitData.distance(s.lat, s.lon, points.get(i)[0], points.get(i)[1])
                            < TransitData.distance(s.lat, s.lon, points.get(best)[0], points.get(best)[1])) best = i;
                }
                stopPoints[k] = best;
                from = best;
            }
        }

        static Shape of(TransitData data, TransitData.Line line) {
            return new Shape(data, line);
        }

        double alongAt(double progress) {
            int i = (int) Math.floor(progress);
            if (i >= stopPoints.length - 1) return along[stopPoints[stopPoints.length - 1]];
            double a = along[stopPoints[i]];
            double b = along[stopPoints[i + 1]];
            return a + (b - a) * (progress - i);
        }

        double distance(int fromStop, int toStop) {
            return Math.round((along[stopPoints[toStop]] - along[stopPoints[fromStop]]) * 10) / 10.0;
        }

        /** The point at a fractional stop index. */
        double[] at(double progress) {
            double d = alongAt(progress);
            for (int i = 1; i < points.size(); i++) {
                if (d <= along[i]) {
                    double f = along[i] == along[i - 1] ? 0 : (d - along[i - 1]) / (along[i] - along[i - 1]);
                    return new double[] {
                            points.get(i - 1)[0] + (points.get(i)[0] - points.get(i - 1)[0]) * f,
                            points.get(i - 1)[1] + (points.get(i)[1] - points.get(i - 1)[1]) * f};
                }
            }
            return points.get(points.size() - 1).clone();
        }

        /** The heading, in degrees from north, of the shape's segment at a fractional stop index. */
        double bearing(double progress) {
            if (points.size() < 2) return 0;
            double d = alongAt(progress);
            int i = 1;
            while (i < points.size() - 1 && d > along[i]) i++;
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
            double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                    - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
            return Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360 * 10) / 10.0;
        }

        /** The points from one stop to another. */
        List<double[]> between(int fromStop, int toStop) {
            return new ArrayList<>(points.subList(stopPoints[fromStop], stopPoints[toStop] + 1));
        }
    }
}
