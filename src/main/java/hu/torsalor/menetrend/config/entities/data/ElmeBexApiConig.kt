/*
 * Carries API client settings, decoded by Moshi from snake_case keys into a class with nested
 * limits.
 */
package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is not a data class, so instances compare by identity. Every property except baseApiUrl is
 * a var and can be reassigned after decoding. The feed list, both flags and limits must appear in
 * the JSON.
 */
@JsonClass(generateAdapter = true)
class ElmeBexApiConig(
    @Json(name = "base_api_url")
    @JvmField val baseApiUrl: String,

    @Json(name = "api_key")
    @JvmField var apiKey: String?,

    @Json(name = "app_version")
    @JvmField var appVersion: String?,

    @Json(name = "supported_feed_ids")
    @JvmField var supportedFeedIds: List<String>,

    @Json(name = "advertise_feed_ids")
    @JvmField var advertiseFeedIds: Boolean,

    @Json(name = "enforce_feed_ids")
    @JvmField var enforceFeedIds: Boolean,

    @Json(name = "benchmark_url")
    @JvmField var benchmarkUrl: String? = null,

    @Json(name = "limits")
    @JvmField var limits: Limits
)
{
    /**
     * A required wrapper whose one field must also be present.
     */
    @JsonClass(generateAdapter = true)
    data class Limits(
        @Json(name = "arrivals_and_departures")
        @JvmField val arrivalsAndDepartures: ArrivalsAndDepartures,
    )
    {
        /**
         * Neither Int is range-checked here, so zero or negative values decode unchanged.
         */
        @JsonClass(generateAdapter = true)
        data class ArrivalsAndDepartures(
            @Json(name = "max_limit")
            @JvmField val maxLimit: Int,

            @Json(name = "max_minutes")
            @JvmField val maxMinutes: Int,
        )
    }
}
