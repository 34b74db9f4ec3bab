/*
 * Orders TripLeg objects by ascending timestamp, and INSTANCE is a shared instance. Arguments that
 * are not TripLeg fail with ClassCastException.
 */
package transit.api2;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;
import transit.api.TripLeg;

public final class DepartureTimeComparator implements Comparator {

    public static final DepartureTimeComparator INSTANCE = new DepartureTimeComparator();

    public DepartureTimeComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return Intrinsics.compare(((TripLeg) obj).getTimestamp(), ((TripLeg) obj2).getTimestamp());
    }
}
