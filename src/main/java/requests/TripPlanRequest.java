/*
 * An immutable journey request. matches compares the places and the config with Objects.equals and
 * the numbers exactly, so any change of time, mode, transfer cap or limit needs a fresh plan.
 */
package requests;

import java.util.Objects;

import transit.api2.TripPlanConfig;
import transit.model.Place;

/**
 * A journey from origin to destination. time is in seconds; timeMode 3 means arrive by that time,
 * otherwise depart at it. limit caps the itineraries returned (0 or less: no cap).
 */
public final class TripPlanRequest extends TransitRequest {
    public final Place origin;
    public final Place destination;
    /**
     * The time is in seconds, and requests match only at the same second, so two times one second
     * apart are planned separately.
     */
    public final long time;
    /**
     * Example: timeMode 3 with time 3600 asks to arrive by that second; any other value, such as 0
     * or 1, departs at it.
     */
    public final int timeMode;
    public final int maxTransfers;
    public final TripPlanConfig config;
    /**
     * The limit is compared in matches, so a plan cached with limit 3 never answers a request with
     * limit 5.
     */
    public final int limit;

    public TripPlanRequest(Place origin, Place destination, long time, int timeMode, int maxTransfers, TripPlanConfig config, int limit) {
        this.origin = origin;
        this.destination = destination;
        this.time = time;
        this.timeMode = timeMode;
        this.maxTransfers = maxTransfers;
        this.config = config;
        this.limit = limit;
    }

    @Override
    public boolean matches(TransitRequest other) {
        if (!(other instanceof TripPlanRequest)) return false;
        TripPlanRequest o = (TripPlanRequest) other;
        return Objects.equals(origin, o.origin) && Objects.equals(destination, o.destination) && time == o.time
                && timeMode == o.timeMode && maxTransfers == o.maxTransfers && Objects.equals(config, o.config) && limit == o.limit;
    }
}
