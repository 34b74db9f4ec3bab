/*
 * Orders trips for the nearby list by a score that combines each trip's distance from a fixed
 * origin with a per-trip time value.
 */
package app.nearby;

import geo.DistanceUtils;

import app.places.PlaceDefaults;

import hu.torsalor.menetrend.ui.main.labs.NearbyFragment;

import java.util.Comparator;

import transit.api.Trip;

import transit.api2.RequestOptions;
import transit.api2.TimeBounds;

public final class NearbyComparator implements Comparator {
    public final PlaceDefaults origin;

    public NearbyComparator(PlaceDefaults origin2) {
        this.origin = origin2;
    }

    // Higher scores sort first; nearer trips and fewer seconds elapsed since the trip's time score higher.
    @Override
    public final int compare(Object a, Object b) {
        PlaceDefaults origin2 = origin;
        Trip p1 = (Trip) a;
        Trip p2 = (Trip) b;
        RequestOptions requestOptions = NearbyFragment.LOCATION_REQUEST;
        double d1 = DistanceUtils.distance(p1.getLocation(), origin2);
        double d2 = DistanceUtils.distance(p2.getLocation(), origin2);
        // Rounds the millisecond value up to whole seconds, so 1500 ms becomes 2.
        int timeBounds1 = (int) Math.ceil((System.currentTimeMillis() + TimeBounds.minValue - p1.getTimeOffset() * 1000L) / 1000.0);
        int timeBounds2 = (int) Math.ceil((System.currentTimeMillis() + TimeBounds.minValue - p2.getTimeOffset() * 1000L) / 1000.0);
        // The time factor is 1.0 up to 40 s and then 10/(t-30), e.g. 0.25 at 70 s; multiplied by
        // 100/distance, a trip 50 away at 25 s scores 2.0. A distance of 0 gives Infinity, and two
        // such trips compare equal.
        double d3 = 10.0 / Math.max(10.0, timeBounds1 - 30.0) * (100.0 / d1);
        return Double.compare(10.0 / Math.max(10.0, timeBounds2 - 30.0) * (100.0 / d2), d3);
    }
}
