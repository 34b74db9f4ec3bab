package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields default, so an empty JSON object yields a stop with null name and id and zero
 * coordinates and times.
 */
@JsonClass(generateAdapter = true)
data class TransitTripPlanStop(
    @Json(name = "name") val name: String? = null,
    @Json(name = "stopId") val stopId: String? = null,
    @Json(name = "lon") val lon: Double = 0.0,
    @Json(name = "lat") val lat: Double = 0.0,
    @Json(name = "arrival") val arrival: Long = 0L,
    @Json(name = "departure") val departure: Long = 0L,
)
