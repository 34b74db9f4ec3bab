package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * start, end and timestamp are nullable, so absent values stay null instead of zero; only id is
 * required.
 */
@JsonClass(generateAdapter = true)
data class TransitAlert(
        @Json(name = "id") val id: String,
        @Json(name = "start") val start: Long? = null,
        @Json(name = "end") val end: Long? = null,
        @Json(name = "timestamp") val timestamp: Long? = null,
        @Json(name = "stopIds") val stopIds: List<String>? = null,
        @Json(name = "routeIds") val routeIds: List<String>? = null,
        @Json(name = "url") val url: TranslatedString? = null,
        @Json(name = "header") val header: TranslatedString? = null,
        @Json(name = "description") val description: TranslatedString? = null
)
