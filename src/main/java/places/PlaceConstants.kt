package places

import app.geo.model.SimpleLocation
import app.geo.model.SimplePlace

/**
 * Stand-ins for a place or position that is not known. Both sit at 0.0, 0.0, the marker that
 * DistanceUtils.isValid treats as no location, so map and distance code skips them.
 */
object PlaceConstants {

    /**
     * A place that could not be resolved, or an end of a trip that was not given: the blank place
     * that TextFormatter.placeName knows by identity (app.places.PlaceConstants.STRING_PLACE).
     */
    @JvmField
    val UNKNOWN = app.places.PlaceConstants.STRING_PLACE as SimplePlace

    /** A position that was not reported. */
    @JvmField
    val UNKNOWN_LOCATION = SimpleLocation(0.0, 0.0)
}
