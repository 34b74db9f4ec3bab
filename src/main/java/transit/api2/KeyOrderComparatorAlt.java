/*
 * Orders trip legs by ascending timestamp, just as KeyOrderComparator does; a null leg fails the
 * parameter check before any comparison.
 */
package transit.api2;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import transit.api.TripLeg;

public final class KeyOrderComparatorAlt implements Comparator<TripLeg> {
    @Override
    public int compare(TripLeg lhs, TripLeg rhs) {
        Intrinsics.checkNotNullParameter(lhs, "lhs");
        Intrinsics.checkNotNullParameter(rhs, "rhs");
        return Intrinsics.compare(lhs.getTimestamp(), rhs.getTimestamp());
    }
}
