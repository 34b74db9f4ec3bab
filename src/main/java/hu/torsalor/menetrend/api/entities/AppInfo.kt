/*
 * Moshi-mapped app version data; both version numbers default to null when the JSON omits them.
 */
package hu.torsalor.menetrend.api.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfo(
    @Json(name = "latest_app_version") @JvmField val latestAppVersion: Int? = null,
    @Json(name = "required_app_version_for_updates") @JvmField val requiredAppVersionForUpdates: Int? = null
)
