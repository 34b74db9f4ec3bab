// Stands in for: the offline timetable engine's path finder (PathFinder.prepareImpl, runImpl and
// interruptImpl of transit/impl/vegas, with Database.constructFinderImpl; a native library not
// here). It finds the earliest arrival between two places over the trips of the loaded main.db
// (a connection scan over the trips of the day before, the day and the day after), walking from the
// origin to stops near it, between stops near each other, and from stops to the destination, and
// hands each result to LocalPathFinderCallback.handleSearchResult as a NativePathInfo.
package vegasengine;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Planner {
    /** Walking speed in metres per second. */
    static final double WALK_SPEED = 1.25;
    /** Stops this close to each other are linked by a walk (a change of platforms). */
    static final double TRANSFER_RADIUS = 250;
    /** The most results one run hands over. */
    static final int RESULTS = 3;

    /**
     * runImpl's answers, as the app reads them (TripMessages.getPlannerErrorMessage): 0 when the
     * search ran to its end (with no result, "no results"), 1 when it was interrupted, 20 when the
     * time lies outside the days the timetable covers.
     */
    public static final int FOUND = 0;
    public static final int NOT_FOUND = 0;
    public static final int INTERRUPTED = 1;
    public static final int OUT_OF_VALIDITY = 20;

    private static final Map<Long, Planner> FINDERS = new HashMap<>();

    final Engine engine;
    volatile boolean interrupted;
    int maxWalkMeters = 1000;
    int transferSeconds = 60;
    int routeTypes = 0;

    Planner(Engine engine) {
        this.engine = engine;
    }

    static long construct(long databaseHandle) {
        long handle = Engine.newHandle();
        synchronized (FINDERS) {
            FINDERS.put(handle, new Planner(Engine.get(databaseHandle)));
        }
        return handle;
    }

    static Planner get(long handle) {
        synchronized (FINDERS) {
            Planner p = FINDERS.get(handle);
            if (p == null) throw new IllegalStateException("No path finder for handle " + handle);
            return p;
        }
    }

    static void destroy(long handle) {
        synchronized (FINDERS) {
            FINDERS.remove(handle);
        }
    }

    /**
     * prepareImpl, read by its declared names: the transfer time in seconds (0 to an hour, else the
     * default minute), the GTFS route types allowed as a bit set (bit n: type n; 0 or less: all), and
     * the longest walk, in minutes and in metres (0 or less: no limit of that kind; the metres default
     * to 1000).
     */
    void prepare(long transferTime, int routeTypeMask, float maxWalkMinutes, int maxWalkMetres) {
        interrupted = false;
        if (transferTime >= 0 && transferTime <= 3600) transferSeconds = (int) transferTime;
        routeTypes = Math.max(0, routeTypeMask);
        double limit = maxWalkMetres > 0 ? maxWalkMetres : 1000;
        if (maxWalkMinutes > 0) limit = Math.min(limit, maxWalkMinutes * 60 * WALK_SPEED);
        maxWalkMeters = (int) limit;
    }

    static final class Conn {
        final TransitData.Trip trip;
        final int index;
        final LocalDate day;
        final long dep;
        final long arr;
        final int key;

        Conn(TransitData.Trip trip, int index, LocalDate day, long dep, long arr, int key) {
            this.trip = trip;
            this.index = index;
            this.day = day;
            this.dep = dep;
            this.arr = arr;
            this.key = key;
        }
    }

    /** How a stop was reached: by a ride (board..alight) or by a walk from another stop. */
    static final class Reach {
        Conn board;
        Conn alight;
        int fromStop = -1;
        int toStop = -1;
        long walkStart;
    }

    /**
     * runImpl: results for a departure at time (unix seconds), or, when arriveBy, for an arrival by
     * it; each goes to callback.handleSearchResult until it answers false. Returns FOUND, NOT_FOUND,
     * INTERRUPTED or OUT_OF_VALIDITY. maxTransfers (0 or less: no limit) drops results that change more often.
     */
    int run(Object callback, long time, boolean arriveBy, Object origin, Object destination, int maxTransfers) {
        interrupted = false;
        int day = Integer.parseInt(engine.data.dayOf(time).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        if (day < engine.data.firstServiceDay || day > engine.data.lastServiceDay) return OUT_OF_VALIDITY;
        double[] from = Engine.latLon(origin);
        double[] to = Engine.latLon(destination);
        List<Object> results = new ArrayList<>();
        if (!arriveBy) {
            long t = time;
            for (int i = 0; i < RESULTS; i++) {
                Journey j = search(t, from, to, maxTransfers);
                if (interrupted) return INTERRUPTED;
                if (j == null) break;
                results.add(j.build(origin, destination));
                if (j.firstDeparture < 0) break;
                t = j.firstDeparture + 1;
            }
        } else {
            List<Journey> found = new ArrayList<>();
            long t = time - 3 * 3600;
            while (t <= time) {
                Journey j = search(t, from, to, maxTransfers);
                if (interrupted) return INTERRUPTED;
                if (j == null || j.arrival > time) break;
                found.add(j);
                if (j.firstDeparture < 0) break;
                t = j.firstDeparture + 1;
            }
            for (Journey j : found.subList(Math.max(0, found.size() - RESULTS), found.size())) {
                results.add(j.build(origin, destination));
            }
        }
        if (results.isEmpty()) return NOT_FOUND;
        for (Object r : results) {
            if (interrupted) return INTERRUPTED;
            Object accepted = Jni.call(callback, "handleSearchResult", r);
            if (Boolean.FALSE.equals(accepted)) break;
        }
        return FOUND;
    }

    final class Journey {
        final long start;
        final long arrival;
        /** The first boarding's departure, -1 for a walk only. */
        final long firstDeparture;
        final List<Reach> legs;
        final double firstWalk;
        final int firstStop;
        final int lastStop;
        final double lastWalk;

        Journey(long start, long arrival, long firstDeparture, List<Reach> legs, double firstWalk, int firstStop,
                int lastStop, double lastWalk) {
            this.start = start;
            this.arrival = arrival;
            this.firstDeparture = firstDeparture;
            this.legs = legs;
            this.firstWalk = firstWalk;
            this.firstStop = firstStop;
            this.lastStop = lastStop;
            this.lastWalk = lastWalk;
        }

        Object build(Object origin, Object destination) {
            List<Object> segments = new ArrayList<>();
            double distance = 0;
            double walked = 0;
            if (legs.isEmpty()) {
                segments.add(engine.walkSegment(origin, destination, start, arrival, lastWalk));
                return engine.pathInfo(origin, destination, start, arrival, Math.round(lastWalk), Math.round(lastWalk), segments);
            }
            if (firstWalk > 1) {
                segments.add(engine.walkSegment(origin, engine.stop(firstStop), start, firstDeparture, firstWalk));
                distance += firstWalk;
                walked += firstWalk;
            }
            for (Reach r : legs) {
                if (r.board != null) {
                    Object seg = engine.transitSegment(r.board.trip, r.board.day, r.board.index, r.alight.index + 1);
                    segments.add(seg);
                    distance += (Long) Jni.call(seg, "getWaitTime"); // a segment's distance in metres (Itinerary.getWaitTime)
                } else {
                    TransitData.Stop a = engine.data.stops.get(r.fromStop);
                    TransitData.Stop b = engine.data.stops.get(r.toStop);
                    double m = TransitData.distance(a.lat, a.lon, b.lat, b.lon);
                    long secs = walkSeconds(m);
                    segments.add(engine.walkSegment(engine.stop(a.id), engine.stop(b.id), r.walkStart, r.walkStart + secs, m));
                    distance += m;
                    walked += m;
                }
            }
            long end = arrival;
            if (lastWalk > 1) {
                long walkStart = arrival - walkSeconds(lastWalk);
                segments.add(engine.walkSegment(engine.stop(lastStop), destination, walkStart, arrival, lastWalk));
                distance += lastWalk;
                walked += lastWalk;
            }
            return engine.pathInfo(origin, destination, start, end, Math.round(distance), Math.round(walked), segments);
        }
    }

    static long walkSeconds(double metres) {
        return (long) Math.ceil(metres / WALK_SPEED);
    }

    /** The earliest arrival at `to` leaving `from` at time or later; null when none. */
    Journey search(long time, double[] from, double[] to, int maxTransfers) {
        TransitData d = engine.data;
        LocalDate day = d.dayOf(time);
        List<Conn> conns = new ArrayList<>();
        int key = 0;
        for (int k = -1; k <= 1; k++) {
            LocalDate dd = day.plusDays(k);
            long midnight = d.midnight(dd);
            for (TransitData.Trip t : d.trips.values()) {
                if (!d.runs(t, dd)) continue;
                if (routeTypes > 0) {
                    int type = d.routes.get(d.lines.get(t.lineId).routeId).type;
                    if (type < 31 && (routeTypes & (1 << type)) == 0) continue;
                }
                key++;
                for (int i = 0; i + 1 < t.stops.length; i++) {
                    long dep = midnight + t.departures[i];
                    if (dep < time) continue;
                    conns.add(new Conn(t, i, dd, dep, midnight + t.arrivals[i + 1], key));
                }
            }
        }
        conns.sort(Comparator.comparingLong((Conn c) -> c.dep).thenComparingLong(c -> c.arr));

        Map<Integer, Long> earliest = new HashMap<>();
        Map<Integer, Reach> how = new HashMap<>();
        Map<Integer, Double> originWalk = new HashMap<>();
        for (TransitData.Stop s : d.stops.values()) {
            double m = TransitData.distance(from[0], from[1], s.lat, s.lon);
            if (m <= maxWalkMeters) {
                earliest.put(s.id, time + walkSeconds(m));
                originWalk.put(s.id, m);
            }
        }
        long direct = time + walkSeconds(TransitData.distance(from[0], from[1], to[0], to[1]));
        double directMetres = TransitData.distance(from[0], from[1], to[0], to[1]);
        Map<Integer, Conn> boarded = new HashMap<>();
        for (Conn c : conns) {
            if (interrupted) return null;
            if (c.dep > direct && directMetres <= maxWalkMeters) break;
            int fromStop = c.trip.stops[c.index];
            Conn board = boarded.get(c.key);
            if (board == null) {
                Long e = earliest.get(fromStop);
                // Changing vehicles at a stop (not at the first boarding) needs the transfer time.
                long ready = e == null ? Long.MAX_VALUE
                        : e + (how.containsKey(fromStop) && how.get(fromStop).board != null ? transferSeconds : 0);
                if (ready > c.dep) continue;
                boarded.put(c.key, c);
                board = c;
            }
            int toStop = c.trip.stops[c.index + 1];
            Long e = earliest.get(toStop);
            if (e == null || c.arr < e) {
                earliest.put(toStop, c.arr);
                Reach r = new Reach();
                r.board = board;
                r.alight = c;
                how.put(toStop, r);
                TransitData.Stop ts = d.stops.get(toStop);
                for (TransitData.Stop s : d.stops.values()) {
                    if (s.id == toStop) continue;
                    double m = TransitData.distance(ts.lat, ts.lon, s.lat, s.lon);
                    if (m > TRANSFER_RADIUS) continue;
                    long at = c.arr + walkSeconds(m) + transferSeconds;
                    Long es = earliest.get(s.id);
                    if (es == null || at < es) {
                        earliest.put(s.id, at);
                        Reach w = new Reach();
                        w.fromStop = toStop;
                        w.toStop = s.id;
                        w.walkStart = c.arr;
                        how.put(s.id, w);
                    }
                }
            }
        }
        // The best stop to walk to the destination from, against walking all the way.
        int bestStop = -1;
        long best = directMetres <= maxWalkMeters ? direct : Long.MAX_VALUE;
        double bestWalk = directMetres;
        for (Map.Entry<Integer, Long> e : earliest.entrySet()) {
            if (!how.containsKey(e.getKey())) continue;
            TransitData.Stop s = d.stops.get(e.getKey());
            double m = TransitData.distance(s.lat, s.lon, to[0], to[1]);
            if (m > maxWalkMeters) continue;
            long at = e.getValue() + walkSeconds(m);
            if (at < best) {
                best = at;
                bestStop = s.id;
                bestWalk = m;
            }
        }
        if (best == Long.MAX_VALUE) return null;
        if (bestStop < 0) return new Journey(time, best, -1, List.of(), 0, -1, -1, directMetres);
        List<Reach> legs = new ArrayList<>();
        int stop = bestStop;
        int transfers = -1;
        while (how.containsKey(stop)) {
            Reach r = how.get(stop);
            legs.add(0, r);
            if (r.board != null) {
                transfers++;
                stop = r.board.trip.stops[r.board.index];
            } else {
                stop = r.fromStop;
            }
            if (legs.size() > 64) break;
        }
        if (maxTransfers > 0 && transfers > maxTransfers) return null;
        Reach first = legs.get(0);
        if (first.board == null) return null;
        double firstWalk = originWalk.getOrDefault(stop, 0.0);
        long firstDeparture = first.board.dep;
        long start = firstDeparture - walkSeconds(firstWalk);
        return new Journey(start, best, firstDeparture, legs, firstWalk, stop, bestStop, bestWalk);
    }

    @Override
    public String toString() {
        return "Planner" + Arrays.asList(maxWalkMeters, transferSeconds, routeTypes);
    }
}
