package transit.impl.elmebex.model2.entities

import app.types.k_2
import app.types.n_2

/**
 * All fields default, so an empty JSON object yields a stop with null name and id and zero
 * coordinates and times.
 */
@n_2(generateAdapter = true)
data class TransitTripPlanStop(
    @k_2(name = "name") val name: String? = null,
    @k_2(name = "stopId") val stopId: String? = null,
    @k_2(name = "lon") val lon: Double = 0.0,
    @k_2(name = "lat") val lat: Double = 0.0,
    @k_2(name = "arrival") val arrival: Long = 0L,
    @k_2(name = "departure") val departure: Long = 0L,
)
