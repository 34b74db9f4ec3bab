/*
 * Models the maps section of the config: static map image settings and the Mapbox styles for light
 * and dark display, all read by Moshi's generated adapters.
 */
package hu.torsalor.menetrend.config.entities.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import region.RegionInfo

@JsonClass(generateAdapter = true)
data class MapsConfig(
    @Json(name = "static_maps") @JvmField val staticMaps: StaticMapConfig,
    @Json(name = "mapbox") @JvmField val mapbox: MapboxConfig
) {

    /**
     * Only provider, styleDay and styleNight are required. The other fields default to null when
     * the JSON leaves them out.
     */
    @JsonClass(generateAdapter = true)
    data class StaticMapConfig(
        @Json(name = "provider") @JvmField val provider: String,
        @Json(name = "base_url") @JvmField val baseUrl: String? = null,
        @Json(name = "api_key") @JvmField val apiKey: String? = null,
        @Json(name = "format") @JvmField val format: String? = null,
        @Json(name = "style_day") @JvmField val styleDay: String,
        @Json(name = "style_night") @JvmField val styleNight: String,
        @Json(name = "attributions") @JvmField val attributions: List<Attribution>? = null
    )

    @JsonClass(generateAdapter = true)
    data class MapboxConfig(
        @Json(name = "normal_light") @JvmField val normalLight: MapboxStyleConfig,
        @Json(name = "normal_dark") @JvmField val normalDark: MapboxStyleConfig
    )

    /**
     * This is a plain class rather than a data class, so it has no generated equals or toString.
     */
    @JsonClass(generateAdapter = true)
    class MapboxStyleConfig(
        @Json(name = "style_url") @JvmField val styleUrl: String
    )

    /**
     * An attribution's text is required, while its url may be absent.
     */
    @JsonClass(generateAdapter = true)
    data class Attribution(
        @Json(name = "id") @JvmField val id: String,
        @Json(name = "text") @JvmField val text: RegionInfo,
        @Json(name = "url") @JvmField val url: RegionInfo? = null
    )

}
