/*
 * Adapts a direction built through a @Keep constructor to the RouteDirection2 view, exposing its
 * id, destination, depot flag and merged stops. The flags field is a bit set that isDepot reads.
 * The constructor requires source, destination, lines and mergedStops all to be non-null.
 */
package transit.impl.vegas.model.views;

import androidx.annotation.Keep;

import transit.impl.vegas.model.NativeRouteLine;
import transit.model.views.RouteDirection2;
import transit.model.views.RouteStop;

import kotlin.jvm.internal.Intrinsics;

public final class NativeRouteDirection2 implements RouteDirection2 {
    public final int id;
    public final String destination;
    public final int flags;
    public final NativeRouteStop[] mergedStops;

    @Override
    public boolean isDepot() {
        // Bit 0x2 marks a depot: for example, flags 3 (binary 11) gives true, while flags 1 gives
        // false.
        return (this.flags & 0x2) != 0x0;
    }

    @Override
    public RouteStop[] getStops() {
        // Returns the stored array itself, typed as RouteStop[] through array covariance.
        return this.mergedStops;
    }

    @Keep
    public NativeRouteDirection2(final int id, final String source, final String destination, final int flags, final NativeRouteLine[] lines, final NativeRouteStop[] mergedStops) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(lines, "lines");
        Intrinsics.checkNotNullParameter(mergedStops, "mergedStops");
        this.id = id;
        this.destination = destination;
        this.flags = flags;
        this.mergedStops = mergedStops;
    }

    @Override
    public String getDestination() {
        return this.destination;
    }

    @Override
    public int getId() {
        return this.id;
    }
}
