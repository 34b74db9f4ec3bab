/*
 * Key for iconCache in VehicleBitmapCache: two keys are equal only when route name, background
 * color and text color all match, so vehicles matching on all three share one bitmap. equals
 * treats two null route names as equal.
 */
package app.map.layers;

import java.lang.StringBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleIconInfo {

    public final String routeName;
    public final int backgroundColor;
    public final int textColor;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VehicleIconInfo)) {
            return false;
        }
        VehicleIconInfo vehicleIconInfo = (VehicleIconInfo) obj;
        if (!Intrinsics.areEqual(this.routeName, vehicleIconInfo.routeName)) {
            return false;
        }
        if (this.backgroundColor != vehicleIconInfo.backgroundColor) {
            return false;
        }
        return this.textColor == vehicleIconInfo.textColor;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the factor 31. For ("7", 1, 2): "7".hashCode() is 55, (55·31 +
        // 1)·31 + 2 = 52888. routeName must be non-null here, although equals accepts null.
        return (((this.routeName.hashCode() * 31) + this.backgroundColor) * 31) + this.textColor;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("VehicleIconInfo(routeName=");
        builder.append(this.routeName);
        builder.append(", backgroundColor=");
        builder.append(this.backgroundColor);
        builder.append(", textColor=");
        return builder.append(this.textColor).append(')').toString();
    }

    public VehicleIconInfo(String routeName, int backgroundColor, int textColor) {
        this.routeName = routeName;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
