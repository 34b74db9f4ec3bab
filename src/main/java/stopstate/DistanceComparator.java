/*
 * Sorts stops by straight distance from one fixed location, working out both distances on every
 * comparison.
 */
package stopstate;

import geo.DistanceUtils;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import transit.model.Location;
import transit.model.Stop;

import java.util.Comparator;

/**
 * Orders the stops of a list nearest first from a position.
 */
public final class DistanceComparator implements Comparator<Stop> {
    public final StopsListFragment fragment;
    public final Location location;

    public DistanceComparator(StopsListFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public int compare(Stop a, Stop b) {
        // Double.compare returns 0 for equal distances and orders NaN after every number, so a
        // stop with a NaN distance sorts last.
        return Double.compare(DistanceUtils.distance(location, a), DistanceUtils.distance(location, b));
    }
}
