/*
 * A mutable DepartureGroup. The stop, route line and label are fixed by the constructor, and trip
 * legs are appended afterwards.
 */
package grouping;

import java.util.ArrayList;
import java.util.List;

import departures.DepartureGroup;
import transit.api.TripLeg;
import transit.model.RouteLine;
import transit.model.Stop;

/**
 * A departure group that starts empty; its legs are added by whoever groups the arrivals.
 */
public final class SimpleDepartureGroup implements DepartureGroup {
    public final Stop stop;
    public final RouteLine routeLine;
    public final String label;
    /**
     * getLegs returns this same list and the field is final, so legs added through the field or
     * through the getter end up in one list.
     */
    public final List<TripLeg> legs = new ArrayList<>();

    public SimpleDepartureGroup(Stop stop, RouteLine routeLine, String label) {
        this.stop = stop;
        this.routeLine = routeLine;
        this.label = label;
    }

    @Override
    public Stop getStop() {
        return stop;
    }

    @Override
    public RouteLine getRouteLine() {
        return routeLine;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<TripLeg> getLegs() {
        return legs;
    }
}
