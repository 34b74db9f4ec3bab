package app.map.layers;

import a0.r0_2;

/**
 * Cache key for arrow bitmaps; two keys are equal exactly when their background colors match.
 */
public final class VehicleArrowInfo {

    public final int backgroundColor;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VehicleArrowInfo)) {
            return false;
        }
        return this.backgroundColor == ((VehicleArrowInfo) obj).backgroundColor;
    }

    @Override
    public final int hashCode() {
        return this.backgroundColor;
    }

    @Override
    public final String toString() {
        return r0_2.a(android.support.v4.media.b_2.a("VehicleArrowInfo(backgroundColor="), this.backgroundColor, ')');
    }

    public VehicleArrowInfo(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
