/*
 * Static helpers that turn native transit data and numeric status codes into user-facing text and
 * ID arrays. Error and empty-result messages map an int to a string or plurals resource. Some
 * branches consult NetworkState or the app's location permission at call time, so the same code
 * can yield different text. buildTripDescription assembles a multi-line summary of a routed
 * itinerary, and the rest convert between Stop, StopId and native integer IDs.
 */
package hu.torsalor.menetrend.helpers.transit;

import android.content.Context;
import android.content.res.Resources;

import app.widget.TextFormatter;

import ids.StopId;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.progress.NetworkState;

import transit.api.Itinerary;
import transit.api.Route;

import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeStop;
import transit.model.RouteLine;
import transit.model.Stop;

public class TripMessages {

    /**
     * Two or more names become their first characters joined by ", " in HashSet iteration order,
     * so {"Alpha","Beta"} gives "A, B" or "B, A". A single name keeps the initial of each word:
     * the split removes everything after each non-space character up to the next word, so "Main
     * Street" splits into ["M","S"] and gives "MS". An empty set gives an empty string.
     */
    public static String abbreviateNames(HashSet<String> names) {

        if (names.size() > 1) {
            StringBuilder builder = new StringBuilder();
            for (String name : names) {
                builder.append(name.charAt(0));
                builder.append(", ");
            }
            return builder.substring(0, builder.length() - 2);
        } else if (names.size() == 1) {
            String[] words = names.iterator().next().split("(?<=[\\S])[\\S]*\\s*");
            StringBuilder builder = new StringBuilder();
            for (String word : words) {
                builder.append(word);
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Lines come out in this order: the route name, then the distance_duration text, then a header
     * naming the last and first leg stops, then a blank line and the trip_path label. One
     * stay_on_line_at_stop_at_time line follows per leg, built from that leg's arrival and
     * departure epoch milliseconds formatted as a time range.
     */
    public static String buildTripDescription(Context context, Itinerary.RoutedItinerary trip) {
        final StringBuilder builder = new StringBuilder();
        builder.append(trip.getRouteLine().getRoute().getName()).append("\n");
        builder.append(context.getString(R.string.distance_duration,
                TextFormatter.formatDistance(trip.getWaitTime()),
                TextFormatter.formatMinutes(trip.getStartTime() - trip.getEndTime())
        )).append("\n");
        builder.append(trip.getLastLeg().getStop().getName())
                .append(" - ").append(trip.getFirstLeg().getStop().getName())
                .append("\n");
        builder.append("\n").append(context.getString(R.string.trip_path)).append(":\n");

        for (int i = 0; i < trip.getLegs().length; i++) {
            CharSequence time = TextFormatter.formatTimeRange(
                    new Date(trip.getLegs()[i].getArrivalTime()),
                    new Date(trip.getLegs()[i].getDepartureTime()));
            builder.append(context.getString(R.string.stay_on_line_at_stop_at_time,
                    trip.getLegs()[i].getStop().getName(), time));
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * Codes not listed, negative ones included, fall to unknown_planner_error; 101 and 15 to 17
     * are resolved against network and permission state at the moment of the call.
     */
    public static String getPlannerErrorMessage(Resources resources, int status) {
        int resId;
        switch (status) {

            case 0:
                resId = R.string.planner_no_results;
                break;

            case 1:
                resId = R.string.cancelled_planner_error;
                break;

            case 20:
                resId = R.string.time_out_of_validity_range;
                break;

            case 101:
                resId = NetworkState.INSTANCE.isOnline() ? R.string.network_planner_error : R.string.no_internet_connection;
                break;

            case 10:
                resId = R.string.source_outside_service_area;
                break;

            case 11:
                resId = R.string.destination_outside_service_area;
                break;

            case 12:
                resId = R.string.both_outside_service_area;
                break;

            case 13:
                resId = R.string.no_stops_near_source;
                break;

            case 14:
                resId = R.string.no_stops_near_destination;
                break;

            case 15:
            case 16:
            case 17:
                resId = App.getInstance().isLocationPermissionGranted() ? R.string.location_not_yet_available : R.string.missing_location_permission;
                break;

            default:
                resId = R.string.unknown_planner_error;
                break;
        }
        return resources.getString(resId);
    }

    /**
     * A negative numDeps means no count: reason 4 still gets the validity plural with quantity 1,
     * and anything else gets the fixed no_departures_near_future string. Otherwise numDeps picks
     * the plural form. capped selects the _long variant for reasons 3 and 4. dep only matters for
     * reasons without a case of their own.
     */
    public static String getDepartureEmptyMessage(Resources resources, int empReason, int numDeps, boolean capped, boolean dep) {
        if (numDeps < 0) {
            return (empReason == 4)
                    ? resources.getQuantityString(capped ? R.plurals.departure_empty_validity_long : R.plurals.departure_empty_validity, 1)
                    : resources.getString(R.string.no_departures_near_future);
        }
        switch (empReason) {

            case 3:
                return resources.getQuantityString(capped ? R.plurals.departure_empty_terminus_long : R.plurals.departure_empty_terminus, numDeps);

            case 2:
                return resources.getQuantityString(R.plurals.departure_empty_day, numDeps);

            case 1:
                return resources.getQuantityString(R.plurals.departure_empty_never, numDeps);

            case 4:
                return resources.getQuantityString(capped ? R.plurals.departure_empty_validity_long : R.plurals.departure_empty_validity, numDeps);

            default:
                if (dep) {
                    return resources.getString(R.string.no_departures_near_future);
                }
                return resources.getQuantityString(R.plurals.departure_empty_default, numDeps);
        }
    }

    /**
     * Unmatched codes give transit_error_unknown; 1002 checks NetworkState at call time.
     */
    public static String getTransitErrorMessage(Resources resources, int status) {
        int resId;
        switch (status) {

            case 1000:
                resId = R.string.transit_error_internal_error;
                break;

            case 1001:
                resId = R.string.transit_error_not_supported;
                break;

            case 1002:
                resId = NetworkState.INSTANCE.isOnline() ? R.string.transit_error_network_error : R.string.transit_error_no_internet;
                break;

            case 1003:
                resId = R.string.transit_error_canceled;
                break;

            case 2000:
                resId = R.string.transit_error_stop_not_supported;
                break;

            case 1005:
                resId = R.string.transit_error_invalid_trip_details;
                break;

            default:
                resId = R.string.transit_error_unknown;
                break;
        }

        return resources.getString(resId);
    }

    /**
     * Stop IDs the database cannot resolve are dropped, so the result can be shorter than stopIds,
     * though found stops keep their input order.
     */
    public static Stop[] toStops(Database database, List<StopId> stopIds) {
        final ArrayList<Stop> stops = new ArrayList<>();
        for (StopId stopId : stopIds) {
            final NativeStop stop = database.getStopByGtfsId(stopId);
            if (stop != null) {
                stops.add(stop);
            }
        }
        return stops.toArray(new Stop[0]);
    }

    /**
     * Copies each element's getNativeId into a same-length array at the same index; an empty input
     * gives an empty array.
     */
    public static int[] getStopIds(Route[] lines) {
        final int[] ids = new int[lines.length];
        for (int i = 0; i < lines.length; i++) {
            ids[i] = lines[i].getNativeId();
        }
        return ids;
    }

    public static int[] getLineIds(RouteLine[] list) {
        final int[] ids = new int[list.length];
        for (int i = 0; i < list.length; i++) {
            ids[i] = list[i].getNativeId();
        }
        return ids;
    }
}
