package hu.torsalor.menetrend.api.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only baseFileHash may be absent. A missing url, download_size or transfer_mode makes the
 * generated adapter reject the whole object.
 */
@JsonClass(generateAdapter = true)
data class PackageUpdateInfo(
    @Json(name = "url") val url: String,
    @Json(name = "download_size") val downloadSize: Int,
    @Json(name = "transfer_mode") val transferMode: Int,
    @Json(name = "base_file_hash") val baseFileHash: String? = null
)
