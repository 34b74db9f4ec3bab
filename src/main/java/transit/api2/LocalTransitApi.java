/*
 * Answers nearby-arrival, stop-schedule, trip-detail and trip-plan requests from the local
 * Database. Departure requests turn GTFS stop and route ids into native ids and hand the request's
 * time filter unchanged to Database.getDepartures, then wrap the rows in a response. Trip plans
 * run a DatabaseSearcher that reports into a PathResultCollector, whose paths and result code are
 * read as soon as the search call returns. Trip details are rebuilt from fallback data in the
 * request. process does nothing, and shouldRetry returns false only for trip plans.
 */
package transit.api2;

import ids.RouteId;
import ids.StopId;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import requests.NearbyArrivalsRequest;
import requests.StopScheduleRequest;
import requests.TransitRequest;
import requests.TripDetailsRequest;
import requests.TripPlanRequest;
import responses.ArrivalsResponse;
import responses.ScheduleResponse;
import responses.TransitResponse2;
import responses.TripDetailsResponse;
import responses.TripPlanResponse;
import transit.api.RouteGroup;
import app.search.DatabaseSearcher;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.impl.vegas.model.NativeStop;
import transit.impl.vegas.model.NativeStopTime;
import transit.impl.vegas.model.holders.StopDepartureHolder;
import transit.model.PathInfo;

public final class LocalTransitApi implements PlannerCallback {
    public final Database database;

    public LocalTransitApi(Database database) {
        this.database = database;
    }

    @Override
    public boolean canHandle(TransitRequest request) {
        // Nearby arrivals and schedules are accepted without checking that their stops or routes
        // exist; trip details need fallback data and trip plans are always accepted.
        if (!(request instanceof NearbyArrivalsRequest) && !(request instanceof StopScheduleRequest)) {
            if (request instanceof TripDetailsRequest) {
                return ((TripDetailsRequest) request).fallbackData != null;
            }
            return request instanceof TripPlanRequest;
        }
        return true;
    }

    @Override
    public void process(TransitRequest request) {
    }

    @Override
    public boolean shouldRetry(TransitRequest request) {
        return !(request instanceof TripPlanRequest);
    }

    @Override
    public TransitResponse2 buildResult(TransitRequest request) {
        TransitResponse2 response;
        Intrinsics.checkNotNullParameter(request, "request");
        if (request instanceof NearbyArrivalsRequest) {
            NearbyArrivalsRequest nearbyArrivalsRequest = (NearbyArrivalsRequest) request;
            Database database = this.database;
            List<StopId> stopIds = nearbyArrivalsRequest.stopIds;
            ArrayList<Integer> arrayList = new ArrayList();
            // Unknown stop ids are dropped, so a request whose stops are all unknown queries with
            // an empty array.
            for (Object obj : stopIds) {
                StopId stopId = (StopId) obj;
                NativeStop stopByGtfsId = this.database.getStopByGtfsId(stopId);
                Integer numValueOf = stopByGtfsId == null ? null : Integer.valueOf(stopByGtfsId.getNativeId());
                if (numValueOf != null) {
                    arrayList.add(numValueOf);
                }
            }
            int[] stopIdArray = CollectionsKt.toIntArray(arrayList);
            // Stays null when the request names no routes, so getDepartures then receives null
            // rather than an empty array; named routes that are all unknown give an empty array
            // instead.
            int[] routeIdArray = null;
            if (nearbyArrivalsRequest.routeIds != null) {
                List<RouteId> routeIds = nearbyArrivalsRequest.routeIds;
                ArrayList<Integer> arrayList2 = new ArrayList();
                for (Object obj2 : routeIds) {
                    RouteId routeId = (RouteId) obj2;
                    NativeRoute routeByGtfsId = this.database.getRouteByGtfsId(routeId);
                    Integer numValueOf2 = routeByGtfsId == null ? null : Integer.valueOf(routeByGtfsId.getNativeId());
                    if (numValueOf2 != null) {
                        arrayList2.add(numValueOf2);
                    }
                }
                routeIdArray = CollectionsKt.toIntArray(arrayList2);
            }
            TimeFilter timeFilter = nearbyArrivalsRequest.timeFilter;
            // Every time and count in the filter goes to the database exactly as requested, with
            // no caps.
            StopDepartureHolder departures = database.getDepartures(stopIdArray, routeIdArray, timeFilter.baseTimestamp, timeFilter.forwardTime, timeFilter.forwardCount, timeFilter.backwardTime, timeFilter.backwardCount, timeFilter.continueMidnight, nearbyArrivalsRequest.realtime);
            NativeStopTime[] nativeStopTimeArr = departures.departures;
            int lastIndex = departures.lastIndex;
            // The valid-index slot gets lastIndex only when it is below the array length; e.g. 3
            // departures with lastIndex 3 report -1, with lastIndex 2 report 2.
            response = new ArrivalsResponse(nativeStopTimeArr, new RouteGroup[0], departures.firstIndex, lastIndex, departures.count, lastIndex < nativeStopTimeArr.length ? lastIndex : -1, departures.hasMore, departures.isRealtime);
        } else if (request instanceof StopScheduleRequest) {
            StopScheduleRequest stopScheduleRequest = (StopScheduleRequest) request;
            Database database2 = this.database;
            int[] iArr = new int[1];
            // The schedule's stop must exist or checkNotNull throws, and it is the only stop
            // queried.
            NativeStop stopByGtfsId2 = this.database.getStopByGtfsId(stopScheduleRequest.stopId);
            Intrinsics.checkNotNull(stopByGtfsId2);
            iArr[0] = stopByGtfsId2.getNativeId();
            // Schedule routes are always given as a list; unknown ones are dropped, so the array
            // passed on can be empty but never null.
            List<RouteId> routeIds2 = stopScheduleRequest.routeIds;
            ArrayList<Integer> arrayList3 = new ArrayList();
            for (Object obj3 : routeIds2) {
                RouteId routeId2 = (RouteId) obj3;
                NativeRoute routeByGtfsId2 = this.database.getRouteByGtfsId(routeId2);
                Integer numValueOf3 = routeByGtfsId2 == null ? null : Integer.valueOf(routeByGtfsId2.getNativeId());
                if (numValueOf3 != null) {
                    arrayList3.add(numValueOf3);
                }
            }
            int[] routeIdArray2 = CollectionsKt.toIntArray(arrayList3);
            TimeFilter timeFilter2 = stopScheduleRequest.timeFilter;
            StopDepartureHolder departures2 = database2.getDepartures(iArr, routeIdArray2, timeFilter2.baseTimestamp, timeFilter2.forwardTime, timeFilter2.forwardCount, timeFilter2.backwardTime, timeFilter2.backwardCount, timeFilter2.continueMidnight, stopScheduleRequest.realtime);
            NativeStopTime[] nativeStopTimeArr2 = departures2.departures;
            int lastIndex2 = departures2.lastIndex;
            response = new ScheduleResponse(nativeStopTimeArr2, new RouteGroup[0], departures2.firstIndex, lastIndex2, departures2.count, lastIndex2 < nativeStopTimeArr2.length ? lastIndex2 : -1, departures2.hasMore, departures2.isRealtime);
        } else {
            if (!(request instanceof TripDetailsRequest)) {
                if (!(request instanceof TripPlanRequest)) {
                    throw new AssertionError("Request " + request.getClass().getSimpleName() + " cannot be processed by this API");
                }
                TripPlanRequest tripPlanRequest = (TripPlanRequest) request;
                PathResultCollector pathResultCollector = new PathResultCollector();
                // The searcher reports start, each path and completion into the collector it is
                // given here.
                DatabaseSearcher databaseSearcher = new DatabaseSearcher(this.database, pathResultCollector);
                TripPlanConfig tripPlanConfig = tripPlanRequest.config;
                // The search must be configured with the request's walk limit, speed, transfer
                // delay and accessibility before it starts.
                databaseSearcher.configure(tripPlanConfig.maxWalkDistance, tripPlanConfig.walkSpeed, tripPlanConfig.transferDelay, tripPlanConfig.accessibleOnly);
                // A timeMode of 3 sets the invert flag of the search.
                databaseSearcher.startSearch(tripPlanRequest.time, tripPlanRequest.timeMode == 3, tripPlanRequest.origin, tripPlanRequest.destination, tripPlanRequest.maxTransfers);
                Integer resultCode = pathResultCollector.resultCode;
                // The collector is read as soon as startSearch returns; if no result code was set
                // or a search is still running, this throws IllegalStateException instead of
                // returning partial paths.
                if (resultCode == null || pathResultCollector.searchInProgress) {
                    throw new IllegalStateException("getResults was called but the last search has not finished yet");
                }
                List<PathInfo> paths = pathResultCollector.paths;
                Intrinsics.checkNotNull(paths);
                int status = resultCode.intValue();
                Intrinsics.checkNotNullParameter(paths, "paths");
                // Unknown result codes are reported as 0
                if (status != 20) {
                    // Example: 20 and each code from 10 to 17 keep their value, while 9 or 18
                    // become 0.
                    switch (status) {
                        case 10:
                            status = 10;
                            break;
                        case 11:
                            status = 11;
                            break;
                        case 12:
                            status = 12;
                            break;
                        case 13:
                            status = 13;
                            break;
                        case 14:
                            status = 14;
                            break;
                        case 15:
                            status = 15;
                            break;
                        case 16:
                            status = 16;
                            break;
                        case 17:
                            status = 17;
                            break;
                        default:
                            status = 0;
                            break;
                    }
                }
                return new TripPlanResponse(paths, status);
            }
            // Trip details come only from fallback data; canHandle admits such requests only when
            // it is present.
            TripDetailsRequest.FallbackData fallbackData = ((TripDetailsRequest) request).fallbackData;
            if (fallbackData == null) {
                throw new AssertionError("request.fallbackData is null in LocalTransitApi.processTripDetailsRequest");
            }
            // No database query is made; the fallback trip and stops are returned as is.
            return new TripDetailsResponse(fallbackData.trip, new RouteGroup[0], fallbackData.stops, null, 0, -1.0f);
        }
        return response;
    }
}
