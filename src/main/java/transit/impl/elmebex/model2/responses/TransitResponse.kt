/*
 * Wraps an API payload of type T in status metadata; any T must implement ResponseData.
 */
package transit.impl.elmebex.model2.responses

import adapters.ResponseData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every envelope property has a default, so an empty JSON object still decodes.
 */
@JsonClass(generateAdapter = true)
data class TransitResponse<T : ResponseData>(
        @Json(name = "version") val version: Int = 0,
        @Json(name = "status") val status: String? = null,
        @Json(name = "code") val code: Int = 0,
        @Json(name = "text") val text: String? = null,
        @Json(name = "currentTime") val currentTime: Long = 0,
        @Json(name = "data") val data: T? = null
)
