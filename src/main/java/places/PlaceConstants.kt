package places

import app.geo.model.SimpleLocation
import app.geo.model.SimplePlace

/**
 * Stand-ins for a place or position that is not known. Both sit at 0.0, 0.0, the marker that
 * DistanceUtils.isValid treats as no location, so map and distance code skips them.
 */
object PlaceConstants {

    /** A place that could not be resolved; its name is generated from its coordinates. */
    @JvmField
    val UNKNOWN = SimplePlace(0.0, 0.0, null, null)

    /** A position that was not reported. */
    @JvmField
    val UNKNOWN_LOCATION = SimpleLocation(0.0, 0.0)
}
