/*
 * Immutable map view made of a center, a zoom, a tile size and a window x1..x2, y1..y2 measured in
 * tiles at that zoom. The two projection methods turn longitude and latitude into Web Mercator
 * tile coordinates and express them as fractions of that window, so 0 and 1 fall on its edges.
 * equals, hashCode and toString cover all eight fields.
 */
package app.map;

import kotlin.ranges.RangesKt;

import maptiles.TileSource;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPort {
    public final double centerLat;
    public final double centerLon;
    public final int zoom;
    public final TileSource.TileSize targetBounds;
    public final double x1;
    public final double x2;
    public final double y1;
    public final double y2;

    // Web Mercator y of the latitude at this zoom, clamped to the world and scaled into y1..y2
    public final double toNormalizedY(double lat) {
        // The int shift below reads only the low five bits of the zoom, so 2^zoom comes out right
        // for zooms 0 to 30.
        byte zoomLevel = (byte) this.zoom;
        double latRad = Math.toRadians(lat);

        double tan = Math.tan(latRad);
        // Latitude 0 gives tan 0 and 1/cos 1, so the log is 0 and mercatorY is 0.5, the vertical
        // middle of the world; northern latitudes give smaller values.
        double mercatorY = (1.0 - Math.log(1.0 / Math.cos(latRad) + tan) / 3.141592653589793) / 2.0;

        double worldSize = 1 << zoomLevel;
        // Latitudes beyond about ±85.05° fall outside 0..worldSize and are pinned to the top or
        // bottom edge.
        double tt = RangesKt.coerceIn(mercatorY * worldSize, 0.0, worldSize - Double.MIN_VALUE);

        double ty1 = tt - this.y1;
        double ty2 = this.y2 - this.y1;
        // Example: latitude 0 at zoom 2 gives tt 2.0, and with y1 1 and y2 3 the result is 0.5.
        // Equal y1 and y2 give an infinite or NaN result, not an exception.
        return ty1 / ty2;
    }

    // Web Mercator x of the longitude at this zoom, clamped to the world and scaled into x1..x2
    public final double toNormalizedX(double lng) {
        double worldSize = 1 << (byte) this.zoom;
        // Example: zoom 1 makes worldSize 2, and longitude 90 maps to 270 / 360 × 2 = 1.5 tiles.
        double tt = RangesKt.coerceIn((lng + 180.0) / 360.0 * worldSize, 0.0, worldSize - Double.MIN_VALUE);

        double tm21 = this.x2 - this.x1;
        double tm22 = tt - this.x1;

        // Points outside the window yield values below 0 or above 1.
        return tm22 / tm21;
    }

    public ViewPort(double centerLat, double centerLon, int zoom, TileSource.TileSize targetBounds, double x1, double x2, double y1, double y2) {
        this.centerLat = centerLat;
        this.centerLon = centerLon;
        this.zoom = zoom;
        this.targetBounds = targetBounds;
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewPort)) {
            return false;
        }

        ViewPort viewPort2 = (ViewPort) other;

        // Boxed Double equality treats NaN as equal to NaN and 0.0 as unequal to -0.0, which
        // matches the bit-based hashCode.
        if (!Intrinsics.areEqual(Double.valueOf(this.centerLat), Double.valueOf(viewPort2.centerLat))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.centerLon), Double.valueOf(viewPort2.centerLon))) {
            return false;
        }
        if (this.zoom != viewPort2.zoom) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetBounds, viewPort2.targetBounds)) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.x1), Double.valueOf(viewPort2.x1))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.x2), Double.valueOf(viewPort2.x2))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.y1), Double.valueOf(viewPort2.y1))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.y2), Double.valueOf(viewPort2.y2))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long centerLatBits = Double.doubleToLongBits(this.centerLat);
        long centerLonBits = Double.doubleToLongBits(this.centerLon);
        int i = (((int) (centerLatBits ^ centerLatBits >>> 32) * 31
                + (int) (centerLonBits ^ centerLonBits >>> 32)) * 31 + this.zoom) * 31;
        // A null targetBounds throws NullPointerException here, although equals accepts it.
        int withBounds = (this.targetBounds.hashCode() + i) * 31;
        long x1Bits = Double.doubleToLongBits(this.x1);
        long x2Bits = Double.doubleToLongBits(this.x2);
        long y1Bits = Double.doubleToLongBits(this.y1);
        long y2Bits = Double.doubleToLongBits(this.y2);
        // Each double is folded from 64 to 32 bits and chained with the multiplier 31; the
        // reversed XOR in the last term gives the same fold.
        return (((withBounds + (int) (x1Bits ^ x1Bits >>> 32)) * 31
                + (int) (x2Bits ^ x2Bits >>> 32)) * 31
                + (int) (y1Bits ^ y1Bits >>> 32)) * 31
                + (int) (y2Bits >>> 32 ^ y2Bits);
    }

    @Override
    public String toString() {
        // Produces text such as ViewPort(centerLat=0.0, centerLon=0.0, zoom=3, targetBounds=...,
        // x1=...).
        StringBuilder sb = new StringBuilder("ViewPort(centerLat=");
        sb.append(this.centerLat);
        sb.append(", centerLon=");
        sb.append(this.centerLon);
        sb.append(", zoom=");
        sb.append(this.zoom);
        sb.append(", targetBounds=");
        sb.append(this.targetBounds);
        sb.append(", x1=");
        sb.append(this.x1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", y2=");
        sb.append(this.y2);
        sb.append(')');
        return sb.toString();
    }
}
