/*
 * A stop as the server's JSON gives it, read by a Moshi-generated adapter.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing id fails parsing; missing coordinates read as 0.0.
 */
@JsonClass(generateAdapter = true)
data class TransitStop(
        @JvmField @Json(name = "id") val id: String,
        @JvmField @Json(name = "lat") val lat: Double = 0.0,
        @JvmField @Json(name = "lon") val lon: Double = 0.0,
        @JvmField @Json(name = "name") val name: String? = null
)
