/*
 * Describes a rectangular area by its minimum and maximum latitude and longitude, read from the
 * JSON keys lat_min, lat_max, lon_min and lon_max, and exposes those bounds through the Area
 * getters. The four doubles are stored exactly as given, with no check of range or of min against
 * max. Equality, hashing and toString cover all four values in the order latMin, latMax, lonMin,
 * lonMax.
 */
package hu.torsalor.menetrend.config.entities.common;

import java.lang.StringBuilder;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import transit.model.Area;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class LatLngBounds implements Area {
    public final double latMax;
    public final double latMin;
    public final double lonMax;
    public final double lonMin;

    /**
     * Parameters come in the order lat_min, lat_max, lon_min, lon_max, which differs from the
     * field declaration order above, so positional callers must follow this signature.
     */
    public LatLngBounds(@Json(name = "lat_min") double d, @Json(name = "lat_max") double d2, @Json(name = "lon_min") double d3, @Json(name = "lon_max") double d4) {
        this.latMin = d;
        this.latMax = d2;
        this.lonMin = d3;
        this.lonMax = d4;
    }

    @Override
    public String toString() {
        StringBuilder create = new StringBuilder("LatLngBounds(latMin=");
        create.append(this.latMin);
        create.append(", latMax=");
        create.append(this.latMax);
        create.append(", lonMin=");
        create.append(this.lonMin);
        create.append(", lonMax=");
        create.append(this.lonMax);
        create.append(')');
        return create.toString();
    }

    @Override
    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.latMin);
        long doubleToLongBits2 = Double.doubleToLongBits(this.latMax);
        long doubleToLongBits3 = Double.doubleToLongBits(this.lonMin);
        long doubleToLongBits4 = Double.doubleToLongBits(this.lonMax);
        // Folds each value's 64-bit pattern into an int by XOR of its high and low halves, then
        // chains the four results with 31. For 1.0 the pattern 0x3FF0000000000000 folds to
        // 0x3FF00000, and all-zero bounds hash to 0.
        return (((((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31) + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds latLngBounds = (LatLngBounds) obj;
        // The comparison goes through boxed Double.equals, which matches bit patterns: NaN equals
        // NaN, while 0.0 and -0.0 differ. This keeps equals consistent with the bit-based
        // hashCode.
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.latMin), (Object) Double.valueOf(latLngBounds.latMin))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.latMax), (Object) Double.valueOf(latLngBounds.latMax))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.lonMin), (Object) Double.valueOf(latLngBounds.lonMin))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.lonMax), (Object) Double.valueOf(latLngBounds.lonMax))) {
            return false;
        }
        return true;
    }

    public final LatLngBounds copy(@Json(name = "lat_min") double d, @Json(name = "lat_max") double d2, @Json(name = "lon_min") double d3, @Json(name = "lon_max") double d4) {
        return new LatLngBounds(d, d2, d3, d4);
    }

    @Override
    public double getMinLongitude() {
        return this.lonMin;
    }

    @Override
    public double getMaxLongitude() {
        return this.lonMax;
    }

    @Override
    public double getMaxLatitude() {
        return this.latMax;
    }

    @Override
    public double getMinLatitude() {
        return this.latMin;
    }
}
