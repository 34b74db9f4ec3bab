/*
 * Describes one leg of a simple itinerary: its travel mode, start and end times, distance,
 * optional encoded geometry and its steps.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleItineraryLeg(
    @Json(name = "mode") @JvmField val mode: String,
    @Json(name = "startTime") @JvmField val startTime: Long,
    @Json(name = "endTime") @JvmField val endTime: Long,
    @Json(name = "distance") @JvmField val distance: Double,
    @Json(name = "geometry") @JvmField val geometry: EncodedGeometry? = null,
    @Json(name = "steps") @JvmField val steps: List<SimpleItineraryStep>,
) {
    /**
     * Case-sensitive match, so only the exact mode string "BICYCLE" gives true.
     */
    val isBicycle: Boolean
        get() = mode == "BICYCLE"
}
