/*
 * Implementations fix the stop, route line and label that identify a group; only the list returned
 * by getLegs changes.
 */
package departures;

import java.util.List;

import transit.api.TripLeg;
import transit.model.RouteLine;
import transit.model.Stop;

/**
 * The next departures of one route line from one stop under one label (headsign), as a station
 * row lists them.
 */
public interface DepartureGroup {
    Stop getStop();

    RouteLine getRouteLine();

    String getLabel();

    /**
     * The departures, in the order they were added; callers add to it.
     */
    List<TripLeg> getLegs();
}
