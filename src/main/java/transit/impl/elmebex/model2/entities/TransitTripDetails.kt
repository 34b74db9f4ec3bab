/*
 * A trip's details from the server: its stop times, with the optional vehicle, shape and alerts.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * tripId and stopTimes must be present in the JSON; the other fields become null when absent.
 */
@JsonClass(generateAdapter = true)
data class TransitTripDetails(
        @JvmField @Json(name = "tripId") val tripId: String,
        @JvmField @Json(name = "serviceDate") val serviceDate: String? = null,
        @JvmField @Json(name = "vehicle") val vehicle: TransitVehicle? = null,
        @JvmField @Json(name = "polyline") val polyline: TransitPolyline? = null,
        @JvmField @Json(name = "alertIds") val alertIds: List<String>? = null,
        @JvmField @Json(name = "stopTimes") val stopTimes: List<TransitStopTime>
)
