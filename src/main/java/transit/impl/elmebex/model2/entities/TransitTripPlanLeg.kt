/*
 * Holds one leg of a planned transit trip, read from and written to JSON through Moshi: its start
 * and end times, delays, distance, optional route and trip identifiers, the from and to stops,
 * optional geometry and the stops passed along the way.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only startTime, endTime, from and to have no defaults, so the JSON must supply them; every other
 * property takes the value declared here when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class TransitTripPlanLeg(
    @JvmField @Json(name = "startTime") val startTime: Long,
    @JvmField @Json(name = "endTime") val endTime: Long,
    @JvmField @Json(name = "departureDelay") val departureDelay: Long = 0L,
    @JvmField @Json(name = "arrivalDelay") val arrivalDelay: Long = 0L,
    @JvmField @Json(name = "distance") val distance: Double = 0.0,
    @JvmField @Json(name = "mode") val mode: String? = null,
    @JvmField @Json(name = "routeId") val routeId: String? = null,
    @JvmField @Json(name = "tripId") val tripId: String? = null,
    @JvmField @Json(name = "serviceDate") val serviceDate: String? = null,
    @JvmField @Json(name = "from") val from: TransitTripPlanStop,
    @JvmField @Json(name = "to") val to: TransitTripPlanStop,
    @JvmField @Json(name = "legGeometry") val legGeometry: TransitPolyline? = null,
    @JvmField @Json(name = "intermediateStops") val intermediateStops: List<TransitTripPlanStop> = emptyList(), // default to an empty list instead of null
)
