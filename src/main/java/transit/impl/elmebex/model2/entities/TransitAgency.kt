package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required in the JSON; every other field may be absent and becomes null.
 */
@JsonClass(generateAdapter = true)
data class TransitAgency(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String? = null,
        @Json(name = "url") val url: String? = null,
        @Json(name = "timezone") val timezone: String? = null,
        @Json(name = "lang") val lang: String? = null,
        @Json(name = "phone") val phone: String? = null
)
