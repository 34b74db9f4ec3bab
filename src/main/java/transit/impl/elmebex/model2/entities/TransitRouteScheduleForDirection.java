/*
 * An immutable value that pairs a map from String keys to TransitScheduleGroup with a list of
 * TransitScheduleStopTime, bound to the JSON keys groups and stopTimes for Moshi. Both must be
 * non-null. Equality and hashing use the map's and list's own equals and hashCode, so two
 * instances built from equal contents are equal.
 */
package transit.impl.elmebex.model2.entities;

import java.lang.StringBuilder;

import java.lang.StringBuilder;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class TransitRouteScheduleForDirection {
    public final Map<String, TransitScheduleGroup> groups;
    public final List<TransitScheduleStopTime> stopTimes;

    public TransitRouteScheduleForDirection(@Json(name = "groups") Map<String, TransitScheduleGroup> groups, @Json(name = "stopTimes") List<TransitScheduleStopTime> stopTimes) {
        // Both collections are checked for null here, which lets hashCode and equals use them
        // without null checks.
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(stopTimes, "stopTimes");
        this.groups = groups;
        this.stopTimes = stopTimes;
    }

    /**
     * Builds a new instance that stores the given collections as they are and leaves the receiver
     * unchanged.
     */
    public final TransitRouteScheduleForDirection copy(@Json(name = "groups") Map<String, TransitScheduleGroup> groups, @Json(name = "stopTimes") List<TransitScheduleStopTime> stopTimes) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(stopTimes, "stopTimes");
        return new TransitRouteScheduleForDirection(groups, stopTimes);
    }

    @Override
    public String toString() {
        return new StringBuilder("TransitRouteScheduleForDirection(groups=").append(this.groups).append(", stopTimes=").append(this.stopTimes).append(')').toString();
    }

    @Override
    public int hashCode() {
        int result = this.groups.hashCode();
        // Combines the two hashes as groups * 31 + stopTimes; for example, hashes 2 and 5 give 2 *
        // 31 + 5 = 67.
        result = (result * 31) + this.stopTimes.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransitRouteScheduleForDirection)) {
            return false;
        }
        TransitRouteScheduleForDirection transitRouteScheduleForDirection = (TransitRouteScheduleForDirection) other;
        // Map equality ignores entry order while list equality depends on it, so the same stop
        // times in a different order make two instances unequal.
        if (!Intrinsics.areEqual(this.groups, transitRouteScheduleForDirection.groups)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stopTimes, transitRouteScheduleForDirection.stopTimes)) {
            return false;
        }
        return true;
    }
}
