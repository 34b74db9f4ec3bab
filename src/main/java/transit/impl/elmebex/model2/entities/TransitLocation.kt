/*
 * A coordinate pair parsed by Moshi; a missing lat or lon defaults to 0.0 rather than failing.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitLocation(
    @Json(name = "lat")
    @JvmField val lat: Double = 0.0,
    @Json(name = "lon")
    @JvmField val lon: Double = 0.0
)
