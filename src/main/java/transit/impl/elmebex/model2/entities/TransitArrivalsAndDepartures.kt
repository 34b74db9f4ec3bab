package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * stopTimes has no default, so a response lacking it fails to parse, while stopId and alertIds may
 * be absent.
 */
@JsonClass(generateAdapter = true)
data class TransitArrivalsAndDepartures(
    @Json(name = "stopId")
    val stopId: String? = null,
    @Json(name = "alertIds")
    val alertIds: List<String>? = null,
    @Json(name = "stopTimes")
    val stopTimes: List<TransitArrivalDepartureStopTime>,
)
