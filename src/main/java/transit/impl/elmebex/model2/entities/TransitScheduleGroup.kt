/*
 * A schedule group parsed by Moshi; groupId must be present in the JSON, while headsign and
 * description default to null.
 */
package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransitScheduleGroup(
    @Json(name = "groupId")
    @JvmField val groupId: String,
    @Json(name = "headsign")
    @JvmField val headsign: String? = null,
    @Json(name = "description")
    @JvmField val description: String? = null,
)
