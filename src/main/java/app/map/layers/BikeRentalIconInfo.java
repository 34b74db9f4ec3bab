/*
 * Immutable value that identifies one bike rental icon by brand, closed flag and optional bicycle
 * count. Its field-by-field equals and matching hashCode let it serve as the key of IconCache's
 * bitmap map, so stations with equal values share one bitmap.
 */
package app.map.layers;

import kotlin.jvm.internal.Intrinsics;

public final class BikeRentalIconInfo {
    public final String brand;
    public final boolean closed;
    public final Integer bicycleCount;

    public BikeRentalIconInfo(String brand, boolean closed, Integer bicycleCount) {
        super();
        // brand must not be null, because the Kotlin check throws on null; bicycleCount may be
        // null.
        Intrinsics.checkNotNullParameter(brand, "brand");
        this.brand = brand;
        this.closed = closed;
        this.bicycleCount = bicycleCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof BikeRentalIconInfo)) {
                return false;
            } else {
                BikeRentalIconInfo info = (BikeRentalIconInfo)other;
                if (!Intrinsics.areEqual(this.brand, info.brand)) {
                    return false;
                } else if (this.closed != info.closed) {
                    return false;
                } else if (!Intrinsics.areEqual(this.bicycleCount, info.bicycleCount)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.brand.hashCode();
        result *= 31;
        int closedHash = this.closed ? 1 : 0;

        Integer count = this.bicycleCount;
        int countHash;
        if (count == null) {
            countHash = 0;
        } else {
            countHash = count.hashCode();
        }

        // The hash is (brand*31 + closed)*31 + count, with true as 1 and a null count as 0. For
        // example, brand hash 5, closed and 3 bicycles give (155+1)*31+3 = 4839.
        result = (result + closedHash) * 31 + countHash;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BikeRentalIconInfo(brand=");
        builder.append(this.brand);
        builder.append(", isClosed=");
        builder.append(this.closed);
        builder.append(", bicycleCount=");
        builder.append(this.bicycleCount);
        builder.append(')');
        return builder.toString();
    }
}
