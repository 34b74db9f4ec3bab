/*
 * An immutable timetable request. matches calls equals directly on the stop id, the route list and
 * the time filter, so all three must be non-null, and it also compares the realtime flag.
 */
package requests;

import java.util.List;

import ids.RouteId;
import ids.StopId;
import transit.api2.TimeFilter;

/** The timetable of one stop for the given routes within a time window. */
public final class StopScheduleRequest extends TransitRequest {
    public final StopId stopId;
    /**
     * List.equals is order-sensitive, so routes [a, b] do not match [b, a], and the schedule is
     * fetched again.
     */
    public final List<RouteId> routeIds;
    public final TimeFilter timeFilter;
    public final boolean realtime;

    public StopScheduleRequest(StopId stopId, List<RouteId> routeIds, TimeFilter timeFilter, boolean realtime) {
        this.stopId = stopId;
        this.routeIds = routeIds;
        this.timeFilter = timeFilter;
        this.realtime = realtime;
    }

    @Override
    public boolean matches(TransitRequest other) {
        if (!(other instanceof StopScheduleRequest)) return false;
        StopScheduleRequest o = (StopScheduleRequest) other;
        return stopId.equals(o.stopId) && routeIds.equals(o.routeIds)
                && timeFilter.equals(o.timeFilter) && realtime == o.realtime;
    }
}
