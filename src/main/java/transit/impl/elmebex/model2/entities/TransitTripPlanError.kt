package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Why no plan was found: code is the server's error name (the JSON "message", for example
 * PATH_NOT_FOUND), messages the places it could not find (the JSON "missing": "from", "to").
 */
@JsonClass(generateAdapter = true)
data class TransitTripPlanError(
        @JvmField @Json(name = "message") val code: String? = null,
        @JvmField @Json(name = "missing") val messages: List<String>? = null
)
