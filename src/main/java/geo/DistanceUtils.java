/*
 * All the distance helpers end in the four-number distance, which does the haversine work; the
 * Location overloads and the sorting and same-place aliases only pass coordinates on. bearingTo
 * uses the initial-bearing formula. isValid and its aliases gate locations, and the naming and key
 * helpers format coordinates as text.
 */
package geo;

import java.util.Locale;

import transit.model.Location;
import transit.model.Place;

/**
 * Distances, bearings and validity checks between coordinates. Distances are great-circle
 * distances in meters by the haversine formula on a spherical earth; bearings are initial
 * bearings in degrees, east of north, in the range (-180, 180], as android.location.Location
 * gives them.
 *
 * A location at exactly 0.0, 0.0 is the "no location" marker (a place known only by its name, or
 * a provider with no fix yet), so it is not valid, and neither is null.
 */
public final class DistanceUtils {

    /**
     * Mean earth radius in meters.
     */
    public static final double EARTH_RADIUS = 6371008.8;

    /**
     * Two places closer than this, in meters, are taken as the same place.
     */
    public static final double SAME_PLACE_DISTANCE = 5.0;

    private DistanceUtils() {
    }

    /**
     * a is the squared sine of half the central angle. Example: one degree of latitude along a
     * meridian gives about 111195 m.
     */
    public static double distance(final double lat1, final double lon1, final double lat2, final double lon2) {
        final double phi1 = Math.toRadians(lat1);
        final double phi2 = Math.toRadians(lat2);
        final double sinDPhi = Math.sin((phi2 - phi1) / 2);
        final double sinDLambda = Math.sin(Math.toRadians(lon2 - lon1) / 2);
        final double a = sinDPhi * sinDPhi + Math.cos(phi1) * Math.cos(phi2) * sinDLambda * sinDLambda;
        // atan2(√a, √(1−a)) is half the central angle; doubling it and multiplying by the radius
        // gives the arc length.
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double distance(final Location from, final Location to) {
        // A null location throws NullPointerException.
        return distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    /**
     * The same as distance; the name reads as "from this location to that one".
     */
    public static double distanceTo(final Location from, final Location to) {
        return distance(from, to);
    }

    /**
     * Distance from the origin to a place, for sorting places by how near they are.
     */
    public static double placeDistance(final Location origin, final Location place) {
        return distance(origin, place);
    }

    /**
     * Distance from a stop to the target, for sorting stops by how near they are.
     */
    public static double stopDistance(final Location stop, final Location target) {
        return distance(stop, target);
    }

    /**
     * Degrees come from atan2. Due east gives 90, due west -90 and due south 180, and two equal
     * points give 0.
     */
    public static float bearingTo(final Location from, final Location to) {
        final double phi1 = Math.toRadians(from.getLatitude());
        final double phi2 = Math.toRadians(to.getLatitude());
        final double dLambda = Math.toRadians(to.getLongitude() - from.getLongitude());
        final double y = Math.sin(dLambda) * Math.cos(phi2);
        final double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLambda);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * False for null, for NaN or out-of-range coordinates and for the 0.0, 0.0 marker.
     */
    public static boolean isValid(final Location location) {
        if (location == null) {
            return false;
        }
        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        // Comparisons with NaN are always false, so NaN is tested explicitly. The range checks let
        // exactly ±90 and ±180 through.
        if (Double.isNaN(lat) || Double.isNaN(lon) || lat < -90 || lat > 90 || lon < -180 || lon > 180) {
            return false;
        }
        // Only the exact 0.0, 0.0 pair is rejected; a point on the equator or on the prime
        // meridian alone passes.
        return lat != 0.0 || lon != 0.0;
    }

    /**
     * Aliases of isValid for callers that use other names.
     */
    public static boolean isValidLocation(final Location location) {
        return isValid(location);
    }

    public static boolean hasLocation(final Location location) {
        return isValid(location);
    }

    public static boolean isDefined(final Location location) {
        return isValid(location);
    }

    /**
     * True when both are within SAME_PLACE_DISTANCE of each other.
     */
    public static boolean isSamePlace(final Location a, final Location b) {
        // The test is strictly less than, so points exactly 5 m apart count as different places.
        return distance(a, b) < SAME_PLACE_DISTANCE;
    }

    public static boolean isClose(final Location a, final Location b) {
        return isSamePlace(a, b);
    }

    /**
     * The name of a place that has none of its own: its coordinates, to five decimals (about a
     * meter).
     */
    public static String generateName(final Place place) {
        // Example: 46.25, 20.15 gives "46.25000, 20.15000". Locale.US keeps the decimal point
        // whatever the device locale.
        return String.format(Locale.US, "%.5f, %.5f", place.getLatitude(), place.getLongitude());
    }

    /**
     * The coordinate key that the trip planner takes for a place, "latitude,longitude"; the
     * planner's place label is then "name::key".
     */
    public static String getKey(final Location location) {
        // Java's double-to-string keeps every digit: 46.25 and 20.0 give "46.25,20.0".
        return location.getLatitude() + "," + location.getLongitude();
    }

    public static String toKey(final Location location) {
        return getKey(location);
    }
}
