package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent times default to 0, so a zero predicted time cannot be told apart from a missing one;
 * tripId and serviceDate are required.
 */
@JsonClass(generateAdapter = true)
data class TransitArrivalDepartureStopTime(
        @Json(name = "stopId") val stopId: String? = null,
        @Json(name = "stopHeadsign") val stopHeadsign: String? = null,
        @Json(name = "arrivalTime") val scheduledArrivalTime: Long = 0,
        @Json(name = "departureTime") val scheduledDepartureTime: Long = 0,
        @Json(name = "predictedArrivalTime") val predictedArrivalTime: Long = 0,
        @Json(name = "predictedDepartureTime") val predictedDepartureTime: Long = 0,
        @Json(name = "tripId") val tripId: String,
        @Json(name = "serviceDate") val serviceDate: String
)
