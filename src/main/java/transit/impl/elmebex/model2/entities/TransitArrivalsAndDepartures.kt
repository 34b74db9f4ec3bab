/*
 * Moshi-parsed stop-times response; stopTimes has no default, so JSON without it fails parsing,
 * while stopId and alertIds fall back to null.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitArrivalsAndDepartures(
    @Json(name = "stopId")
    @JvmField val stopId: String? = null,
    @Json(name = "alertIds")
    @JvmField val alertIds: List<String>? = null,
    @Json(name = "stopTimes")
    @JvmField val stopTimes: List<TransitArrivalDepartureStopTime>,
)
