/*
 * Wraps a summary response: version defaults to 1 and success to false when absent, and results
 * stays null rather than empty if the JSON omits it.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummaryResult(
        @Json(name = "version")
        val version: Int = 1,

        @Json(name = "success")
        val success: Boolean = false,

        @Json(name = "message")
        val message: String? = null,

        @Json(name = "currentTime")
        val currentTime: Long = 0,

        @Json(name = "results")
        @JvmField val results: List<Summary>? = null
)
