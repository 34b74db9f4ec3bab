// Stands in for: the offline timetable engine's in-memory graph, which its native library read from
// a region package's databases/main.db. The replacement reads the same file (the SQLite database
// that MainDbBuilder writes) through android.database.sqlite, which Robolectric hosts with its
// native SQLite, and keeps every table in memory.
package vegasengine;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TransitData {

    static final class Stop {
        int id;
        String feedId;
        String gtfsId;
        String name;
        String subname;
        String street;
        int stationId;
        double lat;
        double lon;
        int orientation;
        int accessFlags;
    }

    static final class Station {
        int id;
        String name;
        String description;
        int capacity;
    }

    static final class Agency {
        int id;
        String feedId;
        String gtfsId;
        String name;
        String url;
        String phone;
        String timezone;
        String language;
    }

    static final class Category {
        int id;
        String name;
        int color;
        int flags;
    }

    static final class Route {
        int id;
        String feedId;
        String gtfsId;
        int agencyId;
        int categoryId;
        String shortName;
        String longName;
        String description;
        int color;
        int type;
        int flags;
    }

    static final class Line {
        int id;
        int routeId;
        int direction;
        String headsign;
        int flags;
        final List<Integer> stops = new ArrayList<>();
        final List<Integer> minutes = new ArrayList<>();
        final List<double[]> shape = new ArrayList<>();
    }

    static final class Service {
        String id;
        int dayType;
        final boolean[] weekdays = new boolean[7];
        int startDate;
        int endDate;
        final Map<Integer, Boolean> exceptions = new HashMap<>();

        boolean runsOn(LocalDate day) {
            int date = yyyymmdd(day);
            Boolean exception = exceptions.get(date);
            if (exception != null) return exception;
            return date >= startDate && date <= endDate && weekdays[day.getDayOfWeek().getValue() - 1];
        }
    }

    static final class Trip {
        int id;
        String feedId;
        String gtfsId;
        int lineId;
        String serviceId;
        int[] stops;
        int[] arrivals;
        int[] departures;
    }

    int databaseId;
    int schemaVersion;
    long buildTime;
    ZoneId zone;
    int firstServiceDay;
    int lastServiceDay;
    int fileSize;
    final List<String> feedIds = new ArrayList<>();
    final Map<Integer, Agency> agencies = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Integer, Station> stations = new LinkedHashMap<>();
    final Map<Integer, Stop> stops = new LinkedHashMap<>();
    final Map<Integer, Route> routes = new LinkedHashMap<>();
    final Map<Integer, Line> lines = new LinkedHashMap<>();
    final Map<String, Service> services = new LinkedHashMap<>();
    final Map<Integer, Trip> trips = new LinkedHashMap<>();
    /** For each stop, the trips that call there: {trip id, index in the trip}. */
    final Map<Integer, List<int[]>> callsAtStop = new HashMap<>();

    static int yyyymmdd(LocalDate day) {
        return day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
    }

    static LocalDate date(int yyyymmdd) {
        return LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
    }

    /** Seconds since the epoch of a service day's local midnight. */
    long midnight(LocalDate day) {
        return day.atStartOfDay(zone).toEpochSecond();
    }

    LocalDate dayOf(long epochSecond) {
        return java.time.Instant.ofEpochSecond(epochSecond).atZone(zone).toLocalDate();
    }

    boolean runs(Trip trip, LocalDate day) {
        Service s = services.get(trip.serviceId);
        return s != null && s.runsOn(day);
    }

    /** Reads the whole database; throws when the file is not a main.db of this schema. */
    static TransitData load(String path) {
        TransitData d = new TransitData();
        d.fileSize = (int) new File(path).length();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            try (Cursor c = db.rawQuery("SELECT database_id, schema_version, build_time, timezone,"
                    + " first_service_day, last_service_day FROM database_info", null)) {
                if (!c.moveToFirst()) throw new IllegalStateException("database_info is empty");
                d.databaseId = c.getInt(0);
                d.schemaVersion = c.getInt(1);
                d.buildTime = c.getLong(2);
                d.zone = ZoneId.of(c.getString(3));
                d.firstServiceDay = c.getInt(4);
                d.lastServiceDay = c.getInt(5);
            }
            try (Cursor c = db.rawQuery("SELECT feed_id FROM feeds", null)) {
                while (c.moveToNext()) d.feedIds.add(c.getString(0));
            }
            try (Cursor c = db.rawQuery("SELECT id, feed_id, gtfs_id, name, url, phone, timezone, language FROM agencies", null)) {
                while (c.moveToNext()) {
                    Agency a = new Agency();
                    a.id = c.getInt(0);
                    a.feedId = c.getString(1);
                    a.gtfsId = c.getString(2);
                    a.name = c.getString(3);
                    a.url = c.getString(4);
                    a.phone = c.getString(5);
                    a.timezone = c.getString(6);
                    a.language = c.getString(7);
                    d.agencies.put(a.id, a);
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, name, color, flags FROM route_categories ORDER BY id", null)) {
                while (c.moveToNext()) {
                    Category k = new Category();
                    k.id = c.getInt(0);
                    k.name = c.getString(1);
                    k.color = c.getInt(2);
                    k.flags = c.getInt(3);
                    d.categories.put(k.id, k);
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, name, description, capacity FROM stations ORDER BY id", null)) {
                while (c.moveToNext()) {
                    Station s = new Station();
                    s.id = c.getInt(0);
                    s.name = c.getString(1);
                    s.description = c.getString(2);
                    s.capacity = c.getInt(3);
                    d.stations.put(s.id, s);
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, feed_id, gtfs_id, name, subname, street, station_id, lat, lon,"
                    + " orientation, access_flags FROM stops ORDER BY id", null)) {
                while (c.moveToNext()) {
                    Stop s = new Stop();
                    s.id = c.getInt(0);
                    s.feedId = c.getString(1);
                    s.gtfsId = c.getString(2);
                    s.name = c.getString(3);
                    s.subname = c.getString(4);
                    s.street = c.getString(5);
                    s.stationId = c.getInt(6);
                    s.lat = c.getDouble(7);
                    s.lon = c.getDouble(8);
                    s.orientation = c.getInt(9);
                    s.accessFlags = c.getInt(10);
                    d.stops.put(s.id, s);
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, feed_id, gtfs_id, agency_id, category_id, short_name, long_name,"
                    + " description, color, type, flags FROM routes ORDER BY id", null)) {
                while (c.moveToNext()) {
                    Route r = new Route();
                    r.id = c.getInt(0);
                    r.feedId = c.getString(1);
                    r.gtfsId = c.getString(2);
                    r.agencyId = c.getInt(3);
                    r.categoryId = c.getInt(4);
                    r.shortName = c.getString(5);
                    r.longName = c.getString(6);
                    r.description = c.getString(7);
                    r.color = c.getInt(8);
                    r.type = c.getInt(9);
                    r.flags = c.getInt(10);
                    d.routes.put(r.id, r);
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, route_id, direction, headsign, flags FROM lines ORDER BY id", null)) {
                while (c.moveToNext()) {
                    Line l = new Line();
                    l.id = c.getInt(0);
                    l.routeId = c.getInt(1);
                    l.direction = c.getInt(2);
                    l.headsign = c.getString(3);
                    l.flags = c.getInt(4);
                    d.lines.put(l.id, l);
                }
            }
            try (Cursor c = db.rawQuery("SELECT line_id, stop_id, minutes FROM line_stops ORDER BY line_id, seq", null)) {
                while (c.moveToNext()) {
                    Line l = d.lines.get(c.getInt(0));
                    if (l == null) continue;
                    l.stops.add(c.getInt(1));
                    l.minutes.add(c.getInt(2));
                }
            }
            try (Cursor c = db.rawQuery("SELECT line_id, lat, lon FROM shapes ORDER BY line_id, seq", null)) {
                while (c.moveToNext()) {
                    Line l = d.lines.get(c.getInt(0));
                    if (l != null) l.shape.add(new double[] {c.getDouble(1), c.getDouble(2)});
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, day_type, monday, tuesday, wednesday, thursday, friday, saturday,"
                    + " sunday, start_date, end_date FROM services", null)) {
                while (c.moveToNext()) {
                    Service s = new Service();
                    s.id = c.getString(0);
                    s.dayType = c.getInt(1);
                    for (int i = 0; i < 7; i++) s.weekdays[i] = c.getInt(2 + i) != 0;
                    s.startDate = c.getInt(9);
                    s.endDate = c.getInt(10);
                    d.services.put(s.id, s);
                }
            }
            try (Cursor c = db.rawQuery("SELECT service_id, date, runs FROM service_exceptions", null)) {
                while (c.moveToNext()) {
                    Service s = d.services.get(c.getString(0));
                    if (s != null) s.exceptions.put(c.getInt(1), c.getInt(2) != 0);
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, feed_id, gtfs_id, line_id, service_id FROM trips ORDER BY id", null)) {
                while (c.moveToNext()) {
                    Trip t = new Trip();
                    t.id = c.getInt(0);
                    t.feedId = c.getString(1);
                    t.gtfsId = c.getString(2);
                    t.lineId = c.getInt(3);
                    t.serviceId = c.getString(4);
                    d.trips.put(t.id, t);
                }
            }
            Map<Integer, List<int[]>> times = new HashMap<>();
            try (Cursor c = db.rawQuery("SELECT trip_id, stop_id, arrival, departure FROM stop_times ORDER BY trip_id, seq", null)) {
                while (c.moveToNext()) {
                    times.computeIfAbsent(c.getInt(0), k -> new ArrayList<>())
                            .add(new int[] {c.getInt(1), c.getInt(2), c.getInt(3)});
                }
            }
            for (Trip t : d.trips.values()) {
                List<int[]> rows = times.getOrDefault(t.id, Collections.emptyList());
                t.stops = new int[rows.size()];
                t.arrivals = new int[rows.size()];
                t.departures = new int[rows.size()];
                for (int i = 0; i < rows.size(); i++) {
                    t.stops[i] = rows.get(i)[0];
                    t.arrivals[i] = rows.get(i)[1];
                    t.departures[i] = rows.get(i)[2];
                    d.callsAtStop.computeIfAbsent(t.stops[i], k -> new ArrayList<>()).add(new int[] {t.id, i});
                }
            }
        } finally {
            db.close();
        }
        return d;
    }

    static boolean isWeekend(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000.0;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
