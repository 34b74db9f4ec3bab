/*
 * Describes one stop in a trip plan, mapped from JSON by Moshi: name, identifier, longitude,
 * latitude, arrival and departure. Every property has a default, so any key may be absent.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitTripPlanStop(
    @Json(name = "name") @JvmField val name: String? = null,
    @Json(name = "stopId") @JvmField val stopId: String? = null,
    @Json(name = "lon") @JvmField val lon: Double = 0.0,
    @Json(name = "lat") @JvmField val lat: Double = 0.0,
    @Json(name = "arrival") @JvmField val arrival: Long = 0L,
    @Json(name = "departure") @JvmField val departure: Long = 0L,
)
