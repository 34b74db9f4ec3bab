/*
 * Immutable box that exposes its four fields through the Area getters. The values are stored as
 * given, with no ordering or range checks.
 */
package geometry;

import transit.model.Area;

/**
 * A bounding box given by its south-west (minLat, minLon) and north-east (maxLat, maxLon)
 * corners, in degrees.
 */
public final class GeoBounds implements Area {
    public final double minLat;
    public final double minLon;
    public final double maxLat;
    public final double maxLon;

    public GeoBounds(double minLat, double minLon, double maxLat, double maxLon) {
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    @Override
    public double getMinLatitude() {
        return minLat;
    }

    @Override
    public double getMinLongitude() {
        return minLon;
    }

    @Override
    public double getMaxLatitude() {
        return maxLat;
    }

    @Override
    public double getMaxLongitude() {
        return maxLon;
    }

    @Override
    public String toString() {
        // Example: GeoBounds(minLat=1.0, minLon=2.0, maxLat=3.0, maxLon=4.0).
        return "GeoBounds(minLat=" + minLat + ", minLon=" + minLon + ", maxLat=" + maxLat + ", maxLon=" + maxLon + ')';
    }
}
