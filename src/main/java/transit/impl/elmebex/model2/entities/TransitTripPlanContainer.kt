package transit.impl.elmebex.model2.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A plan-trip answer holds either a plan or an error. */
@JsonClass(generateAdapter = true)
data class TransitTripPlanContainer(
        @JvmField @Json(name = "plan") val plan: TransitTripPlan? = null,
        @JvmField @Json(name = "error") val error: TransitTripPlanError? = null
)
