package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hu.torsalor.menetrend.config.entities.common.FacebookPage
import hu.torsalor.menetrend.config.entities.common.TwitterPage
import region.RegionInfo

@JsonClass(generateAdapter = true)
data class InformationConfig(
    @Json(name = "service_alerts") val serviceAlerts: ServiceAlertsConfig,
    @Json(name = "static_links") val staticLinks: StaticLinksConfig,
    @Json(name = "rss_feeds") val rssFeeds: RssNewsConfig,
    @Json(name = "static_page") val staticPage: WebViewConfig
) {

    /**
     * True when at least one of the four sections is enabled; all four configs must be present in
     * the JSON even when disabled.
     */
    fun isEnabled() = serviceAlerts.enabled || staticLinks.enabled || rssFeeds.enabled || staticPage.enabled

    @JsonClass(generateAdapter = true)
    data class ServiceAlertsConfig(
        @Json(name = "enabled") val enabled: Boolean
    )

    /**
     * Links may be absent even when enabled is true, so readers must handle null as well as an
     * empty list.
     */
    @JsonClass(generateAdapter = true)
    data class StaticLinksConfig(
        @Json(name = "enabled") val enabled: Boolean,
        @Json(name = "links") val links: List<StaticLink>? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class StaticLink(
            @Json(name = "id") val id: String,
            @Json(name = "icon_id") val iconId: String,
            @Json(name = "name") val name: RegionInfo,
            @Json(name = "description") val description: RegionInfo,
            @Json(name = "target") val target: Target
        ) {
            /**
             * All targets are optional, so a link may carry any mix of url, facebook and twitter,
             * or none. forceExternal defaults to false when the key is missing.
             */
            @JsonClass(generateAdapter = true)
            data class Target(
                @Json(name = "url") val url: RegionInfo? = null,
                @Json(name = "facebook") val facebook: FacebookPage? = null,
                @Json(name = "twitter") val twitter: TwitterPage? = null,
                @Json(name = "forceExternal") val forceExternal: Boolean = false
            )
        }
    }

    /**
     * Same as static links: rssFeeds can be null while enabled is true.
     */
    @JsonClass(generateAdapter = true)
    data class RssNewsConfig(
        @Json(name = "enabled") val enabled: Boolean,
        @Json(name = "rss_feeds") val rssFeeds: List<RssFeed>? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class RssFeed(
            @Json(name = "id") val id: String,
            @Json(name = "long_name") val longName: RegionInfo,
            @Json(name = "short_name") val shortName: RegionInfo,
            @Json(name = "url") val url: RegionInfo
        )
    }

    /**
     * Title and url default to null, so an enabled page without a url is still valid JSON.
     */
    @JsonClass(generateAdapter = true)
    data class WebViewConfig(
        @Json(name = "enabled") val enabled: Boolean,
        @Json(name = "title") val title: RegionInfo? = null,
        @Json(name = "url") val url: RegionInfo? = null
    )

}
