package tripplans

import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.DetailsResult
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SummaryResult
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The walk and bike trip-plan server of a region (other_apis.simple_trip_plans of the data
 * config). Places are sent as "latitude,longitude".
 */
interface TripPlanService {

    /**
     * The walking and cycling summaries of a trip between two places: travelModes lists the modes
     * asked for, separated by "|" ("WALK|BICYCLE"); the payment options, the transport preference
     * and whether bikes may be taken along go with the request as given (a null is left out).
     */
    @GET("plan")
    suspend fun plan(
        @Query("modes") travelModes: String,
        @Query("from") originCoordinates: String,
        @Query("to") destinationCoordinates: String,
        @Query("paymentOptions") paymentOptions: String?,
        @Query("transportPreference") transportPreference: String?,
        @Query("allowBikes") allowBikes: Boolean?,
    ): SummaryResult

    /**
     * The itinerary of one walk or bike trip between two places: mode is "WALK" or "BICYCLE",
     * preset the bike routing preset (null when walking), locale the language of the step
     * instructions.
     */
    @GET("details")
    suspend fun getDetails(
        @Query("mode") mode: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("preset") preset: String?,
        @Query("locale") locale: String?,
    ): DetailsResult
}
