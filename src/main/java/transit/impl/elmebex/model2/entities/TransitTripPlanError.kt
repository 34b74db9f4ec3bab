package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitTripPlanError(
        @JvmField @Json(name = "message") val message: String? = null,
        @JvmField @Json(name = "missing") val missing: List<String>? = null
)
