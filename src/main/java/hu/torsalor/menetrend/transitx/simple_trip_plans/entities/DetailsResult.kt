/*
 * Holds the envelope of a trip plan details response: format version, success flag, optional
 * message, server time and the details payload.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so the adapter accepts a response without them; success then stays
 * false and result null.
 */
@JsonClass(generateAdapter = true)
data class DetailsResult(
    @Json(name = "version") @JvmField val version: Int = 1,
    @Json(name = "success") @JvmField val success: Boolean = false,
    @Json(name = "message") @JvmField val message: String? = null,
    @Json(name = "currentTime") @JvmField val currentTime: Long = 0,
    @Json(name = "result") @JvmField val result: TripPlanDetails? = null,
)
