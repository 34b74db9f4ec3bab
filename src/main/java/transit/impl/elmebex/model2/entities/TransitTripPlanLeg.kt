package transit.impl.elmebex.model2.entities

import app.types.k_2
import app.types.n_2

/**
 * Fields without a default (startTime, endTime, from, to) must be present in the JSON. Every other
 * field falls back to its constructor default when absent.
 */
@n_2(generateAdapter = true)
data class TransitTripPlanLeg(
    @k_2(name = "startTime") val startTime: Long,
    @k_2(name = "endTime") val endTime: Long,
    @k_2(name = "departureDelay") val departureDelay: Long = 0L,
    @k_2(name = "arrivalDelay") val arrivalDelay: Long = 0L,
    @k_2(name = "distance") val distance: Double = 0.0,
    @k_2(name = "mode") val mode: String? = null,
    @k_2(name = "routeId") val routeId: String? = null,
    @k_2(name = "tripId") val tripId: String? = null,
    @k_2(name = "serviceDate") val serviceDate: String? = null,
    @k_2(name = "from") val from: TransitTripPlanStop,
    @k_2(name = "to") val to: TransitTripPlanStop,
    @k_2(name = "legGeometry") val legGeometry: TransitPolyline? = null,
    @k_2(name = "intermediateStops") val intermediateStops: List<TransitTripPlanStop> = emptyList(), // default to an empty list instead of null
)
