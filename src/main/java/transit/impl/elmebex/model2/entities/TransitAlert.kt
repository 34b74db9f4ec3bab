/*
 * Holds one service alert parsed from JSON by a Moshi generated adapter. It has an optional start
 * and end window, a timestamp, the affected stop and route ids, and a translated url, header and
 * description. Only id is required, and every other field is null when absent.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAlert(
        @Json(name = "id") @JvmField val id: String,
        @Json(name = "start") @JvmField val start: Long? = null,
        @Json(name = "end") @JvmField val end: Long? = null,
        @Json(name = "timestamp") @JvmField val timestamp: Long? = null,
        @Json(name = "stopIds") @JvmField val stopIds: List<String>? = null,
        @Json(name = "routeIds") @JvmField val routeIds: List<String>? = null,
        @Json(name = "url") @JvmField val url: TranslatedString? = null,
        @Json(name = "header") @JvmField val header: TranslatedString? = null,
        @Json(name = "description") @JvmField val description: TranslatedString? = null
)
