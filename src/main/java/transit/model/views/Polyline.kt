/*
 * Map shape data as parallel coordinate arrays; pointCount counts latitudes only, so both arrays
 * must have equal length.
 */
package transit.model.views

/**
 * A shape drawn on the map between two zoom levels: point i is (latitudes[i], longitudes[i]).
 */
interface Polyline {
    val minZoom: Int
    val maxZoom: Int
    val color: Int
    val width: Int
    val latitudes: DoubleArray
    val longitudes: DoubleArray

    /**
     * The number of points: the length of the coordinate arrays.
     */
    val pointCount: Int get() = latitudes.size
}
