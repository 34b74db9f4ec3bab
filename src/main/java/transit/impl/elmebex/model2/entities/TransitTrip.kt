/*
 * A trip as read from the server's JSON by Moshi.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required; absent flags read as false, and an absent route or headsign reads as null.
 */
@JsonClass(generateAdapter = true)
data class TransitTrip(
        @JvmField @Json(name = "id") val id: String,
        @JvmField @Json(name = "routeId") val routeId: String? = null,
        @JvmField @Json(name = "bikesAllowed") val bikesAllowed: Boolean = false,
        @JvmField @Json(name = "wheelchairAccessible") val wheelchairAccessible: Boolean = false,
        @JvmField @Json(name = "tripHeadsign") val tripHeadsign: String? = null
)
