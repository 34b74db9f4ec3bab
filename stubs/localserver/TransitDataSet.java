// Part of the local server: the transit data set (stubs/data/transit) as the server's
// parts read it. The timetable comes from the same databases/main.db that the offline engine
// opens (vegasengine.MainDbBuilder builds it, vegasengine.TransitData reads it through JDBC); the
// files the database has no table for (bike stations, service alerts, delays, vehicles) are read
// as they are. A changed data set is read again at the next request.
package localserver;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vegasengine.MainDbBuilder;
import vegasengine.TransitData;

final class TransitDataSet {

    static final File DIR = new File(LocalServer.DATA, "transit");

    /** A bike-share station (bike_stations.txt). */
    static final class BikeStation {
        String id;
        String code;
        String name;
        double lat;
        double lon;
        int capacity;
        int bikes;
    }

    /** A service alert (alerts.txt); start and end are epoch seconds. */
    static final class Alert {
        String id;
        long start;
        long end;
        List<String> routeIds = new ArrayList<>();
        List<String> stopIds = new ArrayList<>();
        Map<String, String> header = new LinkedHashMap<>();
        Map<String, String> description = new LinkedHashMap<>();
        String url;
    }

    final TransitData data;
    final String feedId;
    final List<BikeStation> bikeStations = new ArrayList<>();
    final List<Alert> alerts = new ArrayList<>();
    /** Seconds late that the vehicles of a line run (delays.txt), by line id. */
    final Map<Integer, Integer> delays = new LinkedHashMap<>();
    /** The vehicles (model, licence plate) of a line (vehicles.txt), by line id. */
    final Map<Integer, List<String[]>> vehicles = new LinkedHashMap<>();
    /** When the data set last changed (epoch milliseconds). */
    final long modified;

    private static TransitDataSet current;

    private TransitDataSet(long modified) throws Exception {
        this.modified = modified;
        File db = File.createTempFile("localserver-main", ".db");
        try {
            MainDbBuilder.build(DIR, db);
            data = TransitData.loadJdbc(db);
        } finally {
            db.delete();
        }
        feedId = data.feedIds.get(0);
        for (Map<String, String> r : MainDbBuilder.read(DIR, "bike_stations.txt")) {
            BikeStation s = new BikeStation();
            s.id = r.get("station_id");
            s.code = r.get("code");
            s.name = r.get("name");
            s.lat = Double.parseDouble(r.get("lat"));
            s.lon = Double.parseDouble(r.get("lon"));
            s.capacity = Integer.parseInt(r.get("capacity"));
            s.bikes = Integer.parseInt(r.get("bikes"));
            bikeStations.add(s);
        }
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        for (Map<String, String> r : MainDbBuilder.read(DIR, "alerts.txt")) {
            Alert a = new Alert();
            a.id = r.get("alert_id");
            a.start = LocalDate.parse(r.get("first_day"), day).atStartOfDay(data.zone).toEpochSecond();
            a.end = LocalDate.parse(r.get("last_day"), day).plusDays(1).atStartOfDay(data.zone).toEpochSecond() - 1;
            for (String id : r.get("route_ids").split(" ")) if (!id.isEmpty()) a.routeIds.add(id);
            for (String id : r.get("stop_ids").split(" ")) if (!id.isEmpty()) a.stopIds.add(id);
            a.header.put("hu", r.get("header_hu"));
            a.header.put("en", r.get("header_en"));
            a.description.put("hu", r.get("description_hu"));
            a.description.put("en", r.get("description_en"));
            a.url = r.get("url").isEmpty() ? null : r.get("url");
            alerts.add(a);
        }
        for (Map<String, String> r : MainDbBuilder.read(DIR, "delays.txt")) {
            delays.put(Integer.parseInt(r.get("line_id")), Integer.parseInt(r.get("delay_seconds")));
        }
        for (Map<String, String> r : MainDbBuilder.read(DIR, "vehicles.txt")) {
            vehicles.computeIfAbsent(Integer.parseInt(r.get("line_id")), k -> new ArrayList<>())
                    .add(new String[] {r.get("model"), r.get("license_plate")});
        }
    }

    /** The data set as it is now on disk. */
    static synchronized TransitDataSet get() throws IOException {
        long modified = DIR.lastModified();
        File[] files = DIR.listFiles();
        if (files != null) for (File f : files) modified = Math.max(modified, f.lastModified());
        if (current == null || current.modified != modified) {
            try {
                current = new TransitDataSet(modified);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("the transit data set can't be read", e);
            }
        }
        return current;
    }

    /** The remote id ("feedId_id") of an id of the data set. */
    String remote(String id) {
        return feedId + "_" + id;
    }

    /** The data set's id of a remote id of its feed, or null. */
    String local(String remoteId) {
        if (remoteId == null || !remoteId.startsWith(feedId + "_")) return null;
        return remoteId.substring(feedId.length() + 1);
    }

    TransitData.Stop stop(String remoteId) {
        String id = local(remoteId);
        for (TransitData.Stop s : data.stops.values()) if (s.gtfsId.equals(id)) return s;
        return null;
    }

    TransitData.Route route(String remoteId) {
        String id = local(remoteId);
        for (TransitData.Route r : data.routes.values()) if (r.gtfsId.equals(id)) return r;
        return null;
    }

    TransitData.Trip trip(String remoteId) {
        String id = local(remoteId);
        for (TransitData.Trip t : data.trips.values()) if (t.gtfsId.equals(id)) return t;
        return null;
    }
}
