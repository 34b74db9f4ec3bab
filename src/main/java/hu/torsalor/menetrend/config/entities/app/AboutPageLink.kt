/*
 * Describes one about-page link whose url is a RegionInfo, with external false when the JSON omits
 * it.
 */
package hu.torsalor.menetrend.config.entities.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import region.RegionInfo

@JsonClass(generateAdapter = true)
data class AboutPageLink(
    @Json(name = "url") @JvmField val url: RegionInfo,
    @Json(name = "external") @JvmField val external: Boolean = false
)
