package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import region.RegionInfo

/**
 * Moshi-generated adapter with the same JSON keys as OverlayConfig. Keys lacking a Kotlin default
 * must be present or parsing fails. Timestamps default to 0 when absent. The "dismissable" key
 * maps to a property named dismissable here, not isDismissable.
 */
@JsonClass(generateAdapter = true)
data class BannerConfig(
    @Json(name = "token")
    val token: String,

    @Json(name = "summary")
    val summary: RegionInfo,

    @Json(name = "details_label")
    val detailsLabel: RegionInfo? = null,

    @Json(name = "dismiss_label")
    val dismissLabel: RegionInfo? = null,

    @Json(name = "details_url")
    val detailsUrl: RegionInfo,

    @Json(name = "image_url")
    val imageUrl: RegionInfo? = null,

    @Json(name = "background_color")
    val backgroundColor: String,

    @Json(name = "text_color")
    val textColor: String,

    @Json(name = "dismiss_background_color")
    val dismissBackgroundColor: String,

    @Json(name = "dismiss_text_color")
    val dismissTextColor: String,

    @Json(name = "details_background_color")
    val detailsBackgroundColor: String,

    @Json(name = "details_text_color")
    val detailsTextColor: String,

    @Json(name = "app_editions")
    val appEditions: String? = null,

    @Json(name = "min_app_version")
    val minAppVersion: Int? = null,

    @Json(name = "max_app_version")
    val maxAppVersion: Int? = null,

    @Json(name = "min_android_version")
    val minAndroidVersion: Int? = null,

    @Json(name = "max_android_version")
    val maxAndroidVersion: Int? = null,

    @Json(name = "begin_timestamp")
    val beginTimestamp: Long = 0L,

    @Json(name = "end_timestamp")
    val endTimestamp: Long = 0L,

    @Json(name = "dismissable")
    val dismissable: Boolean,

    @Json(name = "cooldown")
    val cooldown: Int,
)
