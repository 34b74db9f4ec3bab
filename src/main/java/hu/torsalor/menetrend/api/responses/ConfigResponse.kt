/*
 * Models a response whose optional config_updates object may carry app_config and data_config
 * strings; each field defaults to null when its key is absent.
 */
package hu.torsalor.menetrend.api.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse(
    @Json(name = "config_updates") @JvmField val configUpdates: ConfigUpdates? = null
) {

    @JsonClass(generateAdapter = true)
    data class ConfigUpdates(
        @Json(name = "app_config") @JvmField val appConfig: String? = null,
        @Json(name = "data_config") @JvmField val dataConfig: String? = null
    )
}
