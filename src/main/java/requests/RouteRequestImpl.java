/*
 * One request type covers three vehicle queries, and the constructor chooses which: a trip list, a
 * route list or a map area. The public constructors fill the unused fields with null or zero and
 * delegate to the private one, so a trip request and a route request differ in which list is null.
 * matches compares every field, and it compares the coordinates with ==.
 */
package requests;

import java.util.List;
import java.util.Objects;

import ids.RouteId;
import ids.TripId;

/**
 * Vehicle positions: of given trips, else of given routes, else in a map area (centre and spans
 * in degrees). timestamp (seconds) asks only for changes since an earlier answer; 0 asks for all.
 */
public final class RouteRequestImpl extends TransitRequest {
    public final List<TripId> trips;
    public final List<RouteId> routes;
    public final double latitude;
    public final double longitude;
    public final double latSpan;
    public final double lonSpan;
    public final long timestamp;

    /** The flag only sets this constructor apart from the route list one (the lists erase alike). */
    public RouteRequestImpl(List<TripId> trips, boolean forTrips) {
        // forTrips is ignored, and the coordinates and timestamp are zero, so a trip request
        // always asks for all changes.
        this(trips, null, 0.0, 0.0, 0.0, 0.0, 0L);
    }

    public RouteRequestImpl(List<RouteId> routes) {
        this(null, routes, 0.0, 0.0, 0.0, 0.0, 0L);
    }

    /**
     * This is the only constructor that sets a timestamp, so only area requests can ask for
     * changes since an earlier answer.
     */
    public RouteRequestImpl(double latitude, double longitude, double latSpan, double lonSpan, long timestamp) {
        this(null, null, latitude, longitude, latSpan, lonSpan, timestamp);
    }

    private RouteRequestImpl(List<TripId> trips, List<RouteId> routes, double latitude, double longitude,
                             double latSpan, double lonSpan, long timestamp) {
        this.trips = trips;
        this.routes = routes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latSpan = latSpan;
        this.lonSpan = lonSpan;
        this.timestamp = timestamp;
    }

    @Override
    public boolean matches(TransitRequest other) {
        if (!(other instanceof RouteRequestImpl)) return false;
        RouteRequestImpl o = (RouteRequestImpl) other;
        // double == is exact, so an area whose centre differs in the last bit does not match; 0.0
        // and -0.0 count as equal here.
        return Objects.equals(trips, o.trips) && Objects.equals(routes, o.routes)
                && latitude == o.latitude && longitude == o.longitude && latSpan == o.latSpan
                && lonSpan == o.lonSpan && timestamp == o.timestamp;
    }
}
