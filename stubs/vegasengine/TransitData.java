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

public final class TransitData {

    public static final class Stop {
        public int id;
        public String feedId;
        public String gtfsId;
        public String name;
        public String subname;
        public String street;
        public int stationId;
        public double lat;
        public double lon;
        public int orientation;
        public int accessFlags;
    }

    public static final class Station {
        public int id;
        public String name;
        public String description;
        public int capacity;
    }

    public static final class Agency {
        public int id;
        public String feedId;
        public String gtfsId;
        public String name;
        public String url;
        public String phone;
        public String timezone;
        public String language;
    }

    public static final class Category {
        public int id;
        public String name;
        public int color;
        public int flags;
    }

    public static final class Route {
        public int id;
        public String feedId;
        public String gtfsId;
        public int agencyId;
        public int categoryId;
        public String shortName;
        public String longName;
        public String description;
        public int color;
        public int type;
        public int flags;
    }

    public static final class Line {
        public int id;
        public int routeId;
        public int direction;
        public String headsign;
        public int flags;
        public final List<Integer> stops = new ArrayList<>();
        public final List<Integer> minutes = new ArrayList<>();
        public final List<double[]> shape = new ArrayList<>();
    }

    public static final class Service {
        public String id;
        public int dayType;
        public final boolean[] weekdays = new boolean[7];
        public int startDate;
        public int endDate;
        public final Map<Integer, Boolean> exceptions = new HashMap<>();

        public boolean runsOn(LocalDate day) {
            int date = yyyymmdd(day);
            Boolean exception = exceptions.get(date);
            if (exception != null) return exception;
            return date >= startDate && date <= endDate && weekdays[day.getDayOfWeek().getValue() - 1];
        }
    }

    public static final class Trip {
        public int id;
        public String feedId;
        public String gtfsId;
        public int lineId;
        public String serviceId;
        public int[] stops;
        public int[] arrivals;
        public int[] departures;
    }

    public int databaseId;
    public int schemaVersion;
    public long buildTime;
    public ZoneId zone;
    public int firstServiceDay;
    public int lastServiceDay;
    public int fileSize;
    public final List<String> feedIds = new ArrayList<>();
    public final Map<Integer, Agency> agencies = new LinkedHashMap<>();
    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public final Map<Integer, Station> stations = new LinkedHashMap<>();
    public final Map<Integer, Stop> stops = new LinkedHashMap<>();
    public final Map<Integer, Route> routes = new LinkedHashMap<>();
    public final Map<Integer, Line> lines = new LinkedHashMap<>();
    public final Map<String, Service> services = new LinkedHashMap<>();
    public final Map<Integer, Trip> trips = new LinkedHashMap<>();
    /** For each stop, the trips that call there: {trip id, index in the trip}. */
    public final Map<Integer, List<int[]>> callsAtStop = new HashMap<>();

    public static int yyyymmdd(LocalDate day) {
        return day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
    }

    public static LocalDate date(int yyyymmdd) {
        return LocalDate.of(yyyymmdd / 10000, yyyymmdd / 100 % 100, yyyymmdd % 100);
    }

    /** Seconds since the epoch of a service day's local midnight. */
    public long midnight(LocalDate day) {
        return day.atStartOfDay(zone).toEpochSecond();
    }

    public LocalDate dayOf(long epochSecond) {
        return java.time.Instant.ofEpochSecond(epochSecond).atZone(zone).toLocalDate();
    }

    public boolean runs(Trip trip, LocalDate day) {
        Service s = services.get(trip.serviceId);
        return s != null && s.runsOn(day);
    }

    /** Reads the whole database; throws when the file is not a main.db of this schema. */
    static TransitData load(String path) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return read(path, sql -> new CursorRows(db.rawQuery(sql, null)));
        } finally {
            db.close();
        }
    }

    /** Reads the whole database through JDBC (org.xerial:sqlite-jdbc), outside Robolectric: the local server's way. */
    public static TransitData loadJdbc(File file) throws java.sql.SQLException {
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath())) {
            return read(file.getPath(), sql -> {
                try {
                    return new JdbcRows(c.createStatement().executeQuery(sql));
                } catch (java.sql.SQLException e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (RuntimeException e) {
            if (e.getCause() instanceof java.sql.SQLException) throw (java.sql.SQLException) e.getCause();
            throw e;
        }
    }

    /** The rows of one query, read as a Cursor reads them. */
    interface Rows extends AutoCloseable {
        boolean moveToFirst();
        boolean moveToNext();
        int getInt(int column);
        long getLong(int column);
        double getDouble(int column);
        String getString(int column);
        @Override
        void close();
    }

    interface Query {
        Rows rows(String sql);
    }

    static final class CursorRows implements Rows {
        final Cursor c;
        CursorRows(Cursor c) { this.c = c; }
        public boolean moveToFirst() { return c.moveToFirst(); }
        public boolean moveToNext() { return c.moveToNext(); }
        public int getInt(int i) { return c.getInt(i); }
        public long getLong(int i) { return c.getLong(i); }
        public double getDouble(int i) { return c.getDouble(i); }
        public String getString(int i) { return c.getString(i); }
        public void close() { c.close(); }
    }

    static final class JdbcRows implements Rows {
        final java.sql.ResultSet r;
        JdbcRows(java.sql.ResultSet r) { this.r = r; }
        /**
         * Unlike Cursor.moveToFirst, which returns to row one from any position, this only
         * advances the ResultSet, and a ResultSet from a plain createStatement() is forward-only,
         * so it cannot rewind. It gives the first row only when no moveToNext has been called
         * before it, as in read(), which calls it once on the database_info query.
         */
        public boolean moveToFirst() { return moveToNext(); }
        public boolean moveToNext() { try { return r.next(); } catch (java.sql.SQLException e) { throw new RuntimeException(e); } }
        public int getInt(int i) { try { return r.getInt(i + 1); } catch (java.sql.SQLException e) { throw new RuntimeException(e); } }
        public long getLong(int i) { try { return r.getLong(i + 1); } catch (java.sql.SQLException e) { throw new RuntimeException(e); } }
        public double getDouble(int i) { try { return r.getDouble(i + 1); } catch (java.sql.SQLException e) { throw new RuntimeException(e); } }
        public String getString(int i) { try { return r.getString(i + 1); } catch (java.sql.SQLException e) { throw new RuntimeException(e); } }
        public void close() { try { r.getStatement().close(); } catch (java.sql.SQLException e) { throw new RuntimeException(e); } }
    }

    private static TransitData read(String path, Query db) {
        TransitData d = new TransitData();
        d.fileSize = (int) new File(path).length();
        {
            try (Rows c = db.rows("SELECT database_id, schema_version, build_time, timezone,"
                    + " first_service_day, last_service_day FROM database_info")) {
                if (!c.moveToFirst()) throw new IllegalStateException("database_info is empty");
                d.databaseId = c.getInt(0);
                d.schemaVersion = c.getInt(1);
                d.buildTime = c.getLong(2);
                d.zone = ZoneId.of(c.getString(3));
                d.firstServiceDay = c.getInt(4);
                d.lastServiceDay = c.getInt(5);
            }
            try (Rows c = db.rows("SELECT feed_id FROM feeds")) {
                while (c.moveToNext()) d.feedIds.add(c.getString(0));
            }
            try (Rows c = db.rows("SELECT id, feed_id, gtfs_id, name, url, phone, timezone, language FROM agencies")) {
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
            try (Rows c = db.rows("SELECT id, name, color, flags FROM route_categories ORDER BY id")) {
                while (c.moveToNext()) {
                    Category k = new Category();
                    k.id = c.getInt(0);
                    k.name = c.getString(1);
                    k.color = c.getInt(2);
                    k.flags = c.getInt(3);
                    d.categories.put(k.id, k);
                }
            }
            try (Rows c = db.rows("SELECT id, name, description, capacity FROM stations ORDER BY id")) {
                while (c.moveToNext()) {
                    Station s = new Station();
                    s.id = c.getInt(0);
                    s.name = c.getString(1);
                    s.description = c.getString(2);
                    s.capacity = c.getInt(3);
                    d.stations.put(s.id, s);
                }
            }
            try (Rows c = db.rows("SELECT id, feed_id, gtfs_id, name, subname, street, station_id, lat, lon,"
                    + " orientation, access_flags FROM stops ORDER BY id")) {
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
            try (Rows c = db.rows("SELECT id, feed_id, gtfs_id, agency_id, category_id, short_name, long_name,"
                    + " description, color, type, flags FROM routes ORDER BY id")) {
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
            try (Rows c = db.rows("SELECT id, route_id, direction, headsign, flags FROM lines ORDER BY id")) {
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
            try (Rows c = db.rows("SELECT line_id, stop_id, minutes FROM line_stops ORDER BY line_id, seq")) {
                while (c.moveToNext()) {
                    Line l = d.lines.get(c.getInt(0));
                    if (l == null) continue;
                    l.stops.add(c.getInt(1));
                    l.minutes.add(c.getInt(2));
                }
            }
            try (Rows c = db.rows("SELECT line_id, lat, lon FROM shapes ORDER BY line_id, seq")) {
                while (c.moveToNext()) {
                    Line l = d.lines.get(c.getInt(0));
                    if (l != null) l.shape.add(new double[] {c.getDouble(1), c.getDouble(2)});
                }
            }
            try (Rows c = db.rows("SELECT id, day_type, monday, tuesday, wednesday, thursday, friday, saturday,"
                    + " sunday, start_date, end_date FROM services")) {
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
            try (Rows c = db.rows("SELECT service_id, date, runs FROM service_exceptions")) {
                while (c.moveToNext()) {
                    Service s = d.services.get(c.getString(0));
                    if (s != null) s.exceptions.put(c.getInt(1), c.getInt(2) != 0);
                }
            }
            try (Rows c = db.rows("SELECT id, feed_id, gtfs_id, line_id, service_id FROM trips ORDER BY id")) {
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
            try (Rows c = db.rows("SELECT trip_id, stop_id, arrival, departure FROM stop_times ORDER BY trip_id, seq")) {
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
        }
        return d;
    }

    static boolean isWeekend(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000.0;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
