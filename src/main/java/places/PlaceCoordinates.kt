package places

import geo.DistanceUtils
import transit.model.Place

/**
 * The place as the trip-plan servers take it: "latitude,longitude".
 */
fun Place.toCoordinates(): String = DistanceUtils.getKey(this)
