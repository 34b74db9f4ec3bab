// Stands in for: the native bodies of transit.impl.vegas.Database's external funs, from the
// offline timetable engine's library, which is not here; supplied by Robolectric through this
// shadow (see ShadowNative for how it is registered). Each one hands its call to the Engine of the
// handle that Native.loadDatabaseImpl returned; what each answers is said there. Object returns
// are the model arrays and objects Database.kt declares, built by Engine.
package vegasengine;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "transit.impl.vegas.Database")
public class ShadowDatabase {

    /** Transit graphs by handle: the database each stands on. */
    static final Map<Long, Long> GRAPHS = new ConcurrentHashMap<>();

    @Implementation
    public static long constructFinderImpl(long handle) {
        return Planner.construct(handle);
    }

    @Implementation
    public static long createTransitGraphImpl(long handle, long dbHandle, int dbVersion, boolean bool) {
        Engine.get(handle);
        long graph = Engine.newHandle();
        GRAPHS.put(graph, handle);
        return graph;
    }

    @Implementation
    public static void destroyImpl(long handle) {
        Engine.destroy(handle);
    }

    /**
     * The callers pass the stop ids first and the route ids (or null: every route) second, whatever
     * the Kotlin parameter names say.
     */
    @Implementation
    public static Object getDeparturesImpl(long handle, int[] lineIds, int[] stopIds, int baseTime, int forwardTime,
                                           int forwardCount, int backwardTime, int backwardCount,
                                           boolean continueMidnight, boolean useRealTime) {
        return Engine.get(handle).getDepartures(lineIds, stopIds, baseTime, forwardTime, forwardCount, backwardTime,
                backwardCount, continueMidnight);
    }

    @Implementation
    public static Object getPathForTripImpl(long handle, long id) {
        return Engine.get(handle).getPathForTrip(id);
    }

    @Implementation
    public static boolean isLineGoesThroughStopImpl(long handle, int id, int stop) {
        return Engine.get(handle).isLineGoesThroughStop(id, stop);
    }

    @Implementation
    public static Object getLinesForRoutesImpl(long handle, int[] routeIds, int dateId) {
        return Engine.get(handle).getLinesForRoutes(routeIds, dateId);
    }

    @Implementation
    public static Object getAllRoutesForStopsImpl(long handle, int[] stopIds) {
        return Engine.get(handle).getAllRoutesForStops(stopIds);
    }

    @Implementation
    public static Object getRoutesInCategoryImpl(long handle, int category, String filter, boolean subcategories) {
        return Engine.get(handle).getRoutesInCategory(category, filter);
    }

    @Implementation
    public static Object getAllFeedIdsImpl(long handle) {
        return Engine.get(handle).getAllFeedIds();
    }

    @Implementation
    public static Object getStopForGtfsIdImpl(long handle, String gtfsId) {
        return Engine.get(handle).getStopForGtfsId(gtfsId);
    }

    @Implementation
    public static Object getNearestStopImpl(long handle, double lat, double lon) {
        return Engine.get(handle).getNearestStop(lat, lon);
    }

    @Implementation
    public static Object getRouteForGtfsIdImpl(long handle, String gtfsId) {
        return Engine.get(handle).getRouteForGtfsId(gtfsId);
    }

    @Implementation
    public static Object getDatabaseInfoImpl(long handle) {
        return Engine.get(handle).getDatabaseInfo();
    }

    @Implementation
    public static Object getRelatedRoutesImpl(long handle, int[] routeIds, int limit) {
        return Engine.get(handle).getRelatedRoutes(routeIds, limit);
    }

    @Implementation
    public static Object getRelatedStopsImpl(long handle, int[] stopIds) {
        return Engine.get(handle).getRelatedStops(stopIds);
    }

    @Implementation
    public static Object getVisibleRouteCategoriesImpl(long handle) {
        return Engine.get(handle).getVisibleRouteCategories();
    }

    @Implementation
    public static Object getAllShapesImpl(long handle) {
        return Engine.get(handle).getAllShapes();
    }

    @Implementation
    public static int getStopsCountImpl(long handle) {
        return Engine.get(handle).getStopsCount();
    }

    @Implementation
    public static Object getPathForLineImpl(long handle, int lineId) {
        return Engine.get(handle).getPathForLine(lineId);
    }

    @Implementation
    public static Object getStopImpl(long handle, int id) {
        return Engine.get(handle).getStop(id);
    }

    @Implementation
    public static Object getStopsImpl(long handle, String name) {
        return Engine.get(handle).getStops(name);
    }

    @Implementation
    public static Object getBestMatchingRouteImpl(long handle, String gtfsId, String name, String shortName) {
        return Engine.get(handle).getBestMatchingRoute(gtfsId, name, shortName);
    }

    @Implementation
    public static Object getBestMatchingLineImpl(long handle, int routeId, int[] lineIds, String startStop) {
        return Engine.get(handle).getBestMatchingLine(routeId, lineIds, startStop);
    }

    @Implementation
    public static Object getStationsImpl(long handle) {
        return Engine.get(handle).getStations();
    }

    @Implementation
    public static Object getRouteImpl(long handle, int id) {
        return Engine.get(handle).getRoute(id);
    }

    @Implementation
    public static Object getRoutesForStopsImpl(long handle, int[] stopIds, int activeDate) {
        return Engine.get(handle).getRoutesForStops(stopIds, activeDate);
    }

    @Implementation
    public static Object getDirectionsForRoutesImpl(long handle, int[] routeIds) {
        return Engine.get(handle).getDirectionsForRoutes(routeIds);
    }

    @Implementation
    public static Object getDirectionsForLinesImpl(long handle, int[] lineIds) {
        return Engine.get(handle).getDirectionsForLines(lineIds);
    }

    @Implementation
    public static int[] getInactiveDaysForRoutesImpl(long handle, int[] routeIds) {
        return Engine.get(handle).getInactiveDaysForRoutes(routeIds);
    }

    @Implementation
    public static int getDayInfoImpl(long handle, long forDate) {
        return Engine.get(handle).getDayInfo(forDate);
    }

    @Implementation
    public static Object getActiveLinesOnDaysImpl(long handle, int[] routeId, int fromDate, int toDate) {
        return Engine.get(handle).getActiveLinesOnDays(routeId, fromDate, toDate);
    }

    @Implementation
    public static Object getRouteLineImpl(long handle, int lineId) {
        return Engine.get(handle).getRouteLine(lineId);
    }

    @Implementation
    public static String getHeadsignAtImpl(long handle, int lineId, int index) {
        return Engine.get(handle).getHeadsignAt(lineId, index);
    }

    @Implementation
    public static void adjustTimesForStopImpl(long handle, int lineId,
                                              @ClassName("[Ltransit.model.views.RouteStop;") Object stops,
                                              int arrivalId) {
        Engine.get(handle).adjustTimesForStop(lineId, stops, arrivalId);
    }

    @Implementation
    public static Object getLineDetailsForRoutesImpl(long handle, int[] routeIds) {
        return Engine.get(handle).getLineDetailsForRoutes(routeIds);
    }

    @Implementation
    public static Object findInitialStopForLinesImpl(long handle, int[] routeIds, double lat, double lon) {
        return Engine.get(handle).findInitialStopForLines(routeIds, lat, lon);
    }

    @Implementation
    public static Object findOppositeStopForLinesImpl(long handle, int[] lineIds, int stop) {
        return Engine.get(handle).findOppositeStopForLines(lineIds, stop);
    }

    @Implementation
    public static Object getNearestStopOnLineImpl(long handle, double lat, double lon, int[] lineIds, int limit) {
        return Engine.get(handle).getNearestStopOnLine(lat, lon, lineIds, limit);
    }
}
