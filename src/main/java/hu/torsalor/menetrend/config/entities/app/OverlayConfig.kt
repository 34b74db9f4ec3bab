/*
 * Describes an overlay decoded from JSON by a Moshi-generated adapter, with each @Json name
 * mapping a snake_case key onto one constructor property. If a property with no default (token,
 * summary, detailsUrl, the six colour strings, dismissable, cooldown) is missing or null, decoding
 * throws JsonDataException. If a key with a default is absent, labels, image, editions and version
 * bounds become null and both timestamps become 0.
 */
package hu.torsalor.menetrend.config.entities.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import region.RegionInfo

@JsonClass(generateAdapter = true)
data class OverlayConfig(
    @Json(name = "token")
    @JvmField val token: String,

    @Json(name = "summary")
    @JvmField val summary: RegionInfo,

    @Json(name = "details_label")
    @JvmField val detailsLabel: RegionInfo? = null,

    @Json(name = "dismiss_label")
    @JvmField val dismissLabel: RegionInfo? = null,

    @Json(name = "details_url")
    @JvmField val detailsUrl: RegionInfo,

    @Json(name = "image_url")
    @JvmField val imageUrl: RegionInfo? = null,

    @Json(name = "background_color")
    @JvmField val backgroundColor: String,

    @Json(name = "text_color")
    @JvmField val textColor: String,

    @Json(name = "dismiss_background_color")
    @JvmField val dismissBackgroundColor: String,

    @Json(name = "dismiss_text_color")
    @JvmField val dismissTextColor: String,

    @Json(name = "details_background_color")
    @JvmField val detailsBackgroundColor: String,

    @Json(name = "details_text_color")
    @JvmField val detailsTextColor: String,

    @Json(name = "app_editions")
    @JvmField val appEditions: String? = null,

    @Json(name = "min_app_version")
    @JvmField val minAppVersion: Int? = null,

    @Json(name = "max_app_version")
    @JvmField val maxAppVersion: Int? = null,

    @Json(name = "min_android_version")
    @JvmField val minAndroidVersion: Int? = null,

    @Json(name = "max_android_version")
    @JvmField val maxAndroidVersion: Int? = null,

    @Json(name = "begin_timestamp")
    @JvmField val beginTimestamp: Long = 0L,

    @Json(name = "end_timestamp")
    @JvmField val endTimestamp: Long = 0L,

    @Json(name = "dismissable")
    @JvmField val isDismissable: Boolean,

    @Json(name = "cooldown")
    @JvmField val cooldown: Int,
)
