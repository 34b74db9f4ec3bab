/*
 * Moshi-parsed schedule response: a required list of per-route schedules plus optional alert ids,
 * null when absent.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitSchedule(
    @Json(name = "alertIds")
    @JvmField val alertIds: List<String>? = null,
    @Json(name = "schedules")
    @JvmField val schedules: List<TransitScheduleRoute>
)
