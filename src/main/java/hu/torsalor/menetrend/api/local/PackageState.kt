/*
 * Holds the locally stored state of one package, read and written as JSON with snake_case keys;
 * region_id falls back to the app's default region and installed_version to null when absent.
 */
package hu.torsalor.menetrend.api.local

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hu.torsalor.menetrend.App

@JsonClass(generateAdapter = true)
data class PackageState(
    @Json(name = "region_id") val regionId: String = App.getInstance().defaultRegionId,
    @Json(name = "path") val path: String,
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "last_query") val lastQuery: Long,
    @Json(name = "last_update") val lastUpdate: Long,
    @Json(name = "installed_version") val installedVersion: PackageVersion? = null
) {

    @JsonClass(generateAdapter = true)
    data class PackageVersion(
        @Json(name = "content_version") @JvmField val contentVersion: Int,
        @Json(name = "size") @JvmField val size: Int
    )
}
