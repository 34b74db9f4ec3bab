package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One departure in a stop's schedule; a zero time means the server sent none. groupIds name the
 * headsign groups of the direction it belongs to.
 */
@JsonClass(generateAdapter = true)
data class TransitScheduleStopTime(
        @JvmField @Json(name = "stopId") val stopId: String? = null,
        @JvmField @Json(name = "stopHeadsign") val stopHeadsign: String? = null,
        @JvmField @Json(name = "arrivalTime") val scheduledArrivalTime: Long = 0,
        @JvmField @Json(name = "departureTime") val scheduledDepartureTime: Long = 0,
        @JvmField @Json(name = "predictedArrivalTime") val predictedArrivalTime: Long = 0,
        @JvmField @Json(name = "predictedDepartureTime") val predictedDepartureTime: Long = 0,
        @JvmField @Json(name = "tripId") val tripId: String,
        @JvmField @Json(name = "serviceDate") val serviceDate: String,
        @JvmField @Json(name = "wheelchairAccessible") val wheelchairAccessible: Boolean = false,
        @JvmField @Json(name = "groupIds") val groupIds: List<String>
)
