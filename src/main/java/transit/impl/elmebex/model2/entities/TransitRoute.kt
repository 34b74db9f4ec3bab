/*
 * A route record parsed by Moshi from JSON keys matching the property names; only id is required,
 * and every other field, including the color and textColor strings, is null when absent.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitRoute(
    @Json(name = "id")
    @JvmField val id: String,
    @Json(name = "shortName")
    @JvmField val shortName: String? = null,
    @Json(name = "longName")
    @JvmField val longName: String? = null,
    @Json(name = "description")
    @JvmField val description: String? = null,
    @Json(name = "color")
    @JvmField val color: String? = null,
    @Json(name = "textColor")
    @JvmField val textColor: String? = null,
    @Json(name = "agencyId")
    @JvmField val agencyId: String? = null,
)
