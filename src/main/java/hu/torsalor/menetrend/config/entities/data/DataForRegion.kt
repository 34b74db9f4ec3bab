/*
 * Holds one region's configuration as read from JSON. Each @Json name binds a key to a constructor
 * parameter, and the body republishes those parameters as @JvmField properties so Java callers
 * read plain fields. Only announcementBanner is declared directly as a property, and it falls back
 * to null when its key is missing.
 */
package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hu.torsalor.menetrend.config.entities.common.LatLngBounds
import hu.torsalor.menetrend.config.entities.common.LatLngZoom

@JsonClass(generateAdapter = true)
class DataForRegion(

    // Base config
    @Json(name = "default_feed_id") defaultFeedId: String,
    @Json(name = "default_name_simplifier") defaultNameSimplifier: String,
    @Json(name = "first_day_of_week") firstDayOfWeek: Int,
    @Json(name = "is_12_hour_view") is12HourView: Boolean,
    @Json(name = "default_service_area") defaultServiceArea: LatLngBounds,
    @Json(name = "default_map_position") defaultMapPosition: LatLngZoom,

    @Json(name = "theme") theme: ThemeForRegion?,
    @Json(name = "features") features: FeaturesForRegion,

    @Json(name = "transit_apis") transitApis: List<ElmeBexApiConig>,
    @Json(name = "other_apis") otherApis: OtherApisConfig,

    // Other data
    @Json(name = "information_config") informationConfig: InformationConfig,
    @Json(name = "announcement_banner") @JvmField val announcementBanner: BannerConfig? = null

) {
    // Accessor
    @JvmField val feedId = defaultFeedId
    /**
     * feedId, nameSimplifier, serviceArea and mapPosition drop the default prefix that their
     * parameters and JSON keys carry, so code reading this class must use the shorter names.
     */
    @JvmField val nameSimplifier = defaultNameSimplifier
    @JvmField val firstDayOfWeek = firstDayOfWeek
    @JvmField val is12HourView = is12HourView

    @JvmField val serviceArea = defaultServiceArea
    @JvmField val mapPosition = defaultMapPosition

    /**
     * theme is the only nullable core setting, so callers must cope with a region that has no
     * theme.
     */
    @JvmField val theme = theme
    @JvmField val features = features

    // Transit modules
    @JvmField val transitApis = transitApis
    /**
     * otherApis itself is required, but its single extension entry may still be null.
     */
    @JvmField val otherApis = otherApis

    // Service alerts, static links, RSS feeds and static page
    @JvmField val informationConfig = informationConfig
}
