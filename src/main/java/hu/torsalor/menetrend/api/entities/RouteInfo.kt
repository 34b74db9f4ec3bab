/*
 * Moshi-mapped route record whose two colour strings arrive without a leading hash and are turned
 * into Android colour ints when the object is built.
 */
package hu.torsalor.menetrend.api.entities

import android.graphics.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteInfo(
    @Json(name = "id") @JvmField val id: String,
    @Json(name = "name") @JvmField val name: String,
    @Json(name = "description") @JvmField val description: String? = null,
    @Json(name = "text_color") val _textColor: String,
    @Json(name = "badge_color") val _badgeColor: String
) {
    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable value, so one bad colour
     * makes the whole route fail to construct.
     */
    val textColorValue = Color.parseColor("#$_textColor")
    val badgeColorValue = Color.parseColor("#$_badgeColor")
}
