/*
 * Moshi-mapped description of one downloadable package: url, size and transfer mode are required,
 * while the base file hash may be absent.
 */
package hu.torsalor.menetrend.api.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackageUpdateInfo(
    @Json(name = "url") @JvmField val url: String,
    @Json(name = "download_size") @JvmField val downloadSize: Int,
    @Json(name = "transfer_mode") @JvmField val transferMode: Int,
    @Json(name = "base_file_hash") @JvmField val baseFileHash: String? = null
)
