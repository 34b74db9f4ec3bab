/*
 * Holds a detailed trip-plan response with an optional itinerary and an optional planner error,
 * each null when omitted.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripPlanDetails(
        @Json(name = "itinerary")
        val itinerary: SimpleItinerary? = null,

        @Json(name = "error")
        val error: PlannerError? = null
)
