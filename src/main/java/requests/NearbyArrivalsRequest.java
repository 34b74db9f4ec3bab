/*
 * An immutable arrivals request. matches compares the stop list and the time filter with equals,
 * the route filter with Objects.equals so that it may be null, and the realtime flag.
 */
package requests;

import java.util.List;
import java.util.Objects;

import ids.RouteId;
import ids.StopId;
import transit.api2.TimeFilter;

/**
 * Arrivals and departures at one or more stops, optionally only of some routes, within a time
 * window. realtime asks for realtime data where a provider has it.
 */
public final class NearbyArrivalsRequest extends TransitRequest {
    /**
     * List.equals is order-sensitive, so the same stops in another order do not match; matches
     * calls equals on this list, so it must not be null.
     */
    public final List<StopId> stopIds;
    public final List<RouteId> routeIds;
    /**
     * matches also calls equals directly on the time filter, so it must not be null.
     */
    public final TimeFilter timeFilter;
    public final boolean realtime;

    public NearbyArrivalsRequest(List<StopId> stopIds, List<RouteId> routeIds, TimeFilter timeFilter, boolean realtime) {
        this.stopIds = stopIds;
        this.routeIds = routeIds;
        this.timeFilter = timeFilter;
        this.realtime = realtime;
    }

    @Override
    public boolean matches(TransitRequest other) {
        if (!(other instanceof NearbyArrivalsRequest)) return false;
        NearbyArrivalsRequest o = (NearbyArrivalsRequest) other;
        return stopIds.equals(o.stopIds) && Objects.equals(routeIds, o.routeIds)
                && timeFilter.equals(o.timeFilter) && realtime == o.realtime;
    }
}
