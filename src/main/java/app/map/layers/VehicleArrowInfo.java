/*
 * Key for arrowCache in VehicleBitmapCache: two keys are equal exactly when their background
 * colors match, and that color is also the hash, so arrows of one color share a single cached
 * bitmap.
 */
package app.map.layers;

import java.lang.StringBuilder;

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
        return new StringBuilder("VehicleArrowInfo(backgroundColor=").append(this.backgroundColor).append(')').toString();
    }

    public VehicleArrowInfo(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
