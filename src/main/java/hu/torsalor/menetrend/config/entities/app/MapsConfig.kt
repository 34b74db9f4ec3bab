package hu.torsalor.menetrend.config.entities.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import region.RegionInfo

@JsonClass(generateAdapter = true)
data class MapsConfig(
    @Json(name = "static_maps") val staticMaps: StaticMapConfig,
    @Json(name = "mapbox") val mapbox: MapboxConfig
) {

    /**
     * baseUrl, apiKey and format may be absent, but provider and both day and night styles are
     * required by the parser.
     */
    @JsonClass(generateAdapter = true)
    data class StaticMapConfig(
        @Json(name = "provider") val provider: String,
        @Json(name = "base_url") val baseUrl: String? = null,
        @Json(name = "api_key") val apiKey: String? = null,
        @Json(name = "format") val format: String? = null,
        @Json(name = "style_day") val styleDay: String,
        @Json(name = "style_night") val styleNight: String,
        @Json(name = "attributions") val attributions: List<Attribution>? = null
    )

    /**
     * Both light and dark styles are required; AppConfig.isValid also rejects empty style URLs.
     */
    @JsonClass(generateAdapter = true)
    data class MapboxConfig(
        @Json(name = "normal_light") val normalLight: MapboxStyleConfig,
        @Json(name = "normal_dark") val normalDark: MapboxStyleConfig
    )

    @JsonClass(generateAdapter = true)
    class MapboxStyleConfig(
        @Json(name = "style_url") val styleUrl: String
    )

    /**
     * Attribution url may be absent, leaving only the text.
     */
    @JsonClass(generateAdapter = true)
    data class Attribution(
        @Json(name = "id") val id: String,
        @Json(name = "text") val text: RegionInfo,
        @Json(name = "url") val url: RegionInfo? = null
    )

}
