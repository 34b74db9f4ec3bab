/*
 * Holds one agency parsed from JSON by a Moshi generated adapter. Only id is required, and the
 * other fields stay null when absent; @JvmField exposes them as plain fields to Java.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitAgency(
        @Json(name = "id") @JvmField val id: String,
        @Json(name = "name") @JvmField val name: String? = null,
        @Json(name = "url") @JvmField val url: String? = null,
        @Json(name = "timezone") @JvmField val timezone: String? = null,
        @Json(name = "lang") @JvmField val lang: String? = null,
        @Json(name = "phone") @JvmField val phone: String? = null
)
