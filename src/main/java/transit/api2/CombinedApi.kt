/*
 * Sends one transit request to every wrapped PlannerCallback that can handle it and combines their
 * answers into a single response. buildResult collects results in list order and returns a lone
 * result unchanged. An ErrorResponse2 in first place wins outright. Arrival or schedule results
 * are pooled, sorted, trimmed around the filter's base timestamp and rebuilt with recomputed
 * counts. process, canHandle and shouldRetry pass the request to the wrapped list with forEach,
 * any and all.
 */
package transit.api2

import requests.NearbyArrivalsRequest
import requests.StopScheduleRequest
import requests.TransitRequest
import requests.TripDetailsRequest
import responses.ArrivalsResponse
import responses.ErrorResponse2
import responses.ScheduleResponse
import responses.TransitResponse2
import responses.TripDetailsResponse
import transit.api.RouteGroup
import transit.api.TripLeg

/**
 * Sends requests to multiple API callbacks and merges their results.
 */
class CombinedApi(private val apis: List<PlannerCallback>) : PlannerCallback {

    override fun buildResult(request: TransitRequest): TransitResponse2 {
        // Only APIs whose canHandle returns true are asked, each once and in list order, so
        // responses[0] always comes from the first capable API.
        val responses = apis
                .filter { it.canHandle(request) }
                .map { it.buildResult(request) }
                .toTypedArray()

        // Empty here means no wrapped API accepted the request; this is raised as an
        // AssertionError rather than returned as an error response.
        if (responses.isEmpty()) {
            throw AssertionError("No APIs were able to process request: ${request.javaClass.simpleName}")
        }
        if (responses.isEmpty()) {
            throw AssertionError("responses is empty")
        }
        // A single response needs no merging and is returned as it is, even when it is an error.
        if (responses.size == 1) {
            return responses[0]
        }
        // Only the first response is checked for ErrorResponse2; later errors reach the merge,
        // where the type checks skip them.
        val errorResult = responses.first()
        if (errorResult is ErrorResponse2) {
            return errorResult
        }
        return when (request) {
            is NearbyArrivalsRequest -> {
                val allLegs = mutableListOf<TripLeg>()
                val allRouteGroups = mutableListOf<RouteGroup>()
                var hasBackward = false
                var hasForward = false
                var backwardStartIndex = 0
                // Responses of any other type are ignored. The flags are ORed together, and
                // backwardStartIndex keeps the first nonzero startIndex in response order.
                responses.forEach {
                    if (it is ArrivalsResponse) {
                        allLegs.addAll(it.legs)
                        allRouteGroups.addAll(it.routeGroups)
                        hasBackward = hasBackward || it.hasBackward
                        hasForward = hasForward || it.hasForward
                        if (backwardStartIndex == 0)
                            backwardStartIndex = it.startIndex
                    }
                }
                // The trimming below splits the sorted pool at the first leg whose timestamp is at
                // or after baseTimestamp.
                allLegs.sortWith(KeyOrderComparatorAlt())
                val timeFilter = request.timeFilter
                var legs: List<TripLeg> = allLegs
                // A count of -1 means no limit on that side. For example, with 10 legs, a split at
                // index 6 and backwardCount 2, legs becomes indices 4 to 9 with backCount 2. Then
                // forwardCount 3 against 4 forward legs cuts the list to its first 5 legs.
                if (timeFilter.backwardCount > -1 || timeFilter.forwardCount > -1) {
                    // Number of legs before the base timestamp
                    var backCount = allLegs.indexOfFirst { it.timestamp >= timeFilter.baseTimestamp }
                    // When no leg reaches the base timestamp, every leg counts as a backward leg.
                    if (backCount == -1) backCount = allLegs.size
                    if (timeFilter.backwardCount > -1) {
                        if (backCount > timeFilter.backwardCount) {
                            legs = allLegs.subList(backCount - timeFilter.backwardCount, allLegs.size)
                            backCount = timeFilter.backwardCount
                            hasBackward = true
                        }
                    }

                    // legs may already have been cut from the front, so forward legs are counted
                    // from the updated backCount.
                    if (timeFilter.forwardCount > -1) {
                        val forwardCount = legs.size - backCount
                        if (forwardCount > timeFilter.forwardCount) {
                            legs = legs.subList(0, backCount + timeFilter.forwardCount)
                            hasBackward = true
                        }
                    }
                }
                // Recomputed on the final list so backCount matches the legs actually returned,
                // including when no filter was applied.
                var backCount = legs.indexOfFirst { it.timestamp >= timeFilter.baseTimestamp }
                if (backCount == -1) backCount = legs.size
                // Route groups are deduplicated by id, keeping the first occurrence. forwardOffset
                // is one past backCount, and bsi drops to 0 when no legs remain.
                ArrivalsResponse(legs.toTypedArray(), allRouteGroups.distinctBy { it.id }.toTypedArray(),
                        bsi = if (legs.isEmpty()) 0 else backwardStartIndex,
                        backCount = backCount,
                        forwardOffset = backCount + 1,
                        forwardCount = legs.size - backCount,
                        hasBackward = hasBackward,
                        hasForward = hasForward)
            }
            is StopScheduleRequest -> {
                val allLegs = mutableListOf<TripLeg>()
                val allRouteGroups = mutableListOf<RouteGroup>()
                var hasBackward = false
                var hasForward = false
                var backwardStartIndex = 0
                responses.forEach {
                    if (it is ScheduleResponse) {
                        allLegs.addAll(it.legs)
                        allRouteGroups.addAll(it.routeGroups)
                        hasBackward = hasBackward || it.hasBackward
                        hasForward = hasForward || it.hasForward
                        if (backwardStartIndex == 0)
                            backwardStartIndex = it.startIndex
                    }
                }
                // This uses the same pooling and trimming as the arrivals branch, but for
                // ScheduleResponse, sorted with KeyOrderComparator.
                allLegs.sortWith(KeyOrderComparator())
                val timeFilter = request.timeFilter
                var legs: List<TripLeg> = allLegs
                if (timeFilter.backwardCount > -1 || timeFilter.forwardCount > -1) {
                    // Number of legs before the base timestamp
                    var backCount = allLegs.indexOfFirst { it.timestamp >= timeFilter.baseTimestamp }
                    if (backCount == -1) backCount = allLegs.size
                    if (timeFilter.backwardCount > -1) {
                        if (backCount > timeFilter.backwardCount) {
                            legs = allLegs.subList(backCount - timeFilter.backwardCount, allLegs.size)
                            backCount = timeFilter.backwardCount
                            hasBackward = true
                        }
                    }

                    if (timeFilter.forwardCount > -1) {
                        val forwardCount = legs.size - backCount
                        if (forwardCount > timeFilter.forwardCount) {
                            legs = legs.subList(0, backCount + timeFilter.forwardCount)
                            hasBackward = true
                        }
                    }
                }
                var backCount = legs.indexOfFirst { it.timestamp >= timeFilter.baseTimestamp }
                if (backCount == -1) backCount = legs.size
                ScheduleResponse(legs.toTypedArray(), allRouteGroups.distinctBy { it.id }.toTypedArray(),
                        startIndex = if (legs.isEmpty()) 0 else backwardStartIndex,
                        backCount = backCount,
                        forwardOffset = backCount + 1, forwardCount = legs.size - backCount,
                        hasBackward = hasBackward,
                        hasForward = hasForward)
            }
            is TripDetailsRequest -> {
                // Trip details are not merged; the first response is returned, and the cast
                // requires it to be a TripDetailsResponse.
                android.util.Log.e("TransitApi", "Don't know how to merge trip details responses")
                responses[0] as TripDetailsResponse
            }
            else -> {
                // Any other request type also falls back to the first response after logging its
                // class name.
                android.util.Log.e("TransitApi", "Response merging is not implemented for this response type: ${responses[0].javaClass.simpleName}")
                responses[0]
            }
        }
    }

    override fun process(request: TransitRequest) {
        // Every wrapped API receives the request in list order, with no canHandle check.
        apis.forEach { it.process(request) }
    }

    override fun canHandle(request: TransitRequest): Boolean {
        // Returns true if at least one API can handle the request, and false for an empty list.
        return apis.any { it.canHandle(request) }
    }

    override fun shouldRetry(request: TransitRequest): Boolean {
        // A retry happens only when every API agrees; with an empty list, all returns true.
        return apis.all { it.shouldRetry(request) }
    }
}
