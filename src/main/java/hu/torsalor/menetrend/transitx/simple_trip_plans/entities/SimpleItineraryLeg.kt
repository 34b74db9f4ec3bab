package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleItineraryLeg(
    @Json(name = "mode") val mode: String,
    @Json(name = "startTime") val startTime: Long,
    @Json(name = "endTime") val endTime: Long,
    @Json(name = "distance") val distance: Double,
    @Json(name = "geometry") val geometry: EncodedGeometry? = null,
    @Json(name = "steps") val steps: List<SimpleItineraryStep>,
) {
    /**
     * This is an exact, case-sensitive match, so "bicycle" gives false.
     */
    val isBicycle: Boolean
        get() = mode == "BICYCLE"
}
