/*
 * A Parcelable contract for a found route, covering its origin, destination, itinerary segments,
 * distance and times, with realtime defaulting to false.
 */
package transit.model;

import android.os.Parcelable;

import transit.api.Itinerary;

/**
 * Represents path info
 */
public interface PathInfo extends Parcelable {

    long getDistance();

    Itinerary[] getSegments();

    Place getOrigin();

    Place getDestination();

    default boolean isRealtime() { return false; }

    boolean isDirect();

    long getEndTime();

    long getStartTime();

    long getWaitTime();

    final class PathInfoHelper {
        /**
         * True only when there is exactly one segment and that segment is an ItineraryLeg; an
         * empty segment array gives false.
         */
        public static boolean isWalkOnly(final PathInfo pathInfo) {
            return pathInfo.getSegments().length == 1 && pathInfo.getSegments()[0] instanceof Itinerary.ItineraryLeg;
        }
    }

}
