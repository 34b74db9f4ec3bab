package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One stop of a trip's details; a zero time means the server sent none. */
@JsonClass(generateAdapter = true)
data class TransitStopTime(
        @JvmField @Json(name = "stopId") val stopId: String? = null,
        @JvmField @Json(name = "stopHeadsign") val stopHeadsign: String? = null,
        @JvmField @Json(name = "arrivalTime") val scheduledArrivalTime: Long = 0,
        @JvmField @Json(name = "departureTime") val scheduledDepartureTime: Long = 0,
        @JvmField @Json(name = "predictedArrivalTime") val predictedArrivalTime: Long = 0,
        @JvmField @Json(name = "predictedDepartureTime") val predictedDepartureTime: Long = 0
)
