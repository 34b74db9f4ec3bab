/*
 * Measures polylines by summing DistanceUtils' haversine distance over neighbouring points, and
 * joins coordinate arrays.
 */
package geometry

import geo.DistanceUtils
import kotlin.math.roundToLong

/**
 * Lengths of shapes given as parallel latitude and longitude arrays.
 */
object DistanceCalculator {

    /**
     * The length of the line through the points, in whole metres; 0 when either array is missing
     * or there are fewer than two points.
     */
    @JvmStatic
    fun pathLength(latitudes: DoubleArray?, longitudes: DoubleArray?): Long {
        if (latitudes == null || longitudes == null) return 0L
        // Arrays of different lengths are cut to the shorter one, so an unmatched tail is ignored.
        val count = minOf(latitudes.size, longitudes.size)
        var length = 0.0
        for (i in 1 until count) {
            length += DistanceUtils.distance(latitudes[i - 1], longitudes[i - 1], latitudes[i], longitudes[i])
        }
        // Rounds halves up to whole metres: 12.5 gives 13.
        return length.roundToLong()
    }

    /**
     * The first array followed by the second; a missing array counts as empty, and two missing
     * arrays give null.
     */
    @JvmStatic
    fun concat(first: DoubleArray?, second: DoubleArray?): DoubleArray? = when {
        first == null -> second
        second == null -> first
        else -> first + second
    }
}
