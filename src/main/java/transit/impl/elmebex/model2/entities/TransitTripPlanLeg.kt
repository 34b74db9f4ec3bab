package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fields without a default (startTime, endTime, from, to) must be present in the JSON. Every other
 * field falls back to its constructor default when absent.
 */
@JsonClass(generateAdapter = true)
data class TransitTripPlanLeg(
    @Json(name = "startTime") val startTime: Long,
    @Json(name = "endTime") val endTime: Long,
    @Json(name = "departureDelay") val departureDelay: Long = 0L,
    @Json(name = "arrivalDelay") val arrivalDelay: Long = 0L,
    @Json(name = "distance") val distance: Double = 0.0,
    @Json(name = "mode") val mode: String? = null,
    @Json(name = "routeId") val routeId: String? = null,
    @Json(name = "tripId") val tripId: String? = null,
    @Json(name = "serviceDate") val serviceDate: String? = null,
    @Json(name = "from") val from: TransitTripPlanStop,
    @Json(name = "to") val to: TransitTripPlanStop,
    @Json(name = "legGeometry") val legGeometry: TransitPolyline? = null,
    @Json(name = "intermediateStops") val intermediateStops: List<TransitTripPlanStop> = emptyList(), // default to an empty list instead of null
)
