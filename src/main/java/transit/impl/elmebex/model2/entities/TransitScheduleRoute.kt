/*
 * One route's schedule, parsed by Moshi; alertIds and directions are var, so callers can replace
 * them after parsing, and directions is required.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitScheduleRoute(
    @Json(name = "routeId")
    @JvmField val routeId: String,
    @Json(name = "alertIds")
    @JvmField var alertIds: List<String>? = null,
    @Json(name = "directions")
    @JvmField var directions: List<TransitRouteScheduleForDirection>
)
