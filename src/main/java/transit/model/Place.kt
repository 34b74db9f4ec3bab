/*
 * Adds a name and a description to Location; PlaceHelper gives Java callers static forms of the
 * description check and the widening to Location.
 */
package transit.model

/**
 * Represents a location of point on the map
 */
interface Place : Location {

    val name: String?

    /**
     * @return true in case name is NOT generated
     */
    fun hasNonGeneratedName(): Boolean

    val description: String?

    object PlaceHelper {

        /**
         * A null or empty description counts as having none.
         */
        @JvmStatic
        fun hasDescription(place: Place): Boolean {
            // Reads the property once, so the null check and the length test see the same value.
            val description = place.description
            return description != null && description.length != 0
        }

        /**
         * A Place is already a Location; this only widens the static type.
         */
        @JvmStatic
        fun asLocation(place: Place): Location {
            return place
        }
    }
}
