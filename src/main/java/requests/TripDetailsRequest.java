/*
 * An immutable trip-details request that holds the route, the optional trip id and the local
 * fallback path. matches compares the ids by value but the fallback by reference, so two requests
 * match only when they share one FallbackData object or both have none.
 */
package requests;

import java.util.Objects;

import ids.RouteId;
import ids.TripId;
import transit.model.PathInfo;

/**
 * The details of one trip of a route: its stops, times, vehicle and alerts. Without a trip id
 * only the local path in fallbackData can answer it.
 */
public final class TripDetailsRequest extends TransitRequest {
    /**
     * The path the local timetable already found for the trip, with its flags, used when no
     * realtime provider answers.
     */
    public static final class FallbackData {
        public final PathInfo trip;
        public final int stops;

        public FallbackData(PathInfo trip, int stops) {
            this.trip = trip;
            this.stops = stops;
        }
    }

    public final RouteId routeId;
    public final TripId tripId;
    public final FallbackData fallbackData;

    public TripDetailsRequest(RouteId routeId, TripId tripId, FallbackData fallbackData) {
        this.routeId = routeId;
        this.tripId = tripId;
        this.fallbackData = fallbackData;
    }

    @Override
    public boolean matches(TransitRequest other) {
        if (!(other instanceof TripDetailsRequest)) return false;
        TripDetailsRequest o = (TripDetailsRequest) other;
        // With == on the fallback, an equal but separately built FallbackData makes the two
        // requests differ, so the cached answer is not reused.
        return Objects.equals(routeId, o.routeId) && Objects.equals(tripId, o.tripId) && fallbackData == o.fallbackData;
    }
}
