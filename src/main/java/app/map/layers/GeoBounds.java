/*
 * Axis-aligned latitude/longitude box held as a center and half-extents, built from a Mapbox
 * LatLngBounds. fromLatLngBounds enlarges the visible region by a scale and floors each
 * half-extent at a minimum. contains tests a point against the box, and isOutside tests whether a
 * region lies beyond a shrunk copy of it. Value equality and hashing cover all four fields.
 */
package app.map.layers;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import kotlin.jvm.internal.Intrinsics;

public final class GeoBounds {
    public static final GeoBounds fromLatLngBounds(LatLngBounds bounds, double scale, double minScale) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        // The center is the plain mean of the two corners.
        double centerLat = (bounds.getNorthEast().getLatitude() + bounds.getSouthWest().getLatitude()) / 2.0;
        double centerLon = (bounds.getNorthEast().getLongitude() + bounds.getSouthWest().getLongitude()) / 2.0;
        // Half the extent times scale, floored at minScale. For example, latitudes 47.0 to 48.0
        // with scale 1.5 give center 47.5 and radius 0.75, while a region 0.001 high with minScale
        // 0.01 gets 0.01.
        double latRadius = Math.abs(bounds.getNorthEast().getLatitude() - bounds.getSouthWest().getLatitude()) / 2.0 * scale;
        if (latRadius < minScale) {
            latRadius = minScale;
        }

        double lonRadius = Math.abs(bounds.getNorthEast().getLongitude() - bounds.getSouthWest().getLongitude()) / 2.0 * scale;
        if (lonRadius < minScale) {
            lonRadius = minScale;
        }

        return new GeoBounds(centerLat, centerLon, latRadius, lonRadius);
    }

    public final double centerLat;
    public final double centerLon;
    /**
     * latSpan and lonSpan are half-extents: the box reaches span on each side of the center.
     */
    public final double latSpan;
    public final double lonSpan;

    public GeoBounds(double latitude, double longitude, double latitudeSpan, double longitudeSpan) {

        this.latSpan = latitudeSpan;
        this.lonSpan = longitudeSpan;
        this.centerLat = latitude;
        this.centerLon = longitude;
    }

    public final boolean contains(double latitude, double longitude) {
        // Points on an edge count as inside.
        return (double) (this.centerLat - this.latSpan) <= latitude && latitude <= (double) (this.centerLat + this.latSpan) && (double) (this.centerLon - this.lonSpan) <= longitude && longitude <= (double) (this.centerLon + this.lonSpan);
    }

    public final boolean isOutside(LatLngBounds bounds, double scale) {
        // Half-extents are cut by the factor 1 - scale/2, so scale 0.5 leaves 75% of each. The
        // result is true only when the region lies wholly north, south, east or west of that
        // smaller box; touching edges count as overlap.
        double scaledLatSpan = this.latSpan * (1.0 - scale / 2.0);
        double scaledLonSpan = this.lonSpan * (1.0 - scale / 2.0);
        return bounds.getLatNorth() < (this.centerLat - scaledLatSpan) ||
                bounds.getLatSouth() > (this.centerLat + scaledLatSpan) ||
                bounds.getLonEast() < (this.centerLon - scaledLonSpan) ||
                bounds.getLonWest() > (this.centerLon + scaledLonSpan);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GeoBounds)) {
                return false;
            } else {
                GeoBounds bounds = (GeoBounds)other;
                // Comparison goes through boxed Double equals, so NaN matches NaN and 0.0 differs
                // from -0.0, in step with Double.hashCode.
                if (!Intrinsics.areEqual(Double.valueOf(this.centerLat), Double.valueOf(bounds.centerLat))) {
                    return false;
                } else if (!Intrinsics.areEqual(Double.valueOf(this.centerLon), Double.valueOf(bounds.centerLon))) {
                    return false;
                } else if (!Intrinsics.areEqual(Double.valueOf(this.latSpan), Double.valueOf(bounds.latSpan))) {
                    return false;
                } else if (!Intrinsics.areEqual(Double.valueOf(this.lonSpan), Double.valueOf(bounds.lonSpan))) {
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
        int result = Double.hashCode(this.centerLat) * 31 + Double.hashCode(this.centerLon);
        return (((result * 31 + Double.hashCode(this.latSpan)) * 31 + Double.hashCode(this.lonSpan)));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Bounds(centerLat=");
        builder.append(this.centerLat);
        builder.append(", centerLon=");
        builder.append(this.centerLon);
        builder.append(", latSpan=");
        builder.append(this.latSpan);
        builder.append(", lonSpan=");
        builder.append(this.lonSpan);
        builder.append(')');
        return builder.toString();
    }
}
