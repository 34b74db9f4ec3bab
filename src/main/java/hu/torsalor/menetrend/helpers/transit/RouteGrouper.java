/*
 * Buckets route lines by the headsign each one shows at a single stop, as reported by the native
 * Database. It then derives two flags from the buckets, and separately keeps the lines that the
 * database says pass through the stop. Grouping, the hasRegular scan and the differentRoutes scan
 * must run in that order. The last scan skips unusual groups only once a regular group is known to
 * exist.
 */
package hu.torsalor.menetrend.helpers.transit;

import transit.api.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import transit.impl.vegas.Database;
import transit.model.RouteLine;
import transit.model.Stop;

/**
 * Groups route lines by headsign at a specific stop.
 */
public abstract class RouteGrouper {

    public static class GroupingResult {
        public boolean hasRegular;
        public boolean differentRoutes;
        public RouteLine[] lines;
        public RouteLine[] servedLines;
        public Map<String, HeadsignGroup> groups;
    }

    public static class HeadsignGroup {
        public List<Route> routes = new ArrayList<>();
        /**
         * Starts true and is cleared by the first non-unusual line added, so a group stays unusual
         * only if every line in it is unusual.
         */
        public boolean unusual = true;
    }

    public static GroupingResult groupByHeadsign(Database db, RouteLine[] lines, Stop stop) {
        final List<RouteLine> vehicles = Arrays.asList(lines);
        // LinkedHashMap keeps groups in the order their headsign first appears in lines, which
        // fixes which group becomes the reference in the differentRoutes comparison.
        final Map<String, HeadsignGroup> groups = new LinkedHashMap<>();

        // Build groups
        for (RouteLine vehicle : vehicles) {
            int vehicleId = vehicle.getNativeId();
            int stopId = stop.getNativeId();
            String headsign = db.getHeadsignAtImpl(db.handle, vehicleId, stopId);
            // Lines with no headsign at this stop join no group, yet can still appear in
            // servedLines, which is computed independently.
            if (headsign == null) {
                continue;
            }
            HeadsignGroup group = groups.get(headsign);
            if (group == null) {
                group = new HeadsignGroup();
                groups.put(headsign, group);
            }
            // Routes are deduplicated with contains, so two lines of the same route showing the
            // same headsign add that route once.
            if (!group.routes.contains(vehicle.getRoute())) {
                group.routes.add(vehicle.getRoute());
            }
            if (!vehicle.isUnusual()) {
                group.unusual = false;
            }
        }

        // Analyze groups
        boolean hasRegular = false;
        for (Map.Entry<String, HeadsignGroup> entry : groups.entrySet()) {
            if (!entry.getValue().unusual) {
                hasRegular = true;
                break;
            }
        }

        boolean differentRoutes = false;
        List<Route> routes = null;
        for (Map.Entry<String, HeadsignGroup> entry : groups.entrySet()) {
            HeadsignGroup group = entry.getValue();
            // When at least one regular group exists, unusual groups are ignored so that unusual
            // trips alone cannot set differentRoutes; with no regular group, all groups are
            // compared.
            if (hasRegular && group.unusual) {
                continue;
            }

            if (routes == null) {
                routes = group.routes;
                continue;
            }

            // List.equals compares element by element in order, so the same routes added in a
            // different order still count as different.
            if (!routes.equals(group.routes)) {
                differentRoutes = true;
                break;
            }
        }

        // Build result
        GroupingResult result = new GroupingResult();
        result.hasRegular = hasRegular;
        result.differentRoutes = differentRoutes;
        result.groups = groups;
        result.lines = lines;

        List<RouteLine> servedLines = new ArrayList<>();
        for (RouteLine line : lines) {
            int lineId = line.getNativeId();
            int stopId = stop.getNativeId();
            if (db.isLineGoesThroughStopImpl(db.handle, lineId, stopId)) {
                servedLines.add(line);
            }
        }
        result.servedLines = servedLines.toArray(new RouteLine[0]);

        return result;
    }
}
