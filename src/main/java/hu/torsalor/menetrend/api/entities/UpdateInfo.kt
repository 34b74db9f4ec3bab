/*
 * Moshi-mapped update entry for one path that merges the optional top-level download fields and
 * the alternative download list into a single downloads list when built.
 */
package hu.torsalor.menetrend.api.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hu.torsalor.menetrend.App
import packages.PackageSize

@JsonClass(generateAdapter = true)
data class UpdateInfo(
    @Json(name = "region_id") val regionId: String = App.getInstance().defaultRegionId,
    @Json(name = "path") val path: String,
    @Json(name = "info") val info: PackageSize? = null,
    @Json(name = "url") val _url: String? = null,
    @Json(name = "download_size") val _downloadSize: Int? = null,
    @Json(name = "transfer_mode") val _transferMode: Int? = null,
    @Json(name = "alt_downloads") val _altDownloads: List<PackageUpdateInfo>? = null
) {
    /**
     * Derived in init and not part of the JSON, so the adapter never writes it.
     */
    val downloads = mutableListOf<PackageUpdateInfo>()

    init {
        // The single download described by the top-level fields comes first, then the alternatives
        if (info != null && _url != null && _downloadSize != null && _transferMode != null) {
            // Added only when info and all three download fields are non-null; baseFileHash is
            // left null for this entry.
            downloads += PackageUpdateInfo(url = _url, downloadSize = _downloadSize, transferMode = _transferMode)
        }
        if (_altDownloads != null) {
            downloads += _altDownloads
        }
    }
}
