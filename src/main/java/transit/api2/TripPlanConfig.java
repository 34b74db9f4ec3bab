/*
 * Immutable set of trip-planning options: a walking distance limit, walking speed, transfer delay
 * and accessibility flag. Equality, hashing and text form all cover the four fields.
 */
package transit.api2;

import kotlin.jvm.internal.Intrinsics;

public final class TripPlanConfig {
    public final boolean accessibleOnly;
    public final int maxWalkDistance;
    public final int transferDelay;
    public final float walkSpeed;

    public TripPlanConfig(int maxWalkDistance, float walkSpeed, int transferDelay, boolean accessibleOnly) {
        this.maxWalkDistance = maxWalkDistance;
        this.walkSpeed = walkSpeed;
        this.transferDelay = transferDelay;
        this.accessibleOnly = accessibleOnly;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripPlanConfig)) {
            return false;
        }
        TripPlanConfig tripPlanConfig = (TripPlanConfig) obj;
        // Boxing walkSpeed makes the comparison use Float.equals, which compares bit patterns: NaN
        // equals NaN, while 0.0f and -0.0f differ, matching the floatToIntBits hash.
        if (this.maxWalkDistance != tripPlanConfig.maxWalkDistance || !Intrinsics.areEqual(Float.valueOf(this.walkSpeed), Float.valueOf(tripPlanConfig.walkSpeed)) || this.transferDelay != tripPlanConfig.transferDelay || this.accessibleOnly != tripPlanConfig.accessibleOnly) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Base-31 combination of the four fields that uses walkSpeed's bit pattern, so configs
        // that are equal under equals always hash alike.
        return ((((this.maxWalkDistance * 31) + Float.floatToIntBits(this.walkSpeed)) * 31) + this.transferDelay) * 31 + (this.accessibleOnly ? 1 : 0);
    }

    @Override
    public String toString() {
        return "TripPlanConfig(maxWalkDistance=" + this.maxWalkDistance + ", walkSpeed=" + this.walkSpeed + ", transferDelay=" + this.transferDelay + ", accessibleOnly=" + this.accessibleOnly + ')';
    }
}
