/*
 * Holds one stop time of a trip parsed from JSON by Moshi. The JSON arrivalTime and departureTime
 * fill the scheduled properties, and the four times default to 0 when absent. tripId and
 * serviceDate have no default and cannot be null, so parsing fails without them.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitArrivalDepartureStopTime(
        @Json(name = "stopId") @JvmField val stopId: String? = null,
        @Json(name = "stopHeadsign") @JvmField val stopHeadsign: String? = null,
        @Json(name = "arrivalTime") @JvmField val scheduledArrivalTime: Long = 0,
        @Json(name = "departureTime") @JvmField val scheduledDepartureTime: Long = 0,
        @Json(name = "predictedArrivalTime") @JvmField val predictedArrivalTime: Long = 0,
        @Json(name = "predictedDepartureTime") @JvmField val predictedDepartureTime: Long = 0,
        @Json(name = "tripId") @JvmField val tripId: String,
        @Json(name = "serviceDate") @JvmField val serviceDate: String
)
