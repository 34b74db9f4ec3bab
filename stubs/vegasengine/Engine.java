// Stands in for: the offline timetable engine, the native library behind transit/impl/vegas
// (Native, Database, PathFinder, TransitGraph), which is not here. The shadows in this package hand
// each native call to this class. It keeps the loaded databases by handle, answers every function
// of Database.kt from a region package's main.db (see TransitData and MainDbBuilder for the
// schema), and builds the transit/impl/vegas/model objects the Kotlin code reads, by reflection
// as the library did through JNI.
package vegasengine;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {
    static final String M = Jni.MODEL;
    static final String ROUTE = M + "NativeRoute";
    static final String STOP = M + "NativeStop";
    static final String LINE = M + "NativeRouteLine";
    static final String STOP_TIME = M + "NativeStopTime";
    static final String STATION = M + "NativeStation";
    static final String PLACE_T = "transit.model.Place";

    /** A trip reference (NativeStopTime.stopDuration, getPathForTripImpl): date * 10^6 + trip id. */
    static final long TRIP_REF = 1_000_000L;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Engine> DATABASES = new HashMap<>();

    final TransitData data;
    private final Map<Integer, Object> routeObjects = new HashMap<>();
    private final Map<Integer, Object> stopObjects = new HashMap<>();
    private final Map<Integer, Object> lineObjects = new HashMap<>();
    private final Map<Integer, Object> categoryObjects = new HashMap<>();
    private final Map<Integer, Object> agencyObjects = new HashMap<>();

    Engine(TransitData data) {
        this.data = data;
    }

    // ---- handles ----

    static long newHandle() {
        return NEXT_HANDLE.getAndIncrement();
    }

    /** Native.loadDatabaseImpl: the handle of the loaded database, 0 when it can't be read. */
    public static long load(String path) {
        try {
            Engine e = new Engine(TransitData.load(path));
            long handle = newHandle();
            synchronized (DATABASES) {
                DATABASES.put(handle, e);
            }
            return handle;
        } catch (RuntimeException ex) {
            System.err.println("vegasengine: cannot load " + path + ": " + ex);
            return 0L;
        }
    }

    static Engine get(long handle) {
        synchronized (DATABASES) {
            Engine e = DATABASES.get(handle);
            if (e == null) throw new IllegalStateException("No database for handle " + handle);
            return e;
        }
    }

    static void destroy(long handle) {
        synchronized (DATABASES) {
            DATABASES.remove(handle);
        }
    }

    // ---- model objects, as the library built them ----

    synchronized Object agency(int id) {
        return agencyObjects.computeIfAbsent(id, k -> {
            TransitData.Agency a = data.agencies.get(k);
            // NativeAgency serves phone from its third field and timezone from its fifth.
            return Jni.make(M + "NativeAgency", "int,String,String,String,String,String",
                    a.id, a.name, a.phone, a.url, a.timezone, a.language == null ? "" : a.language);
        });
    }

    synchronized Object category(int id) {
        return categoryObjects.computeIfAbsent(id, k -> {
            TransitData.Category c = data.categories.get(k);
            return Jni.make(M + "NativeRouteCategory", "int,String,int,int", c.id, c.name, c.color, c.flags);
        });
    }

    synchronized Object route(int id) {
        TransitData.Route r = data.routes.get(id);
        if (r == null) return null;
        Object o = routeObjects.get(id);
        if (o == null) {
            o = Jni.make(ROUTE, "int,String,String,String,int,int," + M + "NativeRouteCategory," + M
                            + "NativeAgency,int,String,String",
                    r.id, r.shortName, r.shortName, r.longName, r.color, r.type, category(r.categoryId),
                    agency(r.agencyId), r.flags, r.feedId, r.gtfsId);
            routeObjects.put(id, o);
        }
        return o;
    }

    synchronized Object stop(int id) {
        TransitData.Stop s = data.stops.get(id);
        if (s == null) return null;
        Object o = stopObjects.get(id);
        if (o == null) {
            List<Object> routes = new ArrayList<>();
            for (int routeId : routesAt(List.of(id))) routes.add(route(routeId));
            o = Jni.make(STOP, "int,String,String,String,int,double,double,int,int,String,String," + ROUTE + "[]",
                    s.id, s.name, s.subname, s.street, s.stationId, s.lat, s.lon, s.orientation, s.accessFlags,
                    s.feedId, s.gtfsId, Jni.array(ROUTE, routes));
            stopObjects.put(id, o);
        }
        return o;
    }

    synchronized Object line(int id) {
        TransitData.Line l = data.lines.get(id);
        if (l == null) return null;
        Object o = lineObjects.get(id);
        if (o == null) {
            // A line is named by its route (the pills show it); the headsign is kept apart.
            o = Jni.make(LINE, "int," + ROUTE + ",String,int,int", l.id, route(l.routeId), data.routes.get(l.routeId).shortName,
                    l.direction, l.flags);
            lineObjects.put(id, o);
        }
        return o;
    }

    Object stops(Collection<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            Object s = stop(id);
            if (s != null) out.add(s);
        }
        return Jni.array(STOP, out);
    }

    Object routes(Collection<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            Object r = route(id);
            if (r != null) out.add(r);
        }
        return Jni.array(ROUTE, out);
    }

    Object lines(Collection<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            Object l = line(id);
            if (l != null) out.add(l);
        }
        return Jni.array(LINE, out);
    }

    // ---- lookups ----

    static List<Integer> list(int[] ids) {
        List<Integer> out = new ArrayList<>();
        if (ids != null) for (int id : ids) out.add(id);
        return out;
    }

    /** Routes whose lines call at any of the stops, in route order. */
    Set<Integer> routesAt(Collection<Integer> stopIds) {
        Set<Integer> out = new java.util.TreeSet<>();
        for (TransitData.Line l : data.lines.values()) {
            for (int s : l.stops) {
                if (stopIds.contains(s)) {
                    out.add(l.routeId);
                    break;
                }
            }
        }
        return out;
    }

    List<TransitData.Line> linesOf(Collection<Integer> routeIds) {
        List<TransitData.Line> out = new ArrayList<>();
        for (TransitData.Line l : data.lines.values()) if (routeIds.contains(l.routeId)) out.add(l);
        return out;
    }

    boolean lineRunsOn(int lineId, LocalDate day) {
        for (TransitData.Trip t : data.trips.values()) {
            if (t.lineId == lineId && data.runs(t, day)) return true;
        }
        return false;
    }

    TransitData.Stop findStopByGtfsId(String gtfsId) {
        if (gtfsId == null) return null;
        for (TransitData.Stop s : data.stops.values()) {
            if (matchesGtfsId(gtfsId, s.feedId, s.gtfsId)) return s;
        }
        return null;
    }

    TransitData.Route findRouteByGtfsId(String gtfsId) {
        if (gtfsId == null) return null;
        for (TransitData.Route r : data.routes.values()) {
            if (matchesGtfsId(gtfsId, r.feedId, r.gtfsId)) return r;
        }
        return null;
    }

    /** An id as the app writes it: bare, or after its feed id and '_' or ':'. */
    static boolean matchesGtfsId(String query, String feedId, String gtfsId) {
        return query.equals(gtfsId) || query.equals(feedId + "_" + gtfsId) || query.equals(feedId + ":" + gtfsId);
    }

    TransitData.Stop nearest(double lat, double lon, Collection<Integer> among, double limit) {
        TransitData.Stop best = null;
        double bestD = Double.MAX_VALUE;
        for (TransitData.Stop s : data.stops.values()) {
            if (among != null && !among.contains(s.id)) continue;
            double d = TransitData.distance(lat, lon, s.lat, s.lon);
            if (d < bestD && (limit <= 0 || d <= limit)) {
                best = s;
                bestD = d;
            }
        }
        return best;
    }

    // ---- Database functions ----

    Object getStop(int id) {
        return stop(id);
    }

    Object getStops(String name) {
        List<Integer> ids = new ArrayList<>();
        for (TransitData.Stop s : data.stops.values()) {
            if (name == null || name.isEmpty() || Accents.find(s.name, name)
                    || (s.street != null && Accents.find(s.street, name))) {
                ids.add(s.id);
            }
        }
        return stops(ids);
    }

    int getStopsCount() {
        return data.stops.size();
    }

    Object getStopForGtfsId(String gtfsId) {
        TransitData.Stop s = findStopByGtfsId(gtfsId);
        return s == null ? null : stop(s.id);
    }

    Object getRouteForGtfsId(String gtfsId) {
        TransitData.Route r = findRouteByGtfsId(gtfsId);
        return r == null ? null : route(r.id);
    }

    Object getNearestStop(double lat, double lon) {
        TransitData.Stop s = nearest(lat, lon, null, 0);
        return s == null ? null : stop(s.id);
    }

    /** Stations of the stations table, each with its stops; null when the table is empty. */
    Object getStations() {
        if (data.stations.isEmpty()) return null;
        List<Object> out = new ArrayList<>();
        for (TransitData.Station st : data.stations.values()) {
            List<Integer> ids = new ArrayList<>();
            double lat = 0;
            double lon = 0;
            for (TransitData.Stop s : data.stops.values()) {
                if (s.stationId == st.id) {
                    ids.add(s.id);
                    lat += s.lat;
                    lon += s.lon;
                }
            }
            if (ids.isEmpty()) continue;
            out.add(Jni.make(STATION, "int,String,String,double,double," + STOP + "[],int", st.id, st.name,
                    st.description, lat / ids.size(), lon / ids.size(), stops(ids), st.capacity));
        }
        return Jni.array(STATION, out);
    }

    Object getRoute(int id) {
        return route(id);
    }

    Object getRouteLine(int lineId) {
        return line(lineId);
    }

    Object getAllFeedIds() {
        return data.feedIds.toArray(new String[0]);
    }

    Object getDatabaseInfo() {
        return Jni.make(M + "NativeDatabaseInfo", "int,int,int,long,int,int,int", data.databaseId,
                data.schemaVersion, data.fileSize, data.buildTime, data.agencies.size(), data.stops.size(),
                data.routes.size());
    }

    /** Categories that hold at least one visible route, in id order, as Array<RouteCategory>. */
    Object getVisibleRouteCategories() {
        List<Object> out = new ArrayList<>();
        for (TransitData.Category c : data.categories.values()) {
            boolean used = false;
            for (TransitData.Route r : data.routes.values()) {
                if (r.categoryId == c.id && (r.flags & 4) != 0) used = true;
            }
            if (used) out.add(category(c.id));
        }
        return Jni.array("transit.model.RouteCategory", out);
    }

    /** Routes of a category (0 or less: every category) whose names match filter, accents ignored. */
    Object getRoutesInCategory(int category, String filter) {
        List<Integer> ids = new ArrayList<>();
        for (TransitData.Route r : data.routes.values()) {
            if (category > 0 && r.categoryId != category) continue;
            if (filter != null && !filter.isEmpty() && !Accents.find(r.shortName, filter)
                    && !Accents.find(r.longName, filter)) continue;
            ids.add(r.id);
        }
        return routes(ids);
    }

    Object getAllRoutesForStops(int[] stopIds) {
        return routes(routesAt(list(stopIds)));
    }

    /**
     * Routes at the stops. The third argument is read as Database.kt names it, an active date (unix
     * seconds: only routes that run that day), except that the trip screen passes its own route id
     * there (a small positive number), which is then left out of the answer.
     */
    Object getRoutesForStops(int[] stopIds, int activeDate) {
        Set<Integer> ids = routesAt(list(stopIds));
        if (activeDate > 100_000_000) {
            LocalDate day = data.dayOf(activeDate);
            ids.removeIf(r -> linesOf(List.of(r)).stream().noneMatch(l -> lineRunsOn(l.id, day)));
        } else if (activeDate > 0) {
            ids.remove(activeDate);
        }
        return routes(ids);
    }

    /** Other routes sharing stops with the given ones, most shared stops first, at most limit. */
    Object getRelatedRoutes(int[] routeIds, int limit) {
        List<Integer> given = list(routeIds);
        Set<Integer> stopsOfGiven = new LinkedHashSet<>();
        for (TransitData.Line l : linesOf(given)) stopsOfGiven.addAll(l.stops);
        Map<Integer, Integer> shared = new LinkedHashMap<>();
        for (TransitData.Line l : data.lines.values()) {
            if (given.contains(l.routeId)) continue;
            for (int s : new LinkedHashSet<>(l.stops)) {
                if (stopsOfGiven.contains(s)) shared.merge(l.routeId, 1, Integer::sum);
            }
        }
        List<Integer> ids = new ArrayList<>(shared.keySet());
        ids.sort(Comparator.comparing((Integer r) -> -shared.get(r)).thenComparing(r -> r));
        if (limit > 0 && ids.size() > limit) ids = ids.subList(0, limit);
        return routes(ids);
    }

    /** Stops of the same station as the given ones, or within 150 m of them, the given ones left out. */
    Object getRelatedStops(int[] stopIds) {
        List<Integer> given = list(stopIds);
        List<Integer> out = new ArrayList<>();
        for (TransitData.Stop s : data.stops.values()) {
            if (given.contains(s.id)) continue;
            for (int g : given) {
                TransitData.Stop o = data.stops.get(g);
                if (o == null) continue;
                if ((o.stationId != 0 && o.stationId == s.stationId)
                        || TransitData.distance(o.lat, o.lon, s.lat, s.lon) <= 150) {
                    out.add(s.id);
                    break;
                }
            }
        }
        return stops(out);
    }

    Object getBestMatchingRoute(String gtfsId, String name, String shortName) {
        TransitData.Route r = findRouteByGtfsId(gtfsId);
        if (r == null) {
            for (TransitData.Route x : data.routes.values()) {
                if ((shortName != null && shortName.equalsIgnoreCase(x.shortName))
                        || (name != null && Accents.fold(name).equals(Accents.fold(x.longName)))) {
                    r = x;
                    break;
                }
            }
        }
        return r == null ? null : route(r.id);
    }

    /**
     * The direction of a route that best fits: the callers pass stop ids (those on the line count)
     * and, optionally, a headsign (a match counts more).
     */
    Object getBestMatchingLine(int routeId, int[] ids, String headsign) {
        TransitData.Line best = null;
        int bestScore = -1;
        for (TransitData.Line l : linesOf(List.of(routeId))) {
            int score = 0;
            if (ids != null) {
                for (int id : ids) {
                    if (l.id == id) score += 100;
                    int at = l.stops.indexOf(id);
                    // A stop counts more the earlier it comes, so that the direction leaving it wins.
                    if (at >= 0) score += 10 + (l.stops.size() - at);
                }
            }
            if (headsign != null && !headsign.isEmpty() && Accents.find(l.headsign, headsign)) score += 1000;
            if (score > bestScore) {
                best = l;
                bestScore = score;
            }
        }
        return best == null ? null : line(best.id);
    }

    /** Directions of the routes; a date (unix seconds, 0 or less: any) keeps those that run that day. */
    Object getLinesForRoutes(int[] routeIds, int date) {
        List<Integer> out = new ArrayList<>();
        LocalDate day = date > 0 ? data.dayOf(date) : null;
        for (TransitData.Line l : linesOf(list(routeIds))) {
            if (day == null || lineRunsOn(l.id, day)) out.add(l.id);
        }
        return lines(out);
    }

    /**
     * Directions of the routes that run on a day from fromDate (unix seconds) on: toDate is a count of
     * days when small (the callers pass 2), else a last unix second.
     */
    Object getActiveLinesOnDays(int[] routeIds, int fromDate, int toDate) {
        LocalDate from = data.dayOf(fromDate);
        LocalDate to = toDate > 100_000_000 ? data.dayOf(toDate) : from.plusDays(Math.max(0, toDate - 1));
        List<Integer> out = new ArrayList<>();
        for (TransitData.Line l : linesOf(list(routeIds))) {
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                if (lineRunsOn(l.id, d)) {
                    out.add(l.id);
                    break;
                }
            }
        }
        return lines(out);
    }

    boolean isLineGoesThroughStop(int lineId, int stopId) {
        TransitData.Line l = data.lines.get(lineId);
        return l != null && l.stops.contains(stopId);
    }

    /**
     * The headsign shown at a stop of a direction. The callers pass a stop id; an index into the
     * direction's stops is taken too. A direction's headsign is its last stop's name unless given.
     */
    String getHeadsignAt(int lineId, int index) {
        TransitData.Line l = data.lines.get(lineId);
        if (l == null) return null;
        int at = l.stops.indexOf(index);
        if (at < 0 && index >= 0 && index < l.stops.size()) at = index;
        if (at == l.stops.size() - 1) return data.stops.get(l.stops.get(at)).name;
        return l.headsign;
    }

    /** One NativeRouteDirection per direction: id, headsign, label "short name → headsign". */
    Object getDirectionsForRoutes(int[] routeIds) {
        List<Object> out = new ArrayList<>();
        for (TransitData.Line l : linesOf(list(routeIds))) {
            TransitData.Route r = data.routes.get(l.routeId);
            out.add(Jni.make(M + "views.NativeRouteDirection", "int,String,String", l.id, l.headsign,
                    r.shortName + " \u2192 " + l.headsign));
        }
        return Jni.array("transit.model.views.RouteDirection", out);
    }

    /** One NativeRouteDirection2 per direction: its stops in order as NativeRouteStops. */
    Object getDirectionsForLines(int[] lineIds) {
        List<Object> out = new ArrayList<>();
        for (int id : lineIds == null ? new int[0] : lineIds) {
            TransitData.Line l = data.lines.get(id);
            if (l == null) continue;
            List<Object> routeStops = new ArrayList<>();
            for (int s : l.stops) routeStops.add(Jni.make(M + "views.NativeRouteStop", STOP + ",int", stop(s), 0));
            String source = data.stops.get(l.stops.get(0)).name;
            out.add(Jni.make(M + "views.NativeRouteDirection2",
                    "int,String,String,int," + LINE + "[]," + M + "views.NativeRouteStop[]", l.id, source,
                    l.headsign, l.flags, lines(List.of(l.id)), Jni.array(M + "views.NativeRouteStop", routeStops)));
        }
        return Jni.array("transit.model.views.RouteDirection2", out);
    }

    /**
     * Sets each route stop's reach times: the seconds from the given stop to it along the direction,
     * the shortest and longest over the direction's trips; stops before the given one stay unset.
     */
    void adjustTimesForStop(int lineId, Object routeStops, int fromStopId) {
        TransitData.Line l = data.lines.get(lineId);
        if (l == null || routeStops == null) return;
        int from = l.stops.indexOf(fromStopId);
        if (from < 0) from = 0;
        for (int i = 0; i < Jni.length(routeStops); i++) {
            Object rs = Jni.element(routeStops, i);
            Object stop = Jni.call(rs, "getStop");
            int stopId = (Integer) Jni.call(stop, "getNativeId");
            int at = l.stops.indexOf(stopId);
            if (at < from) continue;
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (TransitData.Trip t : data.trips.values()) {
                if (t.lineId != lineId || t.stops.length <= at) continue;
                int d = t.arrivals[at] - t.departures[from];
                min = Math.min(min, d);
                max = Math.max(max, d);
            }
            if (min == Integer.MAX_VALUE) min = max = (l.minutes.get(at) - l.minutes.get(from)) * 60;
            Jni.setField(rs, "minReachTime", min);
            Jni.setField(rs, "maxReachTime", max);
        }
    }

    /** Days in the feed's range (yyyymmdd) on which none of the routes runs. */
    int[] getInactiveDaysForRoutes(int[] routeIds) {
        List<TransitData.Line> lines = linesOf(list(routeIds));
        Set<String> services = new LinkedHashSet<>();
        for (TransitData.Trip t : data.trips.values()) {
            for (TransitData.Line l : lines) if (t.lineId == l.id) services.add(t.serviceId);
        }
        List<Integer> out = new ArrayList<>();
        for (LocalDate d = TransitData.date(data.firstServiceDay); !d.isAfter(TransitData.date(data.lastServiceDay));
             d = d.plusDays(1)) {
            boolean runs = false;
            for (String s : services) {
                TransitData.Service svc = data.services.get(s);
                if (svc != null && svc.runsOn(d)) runs = true;
            }
            if (!runs) out.add(TransitData.yyyymmdd(d));
        }
        int[] a = new int[out.size()];
        for (int i = 0; i < a.length; i++) a[i] = out.get(i);
        return a;
    }

    /**
     * What kind of day a date (unix seconds) is: the day types of the services that run (1 workday
     * timetable, 2 weekend timetable), plus 4 when a service runs or stops against its weekdays (a
     * holiday); 0 when nothing runs or the day is outside the feed.
     */
    int getDayInfo(long forDate) {
        LocalDate day = data.dayOf(forDate);
        int date = TransitData.yyyymmdd(day);
        if (date < data.firstServiceDay || date > data.lastServiceDay) return 0;
        int info = 0;
        for (TransitData.Service s : data.services.values()) {
            if (s.runsOn(day)) info |= s.dayType;
            if (s.exceptions.containsKey(date)) info |= 4;
        }
        return info;
    }

    /** One polyline per direction, in its route's colour. */
    Object getAllShapes() {
        List<Object> out = new ArrayList<>();
        for (TransitData.Line l : data.lines.values()) {
            List<double[]> pts = l.shape;
            if (pts.isEmpty()) {
                pts = new ArrayList<>();
                for (int s : l.stops) pts.add(new double[] {data.stops.get(s).lat, data.stops.get(s).lon});
            }
            double[] lat = new double[pts.size()];
            double[] lon = new double[pts.size()];
            for (int i = 0; i < lat.length; i++) {
                lat[i] = pts.get(i)[0];
                lon[i] = pts.get(i)[1];
            }
            out.add(Jni.make(M + "views.NativePolyline", "int,int,int,int,double[],double[]", 0,
                    data.routes.get(l.routeId).color, 22, 4, lat, lon));
        }
        return Jni.array("transit.model.views.Polyline", out);
    }

    /** LineDetails has no implementation in the app: an empty array when its type exists. */
    Object getLineDetailsForRoutes(int[] routeIds) {
        try {
            return Jni.array("transit.model.views.LineDetails", List.of());
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /** The stop nearest to a point among those the routes call at. */
    Object findInitialStopForLines(int[] routeIds, double lat, double lon) {
        Set<Integer> among = new LinkedHashSet<>();
        for (TransitData.Line l : linesOf(list(routeIds))) among.addAll(l.stops);
        TransitData.Stop s = nearest(lat, lon, among, 0);
        return s == null ? null : stop(s.id);
    }

    /** The stop of the routes' other directions nearest to the given stop. */
    Object findOppositeStopForLines(int[] lineIds, int stopId) {
        TransitData.Stop from = data.stops.get(stopId);
        if (from == null) return null;
        Set<Integer> routes = new LinkedHashSet<>();
        for (int id : lineIds == null ? new int[0] : lineIds) {
            TransitData.Line l = data.lines.get(id);
            if (l != null) routes.add(l.routeId);
        }
        Set<Integer> among = new LinkedHashSet<>();
        for (TransitData.Line l : linesOf(routes)) {
            if (!list(lineIds).contains(l.id)) among.addAll(l.stops);
        }
        TransitData.Stop s = nearest(from.lat, from.lon, among, 0);
        return s == null ? null : stop(s.id);
    }

    /** The stop of the directions nearest to a point, within limit metres (0 or less: any). */
    Object getNearestStopOnLine(double lat, double lon, int[] lineIds, int limit) {
        Set<Integer> among = new LinkedHashSet<>();
        for (int id : lineIds == null ? new int[0] : lineIds) {
            TransitData.Line l = data.lines.get(id);
            if (l != null) among.addAll(l.stops);
        }
        TransitData.Stop s = nearest(lat, lon, among, limit);
        return s == null ? null : stop(s.id);
    }

    // ---- departures ----

    static final class Call {
        final TransitData.Trip trip;
        final int index;
        final LocalDate day;
        final long time;

        Call(TransitData.Trip trip, int index, LocalDate day, long time) {
            this.trip = trip;
            this.index = index;
            this.day = day;
            this.time = time;
        }
    }

    /**
     * Departures at the stops (null: every stop) of the routes (null or empty: every route) around
     * baseTime (unix seconds): up to backwardCount of those within backwardTime seconds before it,
     * then up to forwardCount within forwardTime seconds from it (a count or time of 0: no limit),
     * not past the end of its day unless continueMidnight. The holder gives firstIndex 0, lastIndex
     * the index of the first departure at or after baseTime, count the departures from there on, and
     * hasMore when more were left out after them. A trip's last stop is an arrival and not listed.
     */
    Object getDepartures(int[] stopIds, int[] routeIds, int baseTime, int forwardTime, int forwardCount,
                         int backwardTime, int backwardCount, boolean continueMidnight) {
        List<Integer> stops = stopIds == null ? new ArrayList<>(data.stops.keySet()) : list(stopIds);
        List<Integer> routes = list(routeIds);
        LocalDate baseDay = data.dayOf(baseTime);
        List<Call> calls = new ArrayList<>();
        for (int stopId : stops) {
            for (int[] c : data.callsAtStop.getOrDefault(stopId, List.of())) {
                TransitData.Trip t = data.trips.get(c[0]);
                if (c[1] == t.stops.length - 1) continue;
                if (!routes.isEmpty() && !routes.contains(data.lines.get(t.lineId).routeId)) continue;
                for (int k = -1; k <= 2; k++) {
                    LocalDate day = baseDay.plusDays(k);
                    if (data.runs(t, day)) calls.add(new Call(t, c[1], day, data.midnight(day) + t.departures[c[1]]));
                }
            }
        }
        calls.sort(Comparator.comparingLong((Call c) -> c.time).thenComparing(c -> c.trip.id));
        List<Call> before = new ArrayList<>();
        List<Call> after = new ArrayList<>();
        long endOfDay = data.midnight(baseDay.plusDays(1));
        boolean hasMore = false;
        for (Call c : calls) {
            if (c.time < baseTime) {
                if (backwardTime > 0 && c.time < (long) baseTime - backwardTime) continue;
                if (backwardTime <= 0 && backwardCount <= 0) continue;
                before.add(c);
            } else {
                boolean inTime = forwardTime <= 0 || c.time <= (long) baseTime + forwardTime;
                boolean inDay = continueMidnight || c.time < endOfDay;
                boolean inCount = forwardCount <= 0 || after.size() < forwardCount;
                if (inTime && inDay && inCount) after.add(c);
                else hasMore = true;
            }
        }
        if (backwardCount > 0 && before.size() > backwardCount) {
            before = before.subList(before.size() - backwardCount, before.size());
        }
        List<Object> out = new ArrayList<>();
        for (Call c : before) out.add(stopTime(c));
        for (Call c : after) out.add(stopTime(c));
        return Jni.make(M + "holders.StopDepartureHolder", STOP_TIME + "[],int,int,int,boolean,boolean",
                Jni.array(STOP_TIME, out), 0, before.size(), after.size(), hasMore, false);
    }

    Object stopTime(Call c) {
        TransitData.Trip t = c.trip;
        long midnight = data.midnight(c.day);
        int date = TransitData.yyyymmdd(c.day);
        // flags: 0x3 wheelchair accessible, 0x4 pickup; stopDuration carries the trip reference that
        // the schedule screen hands back to getPathForTripImpl. The label (tripKey) is the direction's
        // headsign, as the stop rows show it; the scheduled time (sequence, TripLeg.travelTime) is the
        // timetable's, so a timetable departure shows no delay.
        return Jni.make(STOP_TIME, LINE + "," + STOP + ",long,long,long,long,String,int,String,String,String,long,int",
                line(t.lineId), stop(t.stops[c.index]), midnight + t.arrivals[c.index], midnight + t.departures[c.index],
                0L, midnight + t.departures[c.index], data.lines.get(t.lineId).headsign, 0, t.feedId, t.gtfsId, String.valueOf(date),
                date * TRIP_REF + t.id, 0x7);
    }

    // ---- paths ----

    // Paths, their segments and visits carry times in milliseconds. The app reads a path's and a
    // segment's getEndTime as its departure and getStartTime as its arrival (PathAdapter,
    // PathFragment, TextFormatter), so the arrival goes first.

    /** A transit segment riding trip t on day from stop index a to stop index b. */
    Object transitSegment(TransitData.Trip t, LocalDate day, int a, int b) {
        long midnight = data.midnight(day);
        List<Object> steps = new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        for (int i = a; i <= b; i++) {
            steps.add(step(stop(t.stops[i]), midnight + t.arrivals[i], midnight + t.departures[i]));
            TransitData.Stop s = data.stops.get(t.stops[i]);
            points.add(new double[] {s.lat, s.lon});
        }
        long start = midnight + t.departures[a];
        long end = midnight + t.arrivals[b];
        double[][] shape = shape(points);
        return Jni.make(M + "NativePathSegment$Transit",
                "long,long,long,long," + M + "NativePathStep[],double[],double[]," + LINE,
                end * 1000, start * 1000, (end - start) * 1000, Math.round(shape[0][shape[0].length - 1]),
                Jni.array(M + "NativePathStep", steps), shape[0], shape[1], line(t.lineId));
    }

    Object walkSegment(Object fromPlace, Object toPlace, long start, long end, double metres) {
        List<Object> steps = List.of(step(fromPlace, start, start), step(toPlace, end, end));
        double[][] shape = shape(List.of(latLon(fromPlace), latLon(toPlace)));
        return Jni.make(M + "NativePathSegment$Walk", "long,long,long,long," + M + "NativePathStep[],double[],double[]",
                end * 1000, start * 1000, (end - start) * 1000, Math.round(metres), Jni.array(M + "NativePathStep", steps),
                shape[0], shape[1]);
    }

    /** A visit: valid (NativePathStep reads validity from its fourth field), not cancelled. */
    Object step(Object place, long arrival, long departure) {
        return Jni.make(M + "NativePathStep", PLACE_T + ",long,long,boolean,boolean,int,int,int", place, arrival * 1000,
                departure * 1000, true, false, 0, 0, 0);
    }

    static double[] latLon(Object place) {
        return new double[] {((Number) Jni.call(place, "getLatitude")).doubleValue(),
                ((Number) Jni.call(place, "getLongitude")).doubleValue()};
    }

    /** {cumulative distances in metres per point, lat/lon pairs}: getDistances and getCoordinates. */
    static double[][] shape(List<double[]> points) {
        double[] dist = new double[points.size()];
        double[] coords = new double[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            coords[2 * i] = points.get(i)[0];
            coords[2 * i + 1] = points.get(i)[1];
            if (i > 0) {
                dist[i] = dist[i - 1] + TransitData.distance(points.get(i - 1)[0], points.get(i - 1)[1],
                        points.get(i)[0], points.get(i)[1]);
            }
        }
        return new double[][] {dist, coords};
    }

    Object pathInfo(Object origin, Object destination, long start, long end, long distance, long walked,
                    List<Object> segments) {
        return Jni.make(M + "NativePathInfo", PLACE_T + "," + PLACE_T + ",long,long,long,long,boolean,"
                        + M + "NativePathSegment[]", origin, destination, end * 1000, start * 1000, distance, walked,
                segments.size() == 1, Jni.array(M + "NativePathSegment", segments));
    }

    /** The whole ride of a trip reference (date * 10^6 + trip id; a bare trip id: today). */
    Object getPathForTrip(long ref) {
        TransitData.Trip t = data.trips.get((int) (ref % TRIP_REF));
        if (t == null || t.stops.length == 0) return null;
        int date = (int) (ref / TRIP_REF);
        LocalDate day = date > 0 ? TransitData.date(date) : data.dayOf(System.currentTimeMillis() / 1000);
        return ride(t, day);
    }

    Object ride(TransitData.Trip t, LocalDate day) {
        Object seg = transitSegment(t, day, 0, t.stops.length - 1);
        long midnight = data.midnight(day);
        return pathInfo(stop(t.stops[0]), stop(t.stops[t.stops.length - 1]), midnight + t.departures[0],
                midnight + t.arrivals[t.stops.length - 1], (Long) Jni.call(seg, "getWaitTime"), 0, List.of(seg));
    }

    /** A direction's path: its next trip from now (else its first trip of any day). */
    Object getPathForLine(int lineId) {
        long now = System.currentTimeMillis() / 1000;
        LocalDate today = data.dayOf(now);
        TransitData.Trip any = null;
        for (int k = 0; k < 8; k++) {
            LocalDate day = today.plusDays(k);
            for (TransitData.Trip t : data.trips.values()) {
                if (t.lineId != lineId || t.stops.length == 0) continue;
                if (any == null) any = t;
                if (data.runs(t, day) && data.midnight(day) + t.departures[0] >= now) return ride(t, day);
            }
        }
        return any == null ? null : ride(any, today);
    }
}
