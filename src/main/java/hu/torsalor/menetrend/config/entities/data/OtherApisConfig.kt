/*
 * Holds optional extra service settings; simpleTripPlans stays null when its key is absent.
 */
package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtherApisConfig(
    @Json(name = "simple_trip_plans") @JvmField val simpleTripPlans: SimpleTripPlansExtension? = null
) {

    /**
     * Both fields are required strings, and because they are var they can be changed after
     * parsing.
     */
    @JsonClass(generateAdapter = true)
    data class SimpleTripPlansExtension(
        @Json(name = "api_server_url") @JvmField var apiServerUrl: String,
        @Json(name = "api_key") @JvmField var apiKey: String
    )


}
