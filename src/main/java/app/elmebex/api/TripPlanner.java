/*
 * Plans transit trips for one region and reports to a weakly held listener. startSearch checks
 * both places and builds their keys and labels, then asks the TransitClient registered for the
 * region for a plan, passing this planner's tag. It maps the outcome either to a finish code or to
 * path results converted by TransitPathMapper. cancel() looks up that same client and cancels its
 * HTTP calls carrying the tag. configure only sets the flag that the next search forwards.
 */
package app.elmebex.api;

import app.transit.convert.TransitPathMapper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import elmebex.parcel.ElmebexPathInfo;

import transit.api2.PathFinder;

import kotlin.jvm.internal.Intrinsics;

import transit.impl.elmebex.model2.entities.TransitTripPlan;
import transit.impl.elmebex.model2.entities.TransitTripPlanContainer;
import transit.impl.elmebex.model2.entities.TransitTripPlanError;
import transit.impl.elmebex.model2.entities.TransitTripPlanItinerary;
import transit.impl.elmebex.model2.responses.data.RoutePlanData;
import transit.impl.vegas.Database;
import transit.model.PathInfo;
import transit.model.Place;

import geo.DistanceUtils;

public final class TripPlanner implements PathFinder {

    /**
     * Set by configure and read once at the start of each search, then passed to planTrip
     * unchanged.
     */
    public boolean searchFlag;

    public final String regionId;

    public final Database database;

    /**
     * Held weakly so the planner does not keep the listener alive. Each search reads it once, and
     * every callback is skipped if it has been cleared.
     */
    public final WeakReference<PathFinder.SearchListener> listener;

    /**
     * A random UUID string fixed for this planner. It goes with every trip request, and cancel()
     * matches it against request tags.
     */
    public final String tag;

    @Override
    public void startSearch(long time, boolean arriveBy, Place source, Place destination, int count) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Keeping the listener in a local holds it strongly, so it cannot be cleared partway
        // through this search.
        PathFinder.SearchListener searchListener = listener.get();
        if (searchListener != null) {
            searchListener.onSearchStarted(this);
        }
        // The order of checks matters: both places invalid gives 17, only the destination invalid
        // gives 16, only the source invalid gives 15. onSearchStarted has already been sent in
        // every case.
        if (!DistanceUtils.isValid(destination) && !DistanceUtils.isValid(source)) {
            if (searchListener != null) {
                searchListener.onSearchFinished(this, 17);
                return;
            }
            return;
        }
        if (!DistanceUtils.isValid(destination)) {
            if (searchListener != null) {
                searchListener.onSearchFinished(this, 16);
                return;
            }
            return;
        }
        if (!DistanceUtils.isValid(source)) {
            if (searchListener != null) {
                searchListener.onSearchFinished(this, 15);
                return;
            }
            return;
        }
        boolean flag = searchFlag;
        String sourceKey = DistanceUtils.getKey(source);
        String sourceName = source.getName();
        String sourceDescription = source.getDescription();
        // A label joins the name and the key; for example, name Central with key k gives
        // Central::k.
        String sourceLabel = sourceName + "::" + sourceKey;
        String destinationKey = DistanceUtils.getKey(destination);
        String destinationName = destination.getName();
        String destinationDescription = destination.getDescription();
        String destinationLabel = destinationName + "::" + destinationKey;

        // Null descriptions are replaced before the request is built, so planTrip never receives
        // null for them.
        if (sourceDescription == null) {
            sourceDescription = "";
        }
        if (destinationDescription == null) {
            destinationDescription = "";
        }
        TransitClient.Companion companion = TransitClient.Companion;
        String regionId = this.regionId;
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        // Throws if no client is registered for regionId, after onSearchStarted has already been
        // delivered.
        TransitClient transitClient = TransitClient.clients.get(regionId);
        Intrinsics.checkNotNull(transitClient);
        String modes = "WALK,TRANSIT";
        TransitClient.ApiResult<RoutePlanData> result = transitClient.planTrip(tag, true, 5, flag, time, arriveBy, sourceKey, sourceName, sourceDescription, sourceLabel, destinationKey, destinationName, destinationDescription, destinationLabel, modes);
        // A not-modified response carries no plan, so the search ends with code 100.
        if (result instanceof TransitClient.ApiResult.NotModifiedResult) {
            if (searchListener != null) {
                searchListener.onSearchFinished(this, 100);
                return;
            }
            return;
        }
        if (result instanceof TransitClient.ApiResult.ErrorResult) {
            TransitClient.ApiResult.ErrorResult errorResult = (TransitClient.ApiResult.ErrorResult) result;
            // The HTTP-level code picks the default: 444 gives 101, 445 gives 1, anything else
            // gives 100. The default is used only when the error entry names no more specific
            // cause.
            int fallbackCode = 100;
            switch (errorResult.errorCode) {
                case 444:
                    fallbackCode = 101;
                    break;
                case 445:
                    fallbackCode = 1;
                    break;
                default:
                    break;
            }
            int resultCode = 0;
            TransitTripPlanError planError = null;
            RoutePlanData routePlanData = (RoutePlanData) errorResult.payload;
            if (routePlanData != null) {
                TransitTripPlanContainer entry = routePlanData.entry;
                if (entry != null) {
                    planError = entry.error;
                }
            }
            // When there is an error entry, its messages decide first: from and to together give
            // 12, only from gives 10, only to gives 11, and anything else gives the default. For
            // example, code 444 with messages [to] finishes with 11, and with [x] it finishes with
            // 101. Without messages, NO_TRANSIT_TIMES gives 20, PATH_NOT_FOUND leaves 0 (the same
            // code a successful search reports), and any other code gives the default.
            if (planError != null) {
                TransitTripPlanError transitTripPlanError = routePlanData.entry.error;
                List<String> list = transitTripPlanError.messages;
                if (list != null) {
                    if (list.contains("from") && routePlanData.entry.error.messages.contains("to")) {
                        resultCode = 12;
                    } else if (routePlanData.entry.error.messages.contains("from")) {
                        resultCode = 10;
                    } else if (routePlanData.entry.error.messages.contains("to")) {
                        resultCode = 11;
                    } else {
                        resultCode = fallbackCode;
                    }
                } else if (Intrinsics.areEqual(transitTripPlanError.code, "NO_TRANSIT_TIMES")) {
                    resultCode = 20;
                } else if (!Intrinsics.areEqual(routePlanData.entry.error.code, "PATH_NOT_FOUND")) {
                    resultCode = fallbackCode;
                }
            } else {
                resultCode = fallbackCode;
            }
            if (searchListener != null) {
                searchListener.onSearchFinished(this, resultCode);
                return;
            }
            return;
        }
        // A success with a plan converts each itinerary in order. The first walk-only path found
        // becomes the reference for filtering the paths that follow it.
        if (!(result instanceof TransitClient.ApiResult.SuccessResult) || ((RoutePlanData) ((TransitClient.ApiResult.SuccessResult) result).data).entry.plan != null) {
            TransitClient.ApiResult.SuccessResult successResult = (TransitClient.ApiResult.SuccessResult) result;
            PathInfo bestWalkPath = null;
            for (TransitTripPlanItinerary itinerary : ((RoutePlanData) successResult.data).entry.plan.itineraries) {
                RoutePlanData data = (RoutePlanData) successResult.data;
                TransitTripPlan plan = data.entry.plan;
                PathInfo pathInfo = TransitPathMapper.INSTANCE.toPathInfo(database, plan.from, plan.to, itinerary, data.references);
                if (bestWalkPath == null && PathInfo.PathInfoHelper.isWalkOnly((ElmebexPathInfo) pathInfo)) {
                    bestWalkPath = pathInfo;
                }
                if (searchListener != null) {
                    // skip paths that end later and walk more than the best walk-only path
                    if (bestWalkPath == null || ((ElmebexPathInfo) bestWalkPath).getStartTime() >= ((ElmebexPathInfo) pathInfo).getStartTime() || ((ElmebexPathInfo) bestWalkPath).getDistanceWalked() >= ((ElmebexPathInfo) pathInfo).getDistanceWalked()) {
                        // Reached when there is no walk-only path yet, or when this path starts no
                        // later than it or walks no farther. The walk-only path itself always
                        // passes because its start time is equal. A false return stops converting
                        // the remaining itineraries, but finish code 0 is still sent.
                        if (!searchListener.onSearchResult(this, pathInfo)) {
                            break;
                        }
                    }
                }
            }
            if (searchListener != null) {
                searchListener.onSearchFinished(this, 0);
                return;
            }
            return;
        }
        // Reached only by a success whose plan is null, which finishes with 100.
        if (searchListener != null) {
            searchListener.onSearchFinished(this, 100);
        }
    }

    @Override
    public void cancel() {
        TransitClient.Companion companion = TransitClient.Companion;
        String regionId = this.regionId;
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        TransitClient transitClient = TransitClient.clients.get(regionId);
        Intrinsics.checkNotNull(transitClient);
        String requestTag = tag;
        Intrinsics.checkNotNullParameter(requestTag, "tag");

        // Both running and queued calls are scanned, so a request still waiting in the dispatcher
        // is cancelled as well. Only calls tagged with this planner's tag are touched.
        for (Call call : transitClient.getHttpClient().dispatcher().runningCalls()) {
            if (Intrinsics.areEqual(requestTag, call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : transitClient.getHttpClient().dispatcher().queuedCalls()) {
            if (Intrinsics.areEqual(requestTag, call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Each planner gets a fresh random tag, so calling cancel() on one planner leaves other
     * planners' requests alone.
     */
    public TripPlanner(String regionId, Database database, PathFinder.SearchListener listener) {
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.regionId = regionId;
        this.database = database;
        this.listener = new WeakReference<PathFinder.SearchListener>(listener);
        String requestTag = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(requestTag, "randomUUID().toString()");
        tag = requestTag;
    }

    /**
     * Only enabled is kept, as searchFlag for the next search; option, factor and limit are
     * ignored.
     */
    @Override
    public void configure(int option, float factor, int limit, boolean enabled) {
        searchFlag = enabled;
    }
}
