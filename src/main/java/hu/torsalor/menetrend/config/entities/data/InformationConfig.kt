/*
 * Describes the information section of a region's config as four sub-configs, each with its own
 * enabled flag: service alerts, static links, RSS feeds and one static web page. Moshi-generated
 * adapters build the nested data classes from the JSON keys shown. Texts and addresses that vary
 * by region arrive as RegionInfo values. isEnabled folds the four flags into one answer, so
 * callers can tell whether any information content is switched on.
 */
package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hu.torsalor.menetrend.config.entities.common.FacebookPage
import hu.torsalor.menetrend.config.entities.common.TwitterPage
import region.RegionInfo

@JsonClass(generateAdapter = true)
data class InformationConfig(
    @Json(name = "service_alerts") @JvmField val serviceAlerts: ServiceAlertsConfig,
    @Json(name = "static_links") @JvmField val staticLinks: StaticLinksConfig,
    @Json(name = "rss_feeds") @JvmField val rssFeeds: RssNewsConfig,
    @Json(name = "static_page") @JvmField val staticPage: WebViewConfig
) {

    /**
     * Returns true as soon as any one flag is set; for example, a config with only rssFeeds
     * enabled gives true. It returns false only when all four flags are off.
     */
    fun isEnabled() = serviceAlerts.enabled || staticLinks.enabled || rssFeeds.enabled || staticPage.enabled

    @JsonClass(generateAdapter = true)
    data class ServiceAlertsConfig(
        @Json(name = "enabled") @JvmField val enabled: Boolean
    )

    /**
     * links defaults to null when the key is missing, even if enabled is true, so readers must
     * treat null as an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class StaticLinksConfig(
        @Json(name = "enabled") @JvmField val enabled: Boolean,
        @Json(name = "links") @JvmField val links: List<StaticLink>? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class StaticLink(
            @Json(name = "id") @JvmField val id: String,
            @Json(name = "icon_id") @JvmField val iconId: String,
            @Json(name = "name") @JvmField val name: RegionInfo,
            @Json(name = "description") @JvmField val description: RegionInfo,
            @Json(name = "target") @JvmField val target: Target
        ) {
            /**
             * All three destinations are optional, so a link can carry any mix of them, or none at
             * all. The flag is read from the camel-case key forceExternal and defaults to false
             * when absent.
             */
            @JsonClass(generateAdapter = true)
            data class Target(
                @Json(name = "url") @JvmField val url: RegionInfo? = null,
                @Json(name = "facebook") @JvmField val facebook: FacebookPage? = null,
                @Json(name = "twitter") @JvmField val twitter: TwitterPage? = null,
                @Json(name = "forceExternal") @JvmField val forceExternal: Boolean = false
            )
        }
    }

    /**
     * rssFeeds defaults to null even when enabled is true, so callers have to check it before
     * iterating.
     */
    @JsonClass(generateAdapter = true)
    data class RssNewsConfig(
        @Json(name = "enabled") @JvmField val enabled: Boolean,
        @Json(name = "rss_feeds") @JvmField val rssFeeds: List<RssFeed>? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class RssFeed(
            @Json(name = "id") @JvmField val id: String,
            @Json(name = "long_name") @JvmField val longName: RegionInfo,
            @Json(name = "short_name") @JvmField val shortName: RegionInfo,
            @Json(name = "url") @JvmField val url: RegionInfo
        )
    }

    /**
     * title and url both default to null, so an enabled page can still lack either one.
     */
    @JsonClass(generateAdapter = true)
    data class WebViewConfig(
        @Json(name = "enabled") @JvmField val enabled: Boolean,
        @Json(name = "title") @JvmField val title: RegionInfo? = null,
        @Json(name = "url") @JvmField val url: RegionInfo? = null
    )

}
