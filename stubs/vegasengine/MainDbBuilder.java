// Stands in for: the publisher's build of a region package's databases/main.db, the file that the
// offline timetable engine (transit/impl/vegas, a native library not here) opens. It turns the
// small transit data set of stubs/data/transit into that file, a SQLite database of the schema
// below, written through plain JDBC with org.xerial:sqlite-jdbc, so that it runs outside
// Robolectric too (the local server builds the package with it). Usage:
//   java -cp ... vegasengine.MainDbBuilder stubs/data/transit OUT.db      (OUT.db.gz: gzipped)
package vegasengine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class MainDbBuilder {

    /** The version of the schema below; the engine reads it back from database_info. */
    public static final int SCHEMA_VERSION = 1;

    /**
     * The schema: one table for each kind of thing the engine answers. Dates are yyyymmdd, times
     * of day are seconds after the service day's local midnight, colours are ARGB ints.
     */
    public static final String[] SCHEMA = {
        "CREATE TABLE database_info (database_id INTEGER, schema_version INTEGER, build_time INTEGER,"
            + " timezone TEXT, first_service_day INTEGER, last_service_day INTEGER, feed_version TEXT)",
        "CREATE TABLE feeds (feed_id TEXT PRIMARY KEY, name TEXT, version TEXT)",
        "CREATE TABLE agencies (id INTEGER PRIMARY KEY, feed_id TEXT, gtfs_id TEXT, name TEXT, url TEXT,"
            + " phone TEXT, timezone TEXT, language TEXT)",
        "CREATE TABLE route_categories (id INTEGER PRIMARY KEY, name TEXT, color INTEGER, flags INTEGER)",
        "CREATE TABLE stations (id INTEGER PRIMARY KEY, name TEXT, description TEXT, capacity INTEGER)",
        "CREATE TABLE stops (id INTEGER PRIMARY KEY, feed_id TEXT, gtfs_id TEXT, name TEXT, subname TEXT,"
            + " street TEXT, station_id INTEGER, lat REAL, lon REAL, orientation INTEGER, access_flags INTEGER)",
        "CREATE TABLE routes (id INTEGER PRIMARY KEY, feed_id TEXT, gtfs_id TEXT, agency_id INTEGER,"
            + " category_id INTEGER, short_name TEXT, long_name TEXT, description TEXT, color INTEGER,"
            + " type INTEGER, flags INTEGER)",
        "CREATE TABLE lines (id INTEGER PRIMARY KEY, route_id INTEGER, direction INTEGER, headsign TEXT,"
            + " flags INTEGER)",
        "CREATE TABLE line_stops (line_id INTEGER, seq INTEGER, stop_id INTEGER, minutes INTEGER)",
        "CREATE TABLE shapes (line_id INTEGER, seq INTEGER, lat REAL, lon REAL)",
        "CREATE TABLE services (id TEXT PRIMARY KEY, day_type INTEGER, monday INTEGER, tuesday INTEGER,"
            + " wednesday INTEGER, thursday INTEGER, friday INTEGER, saturday INTEGER, sunday INTEGER,"
            + " start_date INTEGER, end_date INTEGER)",
        "CREATE TABLE service_exceptions (service_id TEXT, date INTEGER, runs INTEGER)",
        "CREATE TABLE trips (id INTEGER PRIMARY KEY, feed_id TEXT, gtfs_id TEXT, line_id INTEGER,"
            + " service_id TEXT)",
        "CREATE TABLE stop_times (trip_id INTEGER, seq INTEGER, stop_id INTEGER, arrival INTEGER,"
            + " departure INTEGER)",
        "CREATE INDEX stop_times_stop ON stop_times (stop_id)",
        "CREATE INDEX stop_times_trip ON stop_times (trip_id, seq)",
    };

    /** Route flags as NativeRoute reads them: 2 active, 4 visible. */
    static final int ROUTE_ACTIVE_VISIBLE = 2 | 4;
    /** Stop access flags as NativeStop reads them: 1 wheelchair data present, 2 accessible. */
    static final int STOP_ACCESSIBLE = 1 | 2;

    private MainDbBuilder() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: MainDbBuilder DATA_DIR OUT.db[.gz]");
            System.exit(2);
        }
        File out = new File(args[1]);
        if (out.getName().endsWith(".gz")) {
            File db = File.createTempFile("main", ".db");
            try {
                build(new File(args[0]), db);
                gzip(db, out);
            } finally {
                db.delete();
            }
        } else {
            build(new File(args[0]), out);
        }
    }

    /** Writes a gzipped copy of a file, as the update flow downloads it. */
    public static void gzip(File in, File out) throws IOException {
        try (InputStream is = new FileInputStream(in);
             OutputStream os = new GZIPOutputStream(new FileOutputStream(out))) {
            is.transferTo(os);
        }
    }

    /** Builds main.db at out (replacing it) from the data set in dataDir. */
    public static void build(File dataDir, File out) throws IOException, SQLException {
        Files.deleteIfExists(out.toPath());
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try {
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw new IOException("org.xerial:sqlite-jdbc is not on the class path", e);
        }
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + out.getAbsolutePath())) {
            c.setAutoCommit(false);
            try (Statement st = c.createStatement()) {
                for (String sql : SCHEMA) st.execute(sql);
            }
            fill(c, dataDir);
            c.commit();
        }
    }

    private static void fill(Connection c, File dir) throws IOException, SQLException {
        List<Map<String, String>> feedRows = read(dir, "feed.txt");
        Map<String, String> feed = feedRows.get(0);
        String feedId = feed.get("feed_id");
        String tz = feed.get("timezone");
        insert(c, "INSERT INTO database_info VALUES (?,?,?,?,?,?,?)",
                contentVersion(feed.get("version")), SCHEMA_VERSION, System.currentTimeMillis() / 1000, tz,
                Integer.parseInt(feed.get("first_service_day")), Integer.parseInt(feed.get("last_service_day")),
                feed.get("version"));
        insert(c, "INSERT INTO feeds VALUES (?,?,?)", feedId, feed.get("name"), feed.get("version"));

        Map<String, Integer> agencyIds = new HashMap<>();
        for (Map<String, String> r : read(dir, "agencies.txt")) {
            int id = agencyIds.size() + 1;
            agencyIds.put(r.get("agency_id"), id);
            insert(c, "INSERT INTO agencies VALUES (?,?,?,?,?,?,?,?)", id, feedId, r.get("agency_id"),
                    r.get("name"), r.get("url"), r.get("phone"), tz, r.get("language"));
        }
        for (Map<String, String> r : read(dir, "categories.txt")) {
            insert(c, "INSERT INTO route_categories VALUES (?,?,?,?)", Integer.parseInt(r.get("category_id")),
                    r.get("name"), color(r.get("color")), 4);
        }
        for (Map<String, String> r : read(dir, "stations.txt")) {
            insert(c, "INSERT INTO stations VALUES (?,?,?,?)", Integer.parseInt(r.get("station_id")),
                    r.get("name"), null, 0);
        }
        Map<String, Integer> stopIds = new HashMap<>();
        for (Map<String, String> r : read(dir, "stops.txt")) {
            int id = stopIds.size() + 1;
            stopIds.put(r.get("stop_id"), id);
            String station = r.get("station_id");
            insert(c, "INSERT INTO stops VALUES (?,?,?,?,?,?,?,?,?,?,?)", id, feedId, r.get("stop_id"),
                    r.get("name"), null, r.get("street"), station == null || station.isEmpty() ? 0 : Integer.parseInt(station),
                    Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon")), 0, STOP_ACCESSIBLE);
        }
        int agency = agencyIds.values().iterator().next();
        for (Map<String, String> r : read(dir, "routes.txt")) {
            insert(c, "INSERT INTO routes VALUES (?,?,?,?,?,?,?,?,?,?,?)", Integer.parseInt(r.get("route_id")),
                    feedId, r.get("route_id"), agency, Integer.parseInt(r.get("category_id")),
                    r.get("short_name"), r.get("long_name"), r.get("long_name"), color(r.get("color")),
                    Integer.parseInt(r.get("route_type")), ROUTE_ACTIVE_VISIBLE);
        }
        for (Map<String, String> r : read(dir, "lines.txt")) {
            insert(c, "INSERT INTO lines VALUES (?,?,?,?,?)", Integer.parseInt(r.get("line_id")),
                    Integer.parseInt(r.get("route_id")), Integer.parseInt(r.get("direction")), r.get("headsign"), 0);
        }
        Map<Integer, List<int[]>> lineStops = new HashMap<>();
        for (Map<String, String> r : read(dir, "line_stops.txt")) {
            int line = Integer.parseInt(r.get("line_id"));
            Integer stop = stopIds.get(r.get("stop_id"));
            if (stop == null) throw new IOException("line_stops.txt: unknown stop " + r.get("stop_id"));
            int minutes = Integer.parseInt(r.get("minutes"));
            insert(c, "INSERT INTO line_stops VALUES (?,?,?,?)", line, Integer.parseInt(r.get("seq")), stop, minutes);
            lineStops.computeIfAbsent(line, k -> new ArrayList<>()).add(new int[] {stop, minutes});
        }
        for (Map<String, String> r : read(dir, "shapes.txt")) {
            insert(c, "INSERT INTO shapes VALUES (?,?,?,?)", Integer.parseInt(r.get("line_id")),
                    Integer.parseInt(r.get("seq")), Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon")));
        }
        int first = Integer.parseInt(feed.get("first_service_day"));
        int last = Integer.parseInt(feed.get("last_service_day"));
        for (Map<String, String> r : read(dir, "services.txt")) {
            String days = r.get("weekdays");
            Object[] values = new Object[11];
            values[0] = r.get("service_id");
            values[1] = Integer.parseInt(r.get("day_type"));
            for (int i = 0; i < 7; i++) values[2 + i] = days.charAt(i) == '1' ? 1 : 0;
            values[9] = first;
            values[10] = last;
            insert(c, "INSERT INTO services VALUES (?,?,?,?,?,?,?,?,?,?,?)", values);
        }
        for (Map<String, String> r : read(dir, "service_exceptions.txt")) {
            insert(c, "INSERT INTO service_exceptions VALUES (?,?,?)", r.get("service_id"),
                    Integer.parseInt(r.get("date")), Integer.parseInt(r.get("runs")));
        }
        // Each timetable row gives the trips of one direction: one trip every N minutes from the
        // first departure to the last, each passing the direction's stops at its minute offsets.
        int tripId = 0;
        try (PreparedStatement trip = c.prepareStatement("INSERT INTO trips VALUES (?,?,?,?,?)");
             PreparedStatement time = c.prepareStatement("INSERT INTO stop_times VALUES (?,?,?,?,?)")) {
            for (Map<String, String> r : read(dir, "timetable.txt")) {
                int line = Integer.parseInt(r.get("line_id"));
                String service = r.get("service_id");
                int from = clock(r.get("first"));
                int to = clock(r.get("last"));
                int every = Integer.parseInt(r.get("every_minutes")) * 60;
                List<int[]> stops = lineStops.get(line);
                if (stops == null) throw new IOException("timetable.txt: line " + line + " has no stops");
                for (int start = from; start <= to; start += every) {
                    tripId++;
                    String gtfsId = "L" + line + "-" + service + "-" + String.format("%02d%02d", start / 3600, start / 60 % 60);
                    set(trip, tripId, feedId, gtfsId, line, service);
                    trip.executeUpdate();
                    for (int seq = 0; seq < stops.size(); seq++) {
                        int at = start + stops.get(seq)[1] * 60;
                        set(time, tripId, seq, stops.get(seq)[0], at, at);
                        time.executeUpdate();
                    }
                }
            }
        }
    }

    private static int clock(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60;
    }

    /** "#RRGGBB" to an opaque ARGB int. */
    private static int color(String hex) {
        return 0xff000000 | Integer.parseInt(hex.substring(1), 16);
    }

    private static void insert(Connection c, String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            set(ps, values);
            ps.executeUpdate();
        }
    }

    private static void set(PreparedStatement ps, Object... values) throws SQLException {
        for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
    }

    /** The data set's feed: the one row of feed.txt (feed_id, name, version, timezone, service days). */
    public static Map<String, String> feed(File dataDir) throws IOException {
        return read(dataDir, "feed.txt").get(0);
    }

    /**
     * The content version of a package built from a feed of this version: its digits (2026.12 is
     * 202612), so a later version is a larger number. main.db keeps it as its database_id, which the
     * app reads back as the installed package's content version.
     */
    public static int contentVersion(String feedVersion) {
        return Integer.parseInt(feedVersion.replaceAll("[^0-9]", ""));
    }

    /** Reads one data file: rows keyed by the header's names; '#' lines and empty lines skipped. */
    public static List<Map<String, String>> read(File dir, String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = null;
        try (BufferedReader in = Files.newBufferedReader(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] cells = line.split(",", -1);
                if (header == null) {
                    header = cells;
                    continue;
                }
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < header.length; i++) row.put(header[i].trim(), i < cells.length ? cells[i].trim() : "");
                rows.add(row);
            }
        }
        return rows;
    }
}
