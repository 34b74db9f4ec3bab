/*
 * Describes one itinerary step, decoded from JSON by a Moshi-generated adapter: a coordinate plus
 * optional distance, icon, instruction and warning.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only latitude and longitude lack defaults, so JSON missing either fails to decode.
 */
@JsonClass(generateAdapter = true)
data class SimpleItineraryStep(
        @Json(name = "latitude")
        @JvmField val latitude: Double,

        @Json(name = "longitude")
        @JvmField val longitude: Double,

        @Json(name = "upcomingDistance")
        @JvmField val upcomingDistance: Double = 0.0,

        @Json(name = "instructionIcon")
        @JvmField val instructionIcon: String? = null,

        @Json(name = "instructionText")
        @JvmField val instructionText: String? = null,

        @Json(name = "warningText")
        @JvmField val warningText: String? = null
)
