/*
 * Holds a map position as latitude, longitude and zoom doubles taken from the JSON keys of the
 * same names, compared by value. Values are stored as given, with no range check, and equals,
 * hashCode and toString all cover the three fields in the same order.
 */
package hu.torsalor.menetrend.config.entities.common;

import java.lang.StringBuilder;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class LatLngZoom {
    public final double latitude;
    public final double longitude;
    public final double zoom;

    public LatLngZoom(@Json(name = "latitude") double d, @Json(name = "longitude") double d2, @Json(name = "zoom") double d3) {
        this.latitude = d;
        this.longitude = d2;
        this.zoom = d3;
    }

    @Override
    public String toString() {
        StringBuilder create = new StringBuilder("LatLngZoom(latitude=");
        create.append(this.latitude);
        create.append(", longitude=");
        create.append(this.longitude);
        create.append(", zoom=");
        create.append(this.zoom);
        create.append(')');
        return create.toString();
    }

    @Override
    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.latitude);
        long doubleToLongBits2 = Double.doubleToLongBits(this.longitude);
        long doubleToLongBits3 = Double.doubleToLongBits(this.zoom);
        // Folds each double's bit pattern into an int by XOR of its high and low 32 bits, then
        // chains the results with 31. For (0.0, 0.0, 1.0) the first two add 0 and 1.0 folds to
        // 0x3FF00000, giving 1072693248.
        return (((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatLngZoom)) {
            return false;
        }
        LatLngZoom latLngZoom = (LatLngZoom) obj;
        // Boxed Double.equals compares bit patterns, so NaN matches NaN and 0.0 differs from -0.0,
        // in step with the hash.
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.latitude), (Object) Double.valueOf(latLngZoom.latitude))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.longitude), (Object) Double.valueOf(latLngZoom.longitude))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.zoom), (Object) Double.valueOf(latLngZoom.zoom))) {
            return false;
        }
        return true;
    }

    public final LatLngZoom copy(@Json(name = "latitude") double d, @Json(name = "longitude") double d2, @Json(name = "zoom") double d3) {
        return new LatLngZoom(d, d2, d3);
    }
}
