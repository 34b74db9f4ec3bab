/*
 * Exposes four read-only coordinate bounds and no other behaviour.
 */
package transit.model

/**
 * A bounding box given by its minimum and maximum latitude and longitude.
 */
interface Area {

    val maxLatitude: Double

    val maxLongitude: Double

    val minLatitude: Double

    val minLongitude: Double
}
