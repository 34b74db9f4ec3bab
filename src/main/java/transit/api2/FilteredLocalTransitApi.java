/*
 * Answers nearby-arrival, stop-schedule and trip-detail requests from the local Database, but only
 * for routes whose id string is in routeIds. canHandle checks that at least one requested route,
 * or one route serving the requested stops, passes that filter and is known to the database.
 * buildResult then maps GTFS ids to native ids, clamps a nearby request's time window and counts
 * to windowHours and maxItems, and wraps the rows from Database.getDepartures in a response. Trip
 * details come only from the request's own fallback data. process does nothing and shouldRetry
 * always returns true.
 */
package transit.api2;

import ids.RouteId;
import ids.StopId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import requests.NearbyArrivalsRequest;
import requests.StopScheduleRequest;
import requests.TransitRequest;
import requests.TripDetailsRequest;
import responses.ArrivalsResponse;
import responses.ScheduleResponse;
import responses.TransitResponse2;
import responses.TripDetailsResponse;
import transit.api.RouteGroup;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.impl.vegas.model.NativeStop;
import transit.impl.vegas.model.NativeStopTime;
import transit.impl.vegas.model.holders.StopDepartureHolder;

public final class FilteredLocalTransitApi implements PlannerCallback {
    public final Database database;
    /**
     * Allowed route id strings, matched against RouteId.id; a route missing from this set is never
     * queried.
     */
    public final Set<String> routeIds;
    /**
     * Upper limit for both the forward and backward departure counts of nearby-arrival requests;
     * schedule requests are not limited by it.
     */
    public final int maxItems;
    /**
     * Length of the nearby-arrival window in hours; the forward time is cut so that backward plus
     * forward stays within windowHours * 60.
     */
    public final int windowHours;

    public FilteredLocalTransitApi(Database database, Set<String> routeIds, int maxItems, int windowHours) {
        this.database = database;
        this.routeIds = routeIds;
        this.maxItems = maxItems;
        this.windowHours = windowHours;
    }

    public final boolean isAllowedRoute(RouteId routeId) {
        return this.routeIds.contains(routeId.id);
    }

    /**
     * Maps GTFS route ids to native ids and drops any id that is not allowed or that the database
     * does not know. Order follows the input and duplicates are kept; an empty or fully filtered
     * list gives an empty array.
     */
    public final int[] routeIdsOf(List<RouteId> list) {
        Collection<Integer> collection = new ArrayList();
        for (RouteId routeId : list) {
            Integer num = null;
            if (isAllowedRoute(routeId)) {
                NativeRoute route = this.database.getRouteByGtfsId(routeId);
                if (route != null) {
                    num = route.getNativeId();
                }
            }
            if (num != null) {
                collection.add(num);
            }
        }
        return CollectionsKt.toIntArray(collection);
    }

    /**
     * Same mapping for stops but without the allow-list; unknown stops are dropped, so the result
     * can be shorter than the input.
     */
    public final int[] stopIdsOf(List<StopId> list) {
        Collection<Integer> collection = new ArrayList();
        for (StopId stopId : list) {
            NativeStop stop = this.database.getStopByGtfsId(stopId);
            Integer num = stop == null ? null : Integer.valueOf(stop.getNativeId());
            if (num != null) {
                collection.add(num);
            }
        }
        return CollectionsKt.toIntArray(collection);
    }

    @Override
    public boolean canHandle(TransitRequest request) {
        if (request instanceof NearbyArrivalsRequest) {
            NearbyArrivalsRequest nearbyArrivalsRequest = (NearbyArrivalsRequest) request;
            List<RouteId> requestedRouteIds = nearbyArrivalsRequest.routeIds;
            // With an explicit route list, one allowed and known route is enough, and an empty
            // list returns false; without one, the routes serving the requested stops are checked
            // instead.
            if (requestedRouteIds != null) {
                for (RouteId routeId : requestedRouteIds) {
                    if (isAllowedRoute(routeId) && this.database.getRouteByGtfsId(routeId) != null) {
                        return true;
                    }
                }
                return false;
            }
            Database database = this.database;
            int[] stopIds = stopIdsOf(nearbyArrivalsRequest.stopIds);
            Objects.requireNonNull(database);
            // Routes are fetched by native stop id, then turned back into GTFS ids so routeIdsOf
            // can apply the allow-list; the request is accepted if any id survives.
            NativeRoute[] allRoutesForStopsImpl = database.getAllRoutesForStopsImpl(database.handle, stopIds);
            ArrayList<RouteId> arrayList = new ArrayList(allRoutesForStopsImpl.length);
            for (NativeRoute nativeRoute : allRoutesForStopsImpl) {
                arrayList.add(nativeRoute.getId());
            }
            return routeIdsOf(arrayList).length != 0;
        }
        if (request instanceof StopScheduleRequest) {
            for (RouteId routeId : ((StopScheduleRequest) request).routeIds) {
                if (isAllowedRoute(routeId) && this.database.getRouteByGtfsId(routeId) != null) {
                    return true;
                }
            }
            return false;
        }
        if (request instanceof TripDetailsRequest) {
            TripDetailsRequest tripDetailsRequest = (TripDetailsRequest) request;
            // Trip details need fallback data, because buildResult builds that response only from
            // it, plus an allowed route.
            return tripDetailsRequest.fallbackData != null && isAllowedRoute(tripDetailsRequest.routeId);
        }
        return false;
    }

    @Override
    public void process(TransitRequest request) {
    }

    @Override
    public boolean shouldRetry(TransitRequest request) {
        return true;
    }

    @Override
    public TransitResponse2 buildResult(final TransitRequest request) {
        int[] routeIdsOf;
        Intrinsics.checkNotNullParameter(request, "request");
        // Default backward time, kept whenever the request asks for more than this.
        int backwardTime = 1200;
        // Stays -1 when the database's lastIndex falls outside the returned array.
        int validLastIndex = -1;
        if (request instanceof NearbyArrivalsRequest) {
            NearbyArrivalsRequest nearbyArrivalsRequest = (NearbyArrivalsRequest) request;
            int[] stopIds = stopIdsOf(nearbyArrivalsRequest.stopIds);
            // Explicit routes are filtered directly; otherwise every route serving the stops is
            // collected and then filtered, so the query only ever sees allowed native route ids.
            if (nearbyArrivalsRequest.routeIds != null) {
                List<RouteId> list = nearbyArrivalsRequest.routeIds;
                Intrinsics.checkNotNull(list);
                routeIdsOf = routeIdsOf(list);
            } else {
                Database database = this.database;
                Objects.requireNonNull(database);
                Intrinsics.checkNotNullParameter(stopIds, "stop_ids");
                NativeRoute[] allRoutesForStopsImpl = database.getAllRoutesForStopsImpl(database.handle, stopIds);
                ArrayList arrayList = new ArrayList(allRoutesForStopsImpl.length);
                for (NativeRoute nativeRoute : allRoutesForStopsImpl) {
                    arrayList.add(nativeRoute.getId());
                }
                routeIdsOf = routeIdsOf(arrayList);
            }
            TimeFilter timeFilter = nearbyArrivalsRequest.timeFilter;
            // Backward time is capped at 1200, forward time to what is left of the window
            int requestedBackwardTime = timeFilter.backwardTime;
            // Example: a requested backward time of 1500 is kept at 1200, while 600 replaces it.
            if (requestedBackwardTime <= 1200) {
                backwardTime = requestedBackwardTime;
            }
            int forwardTime = timeFilter.forwardTime;
            int windowMinutes = this.windowHours * 60;
            // Example: windowHours 24 gives 1440; with backward 600 the forward limit is 840, so a
            // requested forward time of 1000 becomes 840 and 500 stays 500.
            int maxForwardTime = windowMinutes - backwardTime;
            if (forwardTime > maxForwardTime) {
                forwardTime = maxForwardTime;
            }
            int backwardCount = timeFilter.backwardCount;
            int maxItems = this.maxItems;
            // Example: with maxItems 20 a backwardCount of 50 becomes 20; counts at or below the
            // limit pass through unchanged.
            if (backwardCount > maxItems) {
                backwardCount = maxItems;
            }
            int forwardCount = timeFilter.forwardCount;
            if (forwardCount > maxItems) {
                forwardCount = maxItems;
            }
            Database database2 = this.database;
            TimeFilter timeFilter2 = nearbyArrivalsRequest.timeFilter;
            // The clamped values replace the request's own; the base timestamp, the
            // continueMidnight flag and the realtime flag pass through as given.
            StopDepartureHolder departures = database2.getDepartures(stopIds, routeIdsOf, timeFilter2.baseTimestamp, forwardTime, forwardCount, backwardTime, backwardCount, timeFilter2.continueMidnight, nearbyArrivalsRequest.realtime);
            NativeStopTime[] nativeStopTimeArr = departures.departures;
            int lastIndex = departures.lastIndex;
            // Example: with 5 departures a lastIndex of 4 is reported as valid, while 5 leaves -1.
            if (lastIndex < nativeStopTimeArr.length) {
                validLastIndex = lastIndex;
            }
            return new ArrivalsResponse(nativeStopTimeArr, new RouteGroup[0], departures.firstIndex, lastIndex, departures.count, validLastIndex, departures.hasMore, departures.isRealtime);
        }
        if (request instanceof StopScheduleRequest) {
            int[] iArr = new int[1];
            // A schedule queries one stop, which must exist in the database or checkNotNull
            // throws.
            NativeStop stopByGtfsId = this.database.getStopByGtfsId(((StopScheduleRequest) request).stopId);
            Intrinsics.checkNotNull(stopByGtfsId);
            iArr[0] = stopByGtfsId.getNativeId();
            int[] scheduleRouteIds = routeIdsOf(((StopScheduleRequest) request).routeIds);
            Database database3 = this.database;
            TimeFilter timeFilter3 = ((StopScheduleRequest) request).timeFilter;
            // Unlike nearby arrivals, the schedule's times and counts go to the database as given;
            // only its routes pass through the allow-list.
            StopDepartureHolder departures2 = database3.getDepartures(iArr, scheduleRouteIds, timeFilter3.baseTimestamp, timeFilter3.forwardTime, timeFilter3.forwardCount, timeFilter3.backwardTime, timeFilter3.backwardCount, timeFilter3.continueMidnight, ((StopScheduleRequest) request).realtime);
            NativeStopTime[] nativeStopTimeArr2 = departures2.departures;
            int lastIndex2 = departures2.lastIndex;
            if (lastIndex2 < nativeStopTimeArr2.length) {
                validLastIndex = lastIndex2;
            }
            return new ScheduleResponse(nativeStopTimeArr2, new RouteGroup[0], departures2.firstIndex, lastIndex2, departures2.count, validLastIndex, departures2.hasMore, departures2.isRealtime);
        }
        // Any other request type is rejected here; canHandle already returns false for it.
        if (!(request instanceof TripDetailsRequest)) {
            throw new AssertionError("Request " + request.getClass().getSimpleName() + " cannot be processed by this API");
        }
        final TripDetailsRequest.FallbackData fallbackData = ((TripDetailsRequest) request).fallbackData;
        if (fallbackData != null) {
            // The response is built from the fallback trip and stops, with no database query.
            return new TripDetailsResponse(fallbackData.trip, new RouteGroup[0], fallbackData.stops, null, 0, -1.0f);
        }
        throw new AssertionError("request.fallbackData is null in FilteredLocalTransitApi.processTripDetailsRequest");
    }
}
