/*
 * Immutable value holding a map camera target as latitude, longitude and zoom, with value
 * equality, hashing and a text form so positions can be compared or logged.
 */
package app.map3;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPosition2 {
    public final double latitude;
    public final double longitude;
    public final double zoom;

    public CameraPosition2(double latitude, double longitude, double zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition2)) return false;
        CameraPosition2 that = (CameraPosition2) o;
        // Boxing each coordinate makes the test follow Double.equals, so NaN equals NaN but 0.0
        // and -0.0 differ, which keeps equals consistent with Double.hashCode below.
        if (!Intrinsics.areEqual(Double.valueOf(latitude), Double.valueOf(that.latitude))) return false;
        if (!Intrinsics.areEqual(Double.valueOf(longitude), Double.valueOf(that.longitude))) return false;
        if (!Intrinsics.areEqual(Double.valueOf(zoom), Double.valueOf(that.zoom))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field's Double.hashCode with multiplier 31 in field order, so any two
        // positions equal under equals hash the same.
        int result = Double.hashCode(latitude);
        result = 31 * result + Double.hashCode(longitude);
        result = 31 * result + Double.hashCode(zoom);
        return result;
    }

    @Override
    public String toString() {
        return "DefaultCameraPosition(latitude=" + latitude + ", longitude=" + longitude + ", zoom=" + zoom + ')';
    }
}
