/*
 * One itinerary of a plan answer, decoded by Moshi.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both times and the legs are required; a missing walk distance reads as 0.0.
 */
@JsonClass(generateAdapter = true)
data class TransitTripPlanItinerary(
        @JvmField @Json(name = "startTime") val startTime: Long,
        @JvmField @Json(name = "endTime") val endTime: Long,
        @JvmField @Json(name = "walkDistance") val walkDistance: Double = 0.0,
        @JvmField @Json(name = "legs") val legs: List<TransitTripPlanLeg>
)
