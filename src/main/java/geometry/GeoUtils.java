/*
 * Computes scaled bounding boxes and tests whether a point lies in a box. scaleBounds works from
 * the box's center and half-spans, and expandedArea forwards to it unchanged. The Area and
 * Location form of contains compares the four edges directly, and isWithinBounds forwards to that
 * form.
 */
package geometry;

import app.map.layers.GeoBounds;

import transit.model.Area;
import transit.model.Location;

/**
 * Bounding-box helpers over latitude and longitude in degrees. Edges count as inside.
 */
public final class GeoUtils {

    private GeoUtils() {
    }

    /**
     * The box from minLat, minLon to maxLat, maxLon, grown about its center by scale: 1.25 makes
     * each side a quarter longer, 1.0 keeps the box as it is.
     */
    public static GeoBounds scaleBounds(double minLat, double minLon, double maxLat, double maxLon, double scale) {
        double centerLat = (minLat + maxLat) / 2.0;
        double centerLon = (minLon + maxLon) / 2.0;
        // Math.abs gives the same span when min and max are swapped. Example: latitudes 10 and 20
        // with scale 1.25 give center 15 and half-span 5 × 1.25 = 6.25.
        double latSpan = Math.abs(maxLat - minLat) / 2.0 * scale;
        double lonSpan = Math.abs(maxLon - minLon) / 2.0 * scale;
        return new GeoBounds(centerLat, centerLon, latSpan, lonSpan);
    }

    /**
     * The same as scaleBounds.
     */
    public static GeoBounds expandedArea(double minLat, double minLon, double maxLat, double maxLon, double scale) {
        return scaleBounds(minLat, minLon, maxLat, maxLon, scale);
    }

    public static boolean contains(GeoBounds bounds, double latitude, double longitude) {
        return bounds.contains(latitude, longitude);
    }

    public static boolean contains(Area area, Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // The four comparisons all have to hold. If an area's minimum is above its maximum, no
        // location passes.
        return area.getMinLatitude() <= latitude && latitude <= area.getMaxLatitude()
                && area.getMinLongitude() <= longitude && longitude <= area.getMaxLongitude();
    }

    /**
     * The same as contains for an area.
     */
    public static boolean isWithinBounds(Area area, Location location) {
        return contains(area, location);
    }
}
