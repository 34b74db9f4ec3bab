// Stands in for: the native bodies of transit.impl.vegas.PathFinder (prepareImpl, runImpl,
// interruptImpl), from the offline timetable engine's library, which is not here; supplied by
// Robolectric through this shadow (see ShadowNative for how it is registered). The work is done by
// Planner. The handle is the one Database.constructFinderImpl returned.
package vegasengine;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "transit.impl.vegas.PathFinder")
public class ShadowPathFinder {

    /**
     * Arguments after the handle, by their declared names: the transit graph handle (unused), the
     * transfer time in seconds, the allowed GTFS route types as a bit set (0: all), the longest walk
     * in minutes and in metres.
     */
    @Implementation
    public static void prepareImpl(long handle, long graph, long transferTime, int routeTypes,
                                   float maxWalkMinutes, int maxWalkMeters) {
        Planner.get(handle).prepare(transferTime, routeTypes, maxWalkMinutes, maxWalkMeters);
    }

    /**
     * Searches from origin to destination for a departure at time (unix seconds), or an arrival by
     * it when arriveBy, handing each NativePathInfo to callback.handleSearchResult. Returns
     * Planner.FOUND or NOT_FOUND (0), INTERRUPTED (1) or OUT_OF_VALIDITY (20).
     */
    @Implementation
    public static int runImpl(long handle,
                              @ClassName("transit.impl.vegas.LocalPathFinderCallback") Object callback,
                              long time, boolean arriveBy,
                              @ClassName("transit.model.Place") Object origin,
                              @ClassName("transit.model.Place") Object destination, int maxTransfers) {
        return Planner.get(handle).run(callback, time, arriveBy, origin, destination, maxTransfers);
    }

    @Implementation
    public static void interruptImpl(long handle) {
        Planner.get(handle).interrupted = true;
    }
}
