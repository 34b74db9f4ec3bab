/*
 * Comparator with two modes chosen by kind. Kind 0 orders stations by distance from an optional
 * location and then by name. Any other kind orders stop places only by their distance from a
 * location that must not be null.
 */
package app.bikerental;

import geo.DistanceUtils;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import transit.api.StopIdsPlace;
import transit.api.TripInfo;
import transit.model.Location;

public final class LocationComparator implements Comparator {
    public final Location location;
    public final int kind;

    public LocationComparator(Location location, int i) {
        this.kind = i;
        this.location = location;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        switch (this.kind) {
            case 0:
                // Stations: nearest first when a location is known, otherwise by name
                Location origin = this.location;
                TripInfo tripInfo = (TripInfo) obj;
                TripInfo otherTripInfo = (TripInfo) obj2;
                // The name comparison breaks ties, and it is the only ordering when no location is
                // given. For example, stations 120 m and 80 m away sort the nearer one first
                // whatever their names; equal distances fall back to name order.
                int compareTo = tripInfo.getName().compareTo(otherTripInfo.getName());
                if (origin != null) {
                    i = Double.compare(DistanceUtils.placeDistance(origin, tripInfo), DistanceUtils.placeDistance(origin, otherTripInfo));
                }
                return i != 0 ? i : compareTo;
            default:
                Location target = this.location;
                StopIdsPlace stopIdsPlace = (StopIdsPlace) obj;
                StopIdsPlace otherStopIdsPlace = (StopIdsPlace) obj2;
                // This mode requires a location; a null location throws here before any distance
                // is computed.
                Intrinsics.checkNotNullParameter(target, "$location");
                double d = DistanceUtils.stopDistance(stopIdsPlace, target);
                double d2 = DistanceUtils.stopDistance(otherStopIdsPlace, target);
                // Equal distances return 0, because this mode has no secondary key.
                return d < d2 ? -1 : d2 < d ? 1 : 0;
        }
    }
}
