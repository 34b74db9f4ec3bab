package transit.model;

/**
 * Represents a location of point on the map
 */
public interface Place extends Location {

    String getName();

    /**
     * @return true in case name is NOT generated
     */
    boolean hasNonGeneratedName();

    String getDescription();

    final class PlaceHelper {

        /**
         * A null or empty description counts as having none.
         */
        public static boolean hasDescription(final Place place) {
            final String description = place.getDescription();
            return description != null && description.length() != 0;
        }

        /**
         * A Place is already a Location; this only widens the static type.
         */
        public static Location asLocation(final Place place) {
            return place;
        }
    }
}
