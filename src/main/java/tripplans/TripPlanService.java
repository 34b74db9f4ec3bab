package tripplans;

import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.DetailsResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The walk and bike trip-plan server of a region (other_apis.simple_trip_plans of the data
 * config). Places are sent as "latitude,longitude".
 */
public interface TripPlanService {

    /**
     * The itinerary of one walk or bike trip between two places: mode is "WALK" or "BICYCLE",
     * preset the bike routing preset (null when walking), locale the language of the step
     * instructions.
     */
    @GET("details")
    Object getDetails(@Query("mode") String mode,
                      @Query("from") String from,
                      @Query("to") String to,
                      @Query("preset") String preset,
                      @Query("locale") String locale,
                      Continuation<? super DetailsResult> continuation);
}
