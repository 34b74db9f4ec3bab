/*
 * Immutable Location built from two doubles. fromLocation converts a platform fix, and
 * writeToParcel with CREATOR carries the point between components as two doubles.
 */
package geometry;

import android.os.Parcel;
import android.os.Parcelable;

import transit.model.Location;

/**
 * A point on the map, in degrees: the device's position as the map reads it from the location
 * provider.
 */
public final class GeoPoint implements Location {
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The point of a platform location fix, or null without one.
     */
    public static GeoPoint fromLocation(android.location.Location location) {
        // Only latitude and longitude are taken; the fix's accuracy, altitude and time are
        // dropped.
        return location == null ? null : new GeoPoint(location.getLatitude(), location.getLongitude());
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * The point is immutable: it is its own snapshot.
     */
    @Override
    public Location snapshot() {
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written first, then longitude; createFromParcel must read them back in the
        // same order.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first double read is the latitude.
            return new GeoPoint(source.readDouble(), source.readDouble());
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
