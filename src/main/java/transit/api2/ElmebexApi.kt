/*
 * Turns the app's transit requests into HTTP calls made through a TransitClient and converts the
 * decoded results into the app's response objects. The request kinds are nearby arrivals, stop
 * schedules, alert searches, trip details, vehicle positions, bike rentals and trip plans.
 * canHandle decides from the feed ids in allowedIds and from database lookups whether a request
 * belongs here. buildResult then dispatches on the request type, either to inline code or to a
 * helper method. Remote ids arrive as "agency_id" strings; asRemoteId splits them before database
 * lookup, and routes missing from the database are rebuilt from the response's references. process
 * cancels a request's pending HTTP calls by matching each call's request tag against the request
 * object.
 */
package transit.api2

import geometry.DistanceCalculator
import ids.IdCodec
import geometry.PolylineDecoder
import transit.api.Trip
import transit.api.Route
import transit.api.RouteGroup
import transit.api.TripLeg
import ids.TripId
import ids.RouteId
import ids.StopId
import app.transit.convert.TransitPathMapper
import app.elmebex.api.TransitClient
import app.elmebex.api.TransitClient.ApiResult
import app.geo.model.SimplePlace
import places.PlaceConstants
import elmebex.parcel.ElmebexPathInfo
import elmebex.parcel.ElmebexRoute
import elmebex.parcel.ElmebexRouteLine
import elmebex.parcel.ElmebexSegment
import elmebex.parcel.ElmebexStop
import elmebex.parcel.ElmebexFeed
import elmebex.parcel.StopTimeModel
import requests.AlertSearchRequest
import requests.BikeRentalRequest
import requests.NearbyArrivalsRequest
import requests.RouteRequestImpl
import requests.StopScheduleRequest
import requests.TransitRequest
import requests.TripDetailsRequest
import requests.TripPlanRequest
import responses.AlertsResponse
import responses.ArrivalsResponse
import responses.BikeRentalResponse
import responses.ErrorResponse2
import responses.ScheduleResponse
import responses.TransitResponse2
import responses.TripDetailsResponse
import responses.TripPlanResponse
import responses.VehicleData
import transit.impl.elmebex.model2.responses.TransitReferences
import transit.impl.elmebex.model2.responses.data.AlertSearchData
import transit.impl.elmebex.model2.responses.data.ArrivalsAndDeparturesData
import transit.impl.elmebex.model2.responses.data.BicycleRentalData
import transit.impl.elmebex.model2.responses.data.ScheduleData
import transit.impl.elmebex.model2.responses.data.VehiclePositionsData
import transit.impl.vegas.Database
import transit.impl.vegas.model.NativeRoute
import transit.model.RouteLine
import transit.model.Stop
import transit.model.views.LineDetails
import geo.DistanceUtils
import kotlin.math.ceil
import java.util.Calendar
import java.util.Locale

/**
 * Handles requests for the feeds listed in allowedIds. restrictFeeds decides whether that list is
 * also sent to the client. restrictToKnown additionally filters returned routes, stops and
 * vehicles by feed. maxLimit caps the arrivals result count, and windowMinutes caps the combined
 * minute window sent for nearby arrivals.
 */
class ElmebexApi(
    name: String,
    val database: Database,
    val allowedIds: Set<String>,
    baseUrl: String,
    apiKey: String,
    appVersion: String,
    restrictFeeds: Boolean,
    val restrictToKnown: Boolean,
    val maxLimit: Int,
    val windowMinutes: Int,
    proxy: String?,
) : PlannerCallback {
    /**
     * The comma-joined allowedIds are passed to the client only when restrictFeeds is true;
     * otherwise null is passed.
     */
    val client = TransitClient(
        name,
        baseUrl, apiKey, appVersion,
        if (restrictFeeds) allowedIds.joinToString(",") else null,
        proxy
    )

    /**
     * The request is flagged as cancelled before its calls are touched. Calls are matched by
     * identity (!==) between the request object and each call's request tag. Both running and
     * queued calls are scanned, because a call that has not started yet sits only in the queued
     * list.
     */
    override fun process(request: TransitRequest) {
        request.cancelled = true
        for (call in client.httpClient.dispatcher.runningCalls()) {
            if (request !== call.request().tag()) continue
            call.cancel()
        }
        for (call in client.httpClient.dispatcher.queuedCalls()) {
            if (request !== call.request().tag()) continue
            call.cancel()
        }
    }

    /**
     * Nearby arrivals need at least one stop that is both in an allowed feed and present in the
     * database; an empty stop list is rejected at once. Schedules need their single stop to pass
     * the same two checks. Trip details are judged by the trip's feed, or by the route's feed when
     * there is no trip id, and a null route is rejected. Bike rental, alert search and trip plan
     * requests are always accepted.
     */
    override fun canHandle(request: TransitRequest): Boolean {
        return when (request) {
            is NearbyArrivalsRequest -> {
                val stopIds = request.stopIds.takeIf { it.isNotEmpty() } ?: return false
                stopIds.any { isKnownStop(it) && database.getStopByGtfsId(it) != null }
            }
            is StopScheduleRequest -> {
                isKnownStop(request.stopId) && database.getStopByGtfsId(request.stopId) != null
            }
            is TripDetailsRequest -> {
                val tripId = request.tripId
                if (tripId != null) allowedIds.contains(tripId.feedId) else isKnownRoute(request.routeId)
            }
            is RouteRequestImpl -> {
                val trips = request.trips
                val routes = request.routes
                // Starts true so that a request with neither trips nor routes, which vehicles()
                // answers by location, is accepted. When trip ids are present they take precedence
                // over routes, and the non-short-circuit `or` means one known id suffices.
                var known = true
                if (trips != null) {
                    known = false
                    for (trip in trips) known = known or isKnownTrip(trip)
                } else if (routes != null) {
                    known = false
                    for (route in routes) known = known or isKnownRoute(route)
                }
                known
            }
            is BikeRentalRequest -> true
            is AlertSearchRequest -> true
            is TripPlanRequest -> true
            else -> false
        }
    }

    /**
     * Failed requests are never retried by this API.
     */
    override fun shouldRetry(request: TransitRequest): Boolean {
        return false
    }

    /**
     * The nearby-arrivals, stop-schedule and alert-search cases are built inline here. Trip
     * details, route vehicles, bike rentals and trip plans go to the helper methods below. Any
     * other request type throws an AssertionError, so callers are expected to check canHandle
     * first.
     */
    override fun buildResult(request: TransitRequest): TransitResponse2 {
        return when (request) {
            is NearbyArrivalsRequest -> {
                val stopIds = request.stopIds
                val originalRouteIds = request.routeIds
                val params = request.timeFilter
                val onlyDepartures = request.realtime
                // Seconds are converted to whole minutes, rounding up; for example 90 s becomes 2
                // minutes and 0 s stays 0.
                val halfBackwards = ceil(params.backwardTime / 60f).toInt()
                val halfForwards = ceil(params.forwardTime / 60f).toInt()
                // When the two halves together reach windowMinutes, the backward part is capped at
                // 20 minutes and the forward part gets at most what remains. For example, with
                // windowMinutes 60, backwards 30 and forwards 45, the sum 75 is at least 60, so
                // backwards becomes 20 and forwards becomes min(45, 40) = 40.
                val (backwards, forwards) = if (halfBackwards + halfForwards >= windowMinutes) {
                    val backwards = halfBackwards.coerceAtMost(20)
                    Pair(backwards, halfForwards.coerceAtMost(windowMinutes - backwards))
                } else Pair(halfBackwards, halfForwards)
                // Order is kept, so stops[0] is the first requested stop that is both known and in
                // the database; it serves later as the fallback stop.
                val stops = stopIds
                    .filter { isKnownStop(it) }
                    .map { database.getStopByGtfsId(it) }
                    .filterNotNull()

                // A negative count on either side means the result is unlimited, so maxLimit is
                // used. Otherwise the sum of the two counts is raised to a floor of 35 plus 5 per
                // stop and then capped at maxLimit. For example, 2 stops with counts 10 + 10 = 20
                // are raised to 45, and become 40 if maxLimit is 40.
                val limit = if (params.backwardCount < 0 || params.forwardCount < 0) maxLimit else
                    (params.backwardCount + params.forwardCount).let { count ->
                        val min = 35 + stops.size * 5
                        (if (count < min) min else count).coerceAtMost(maxLimit)
                    }

                // Each id is encoded here and decoded again when it is appended to the URL, giving
                // one stopId parameter per stop.
                val idList = stops.map { IdCodec.encode(it.id) }

                val time = params.baseTimestamp
                var url = "${client.buildUrl("arrivals-and-departures-for-stop.json")}&onlyDepartures=$onlyDepartures&minutesBefore=$backwards&minutesAfter=$forwards&time=$time&includeReferences=true"
                for (id in idList) {
                    url += "&stopId=${IdCodec.decode(id)}"
                }
                // The limit is appended only when it is non-negative, which can fail only if
                // maxLimit itself is negative.
                if (limit >= 0) url += "&limit=$limit"
                val response = client.fetch(ArrivalsAndDeparturesData::class.java, client.buildRequest(url, request))
                // A NotModified result maps to 1000. Error code 444 maps to 1002, 445 to 1003, and
                // every other error code to 1002. The same error mapping is repeated in every
                // handler below.
                when (response) {
                    is ApiResult.NotModifiedResult -> ErrorResponse2(1000)
                    is ApiResult.ErrorResult -> when (response.errorCode) {
                        444 -> ErrorResponse2(1002)
                        445 -> ErrorResponse2(1003)
                        else -> ErrorResponse2(1002)
                    }
                    is ApiResult.SuccessResult -> {
                        val feeds = arrayListOf<TripLeg>()
                        val data = response.data

                        // Each stop time needs its trip in the references. The route is taken from
                        // the database, or else rebuilt from the referenced route and its agency.
                        // Entries whose trip, route or agency cannot be resolved are silently
                        // skipped.
                        for (time in data.entry.stopTimes) {
                            val trip = data.references.trips[time.tripId] ?: continue
                            val routeId = trip.routeId?.asRemoteId(::RouteId)
                            var route: Route? = null
                            if (routeId != null) {
                                route = database.getRouteByGtfsId(routeId)
                                if (route == null) {
                                    val tripRoute = data.references.routes[trip.routeId!!]
                                    if (tripRoute != null) {
                                        val tripAgency = tripRoute.agencyId?.let { data.references.agencies[it] }
                                        if (tripAgency != null)
                                            route = ElmebexRoute(routeId, tripRoute, tripAgency, database)
                                    }
                                }
                            }
                            if (route == null) continue
                            if (restrictToKnown && !isKnownRoute(route.id)) continue
                            // A null originalRouteIds means no route filter; otherwise only the
                            // requested routes are kept.
                            if (originalRouteIds != null && !originalRouteIds.contains(route.id)) continue
                            val stopId = time.stopId?.asRemoteId(::StopId)
                            // A stop time without a stop id is attributed to the first requested
                            // stop. A stop id that is missing from the database skips the entry.
                            val stop = if (stopId != null) database.getStopByGtfsId(stopId) else stops[0]
                            if (stop == null || restrictToKnown && !isKnownStop(stop.id)) continue

                            // For database-backed routes, the line is chosen by matching the
                            // native route id, this stop and the trip headsign. Remote-only
                            // routes, and native routes with no matching line, get a synthetic
                            // line named after the route.
                            val line: RouteLine = when (route) {
                                is NativeRoute -> database.getBestMatchingLine(route.nativeId, intArrayOf(stop.nativeId), trip.tripHeadsign) ?: ElmebexRouteLine(route, route.name)
                                else -> ElmebexRouteLine(route, route.name)
                            }

                            // The trip id keeps the service date, so the same trip on different
                            // days yields distinct ids.
                            val tripInfo = time.tripId.asRemoteId { agencyId, id -> TripId(agencyId, id, time.serviceDate) }
                            // Zero marks a missing time, and each value falls back along the chain
                            // scheduled arrival ⇄ scheduled departure → predicted. For example,
                            // with scheduledArrival 0, scheduledDeparture 1000 and no predictions,
                            // all four values become 1000.
                            val scheduledArrival = if (time.scheduledArrivalTime == 0L) time.scheduledDepartureTime else time.scheduledArrivalTime
                            val scheduledDeparture = if (time.scheduledDepartureTime == 0L) scheduledArrival else time.scheduledDepartureTime
                            val predictedArrival = if (time.predictedArrivalTime == 0L) scheduledArrival else time.predictedArrivalTime
                            val predictedDeparture = if (time.predictedDepartureTime == 0L) scheduledDeparture else time.predictedDepartureTime

                            // The headsign is null for entries with no scheduled departure. The
                            // realtime flag is true only when a predicted departure was actually
                            // sent.
                            feeds += StopTimeModel(
                                line, stop, predictedArrival, predictedDeparture, scheduledArrival,
                                scheduledDeparture, if (time.scheduledDepartureTime == 0L) null else
                                    time.stopHeadsign ?: trip.tripHeadsign, tripInfo, time.predictedDepartureTime != 0L, trip.wheelchairAccessible)
                        }

                        // Find the first entry at or after the base time and where the backward window begins.
                        var beforeStart = 0
                        // The loop stops at the first entry at or after baseTimestamp; its index
                        // becomes start. Any entry older than base − backwardTime moves
                        // beforeStart past itself, while an entry beyond base + forwardTime resets
                        // beforeStart to the previous index. For example, with base 1000,
                        // backwardTime 300 and timestamps [600, 800, 1100], beforeStart ends at 1
                        // and start at 2.
                        var startFrom = 0
                        var start = -1
                        for (i in feeds.indices) {
                            startFrom = i + 1
                            if (feeds[i].timestamp < params.baseTimestamp - params.backwardTime) {
                                beforeStart = startFrom
                            }
                            if (feeds[i].timestamp > params.baseTimestamp + params.forwardTime) {
                                beforeStart = maxOf(i - 1, 0)
                            }
                            if (feeds[i].timestamp >= params.baseTimestamp) {
                                start = i
                                break
                            }
                        }

                        // When no entry reaches the base time, index points past the end, so every
                        // entry counts as past and futureCount is 0.
                        val index = if (start == -1) feeds.size else start
                        val futureCount = feeds.size - index

                        // hasMore is true when the past entries exceed backwardCount, or the
                        // future entries exceed forwardCount, on whichever side has a positive
                        // count.
                        val hasMore =
                            (params.backwardCount > 0 && index > params.backwardCount)
                                    || (params.forwardCount > 0 && futureCount > params.forwardCount)

                        // Continuing the example above with backwardCount 1 and forwardCount 5:
                        // startIndex = max(2 − 1, 1) = 1 and endIndex = min(3, 5 + 2) = 3. The
                        // slice is therefore entries 1 and 2. A count of 0 or less leaves that
                        // side bounded only by beforeStart or the list end.
                        val startIndex =
                            (if (params.backwardCount > 0) maxOf(index - params.backwardCount, beforeStart) else beforeStart)
                        val endIndex =
                            if (params.forwardCount > 0) minOf(feeds.size, params.forwardCount + index)
                            else feeds.size
                        val subFeeds = feeds.subList(startIndex, endIndex)

                        // The local database is queried only when the slice is empty. If the
                        // database also has no departures, its firstIndex is reported; otherwise 0
                        // is reported.
                        val firstIndex = if (subFeeds.isEmpty()) {
                            val departures = database.getDepartures(
                                stops.map { it.nativeId }.toIntArray(),
                                originalRouteIds?.mapNotNull { database.getRouteByGtfsId(it)?.nativeId }?.toIntArray(),
                                params.baseTimestamp, params.forwardTime, params.forwardCount, params.backwardTime,
                                params.backwardCount, params.continueMidnight, onlyDepartures
                            )
                            if (departures.departures.isEmpty()) departures.firstIndex else 0
                        } else 0
                        // shownIndex is the position of the first not-yet-past entry inside the
                        // slice; in the example it is 2 − 1 = 1. The argument after the count
                        // repeats that position, or gives −1 when the slice has no such entry.
                        val shownIndex = index - startIndex
                        // Passing 0 as the time means no alert is dropped for having ended, and
                        // null means no route filter is applied.
                        val alerts = buildAlerts(data.entry.alertIds, data.references, null, 0L).toTypedArray()
                        ArrivalsResponse(
                            subFeeds.toTypedArray(), alerts, firstIndex, shownIndex, subFeeds.size - shownIndex,
                            (shownIndex).let { if (it < subFeeds.size) it else -1 }, hasMore, onlyDepartures
                        )
                    }
                }
            }

            is StopScheduleRequest -> {
                val stopId = request.stopId
                val originalRouteIds = request.routeIds
                val params = request.timeFilter
                val onlyDepartures = request.realtime
                // The stop must be in an allowed feed and present in the database; otherwise 2000
                // is returned before any network call.
                if (!allowedIds.contains(stopId.feedId)) return ErrorResponse2(2000)
                val stop = database.getStopByGtfsId(stopId) ?: return ErrorResponse2(2000)

                // The base timestamp is taken as seconds and converted to a yyyymmdd integer in
                // the default time zone. Calendar.MONTH is zero-based, hence the + 1.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = params.baseTimestamp * 1000L
                val date = calendar.run {
                    get(Calendar.YEAR) * 10000 + (get(Calendar.MONTH) + 1) * 100 + get(Calendar.DAY_OF_MONTH)
                }

                // Requests that continue past midnight are answered with 1000 without contacting
                // the server.
                if (params.continueMidnight)
                    return ErrorResponse2(1000)

                val response = client.run {
                    val url = "${buildUrl("schedule-for-stop.json")}&stopId=${IdCodec.decode(IdCodec.encode(stopId))}&onlyDepartures=false&date=$date&includeReferences=true"
                    fetch(ScheduleData::class.java, buildRequest(url, request))
                }

                when (response) {
                    is ApiResult.NotModifiedResult -> ErrorResponse2(1000)
                    is ApiResult.ErrorResult -> when (response.errorCode) {
                        444 -> ErrorResponse2(1002)
                        445 -> ErrorResponse2(1003)
                        else -> ErrorResponse2(1002)
                    }
                    is ApiResult.SuccessResult -> {
                        val schedule = response.data
                        val stopTimeLegs = arrayListOf<TripLeg>()

                        // Routes are keyed by their remote id string, and the first occurrence
                        // wins. A route is kept only when it was requested and, under
                        // restrictToKnown, lies in an allowed feed. Routes missing from the
                        // database are rebuilt from the references; a route whose agency is
                        // missing is dropped.
                        val foundRoutes = LinkedHashMap<String, Route>()
                        for (routeModel in schedule.entry.schedules) {
                            if (foundRoutes[routeModel.routeId] != null) continue
                            val routeId = routeModel.routeId.asRemoteId(::RouteId)
                            if ((!restrictToKnown || allowedIds.contains(routeId.feedId)) && originalRouteIds.contains(routeId)) {
                                var route: Route? = database.getRouteByGtfsId(routeId)
                                if (route == null) {
                                    val remoteRoute = schedule.references.routes[routeModel.routeId]
                                    if (remoteRoute != null) {
                                        val agency = remoteRoute.agencyId?.let { schedule.references.agencies[it] }
                                        if (agency != null) route = ElmebexRoute(routeId, remoteRoute, agency, database)
                                    }
                                    if (route == null) continue
                                }
                                foundRoutes[routeModel.routeId] = route
                            }
                        }

                        val details = database.getLineDetailsForRoutesImpl(database.handle, foundRoutes.values.mapNotNull { (it as? NativeRoute)?.nativeId }.toIntArray())

                        var hasSkippedArrivals = false
                        for (routeModel in schedule.entry.schedules) {
                            // Schedules whose route was filtered out above contribute nothing.
                            val route = foundRoutes[routeModel.routeId] ?: continue

                            for (direction in routeModel.directions) {
                                for (stopTimeModel in direction.stopTimes) {
                                    val stopId2 = stopTimeModel.stopId?.asRemoteId(::StopId)
                                    // A stop time without a stop id is attributed to the requested
                                    // stop. An unknown stop id skips the entry.
                                    val stopData = (if (stopId2 != null) database.getStopByGtfsId(stopId2) else stop) ?: continue
                                    // The first group id of the stop time must exist in the
                                    // direction's groups; that group supplies the fallback
                                    // headsign.
                                    val group = direction.groups[stopTimeModel.groupIds[0]]!!
                                    val stopHeadsign = stopTimeModel.stopHeadsign
                                    val groupHeadsign = group.headsign

                                    // There are three match tiers, all requiring the same stop.
                                    // The first is an exact headsign match on a line not flagged
                                    // as unusual, the second an exact match on an unusual line,
                                    // and the third a match after trimHeadsign on either headsign.
                                    // Within each tier a later detail overwrites an earlier one.
                                    var bestMatching: LineDetails? = null
                                    var betterMatching: LineDetails? = null
                                    var match: LineDetails? = null

                                    for (detail in details) {
                                        if (detail.line.route?.id != route.id) continue

                                        for (stopDetail in detail.stops) {
                                            if (stopDetail.stop.id == stopData.id && (
                                                    stopDetail.headsign == stopHeadsign || stopDetail.headsign == groupHeadsign)) {
                                                if (!detail.line.isUnusual) bestMatching = detail
                                                else betterMatching = detail
                                            }
                                            if (stopDetail.stop.id == stopData.id && (
                                                    (stopDetail.headsign != null && stopHeadsign != null && trimHeadsign(stopDetail.headsign!!) == trimHeadsign(stopHeadsign)) ||
                                                            (stopDetail.headsign != null && groupHeadsign != null && trimHeadsign(stopDetail.headsign!!) == trimHeadsign(groupHeadsign)))) {
                                                match = detail
                                            }
                                        }
                                    }

                                    val lineDetails = bestMatching ?: betterMatching ?: match ?: run {
                                        LineDetails(ElmebexRouteLine(route, route.name), emptyArray())
                                    }

                                    val line = lineDetails.line
                                    val stopIndex = lineDetails.stops.indexOfFirst { it.stop.id == stopData.id }

                                    val tripInfo = stopTimeModel.tripId.asRemoteId { agencyId, id -> TripId(agencyId, id, stopTimeModel.serviceDate) }
                                    val scheduledArrival = if (stopTimeModel.scheduledArrivalTime == 0L) stopTimeModel.scheduledDepartureTime else stopTimeModel.scheduledArrivalTime
                                    val scheduledDeparture = if (stopTimeModel.scheduledDepartureTime == 0L) scheduledArrival else stopTimeModel.scheduledDepartureTime
                                    val predictedArrival = if (stopTimeModel.predictedArrivalTime == 0L) scheduledArrival else stopTimeModel.predictedArrivalTime
                                    val predictedDeparture = if (stopTimeModel.predictedDepartureTime == 0L) scheduledDeparture else stopTimeModel.predictedDepartureTime
                                    // With onlyDepartures, entries lacking a scheduled departure
                                    // are left out, and the response records that some were left
                                    // out.
                                    if (onlyDepartures && stopTimeModel.scheduledDepartureTime == 0L) {
                                        hasSkippedArrivals = true
                                    } else {
                                        stopTimeLegs += StopTimeModel(
                                            line, stopData, predictedArrival, predictedDeparture, scheduledArrival, scheduledDeparture,
                                            if (stopTimeModel.scheduledDepartureTime == 0L) null else
                                                stopTimeModel.stopHeadsign ?: group.headsign, tripInfo, stopTimeModel.predictedDepartureTime != 0L,
                                            stopTimeModel.wheelchairAccessible)
                                    }
                                }
                            }
                        }

                        // The schedule arrives grouped by route and direction, so it is sorted by
                        // timestamp here. The windowing loop below relies on ascending order.
                        stopTimeLegs.sortWith(compareBy { it.timestamp })

                        val size = stopTimeLegs.size
                        // Find the first entry at or after the base time and where the backward window begins.
                        var beforeStart = 0
                        // This uses the same windowing as the nearby-arrivals branch: beforeStart,
                        // start, startIndex and endIndex are derived identically.
                        var startFrom = 0
                        var start = -1
                        for (i in stopTimeLegs.indices) {
                            startFrom = i + 1
                            if (stopTimeLegs[i].timestamp < params.baseTimestamp - params.backwardTime) {
                                beforeStart = startFrom
                            }
                            if (stopTimeLegs[i].timestamp > params.baseTimestamp + params.forwardTime) {
                                beforeStart = maxOf(i - 1, 0)
                            }
                            if (stopTimeLegs[i].timestamp >= params.baseTimestamp) {
                                start = i
                                break
                            }
                        }

                        val index = if (start == -1) stopTimeLegs.size else start
                        val futureCount = stopTimeLegs.size - index

                        val hasMore =
                            (params.backwardCount > 0 && index > params.backwardCount)
                                    || (params.forwardCount > 0 && futureCount > params.forwardCount)

                        val startIndex =
                            if (params.backwardCount > 0) maxOf(index - params.backwardCount, beforeStart) else beforeStart
                        val endIndex =
                            if (params.forwardCount > 0) minOf(size, params.forwardCount + index) else size
                        val feed = stopTimeLegs.subList(startIndex, endIndex)
                        // An empty slice caused only by skipped arrivals reports 3, and the
                        // database is not consulted in that case. Otherwise the database's
                        // firstIndex is used when it too has no departures.
                        var firstIndex = if (feed.isEmpty() && hasSkippedArrivals) 3 else 0
                        if (feed.isEmpty() && firstIndex == 0) {
                            val departures = database.getDepartures(
                                intArrayOf(database.getStopByGtfsId(stopId)!!.nativeId),
                                originalRouteIds.mapNotNull { database.getRouteByGtfsId(it)?.nativeId }.toIntArray(),
                                params.baseTimestamp, params.forwardTime, params.forwardCount, params.backwardTime,
                                params.backwardCount, params.continueMidnight, onlyDepartures
                            )
                            if (departures.departures.isEmpty()) firstIndex = departures.firstIndex
                        }
                        // Unlike arrivals, alerts here are filtered by the requested routes and by
                        // their end time against the base timestamp.
                        val alerts = buildAlerts(schedule.entry.alertIds, schedule.references, originalRouteIds,
                            params.baseTimestamp.toLong()).toTypedArray()
                        ScheduleResponse(feed.toTypedArray(), alerts, firstIndex, index - startIndex, feed.size - (index - startIndex),
                            if (index - startIndex < feed.size) index - startIndex else -1, hasMore, hasSkippedArrivals)
                    }
                }
            }

            is AlertSearchRequest -> {
                val query = request.query
                val start = request.start
                val end = request.end
                // The query is decoded before being appended. start and end are converted from
                // milliseconds to seconds.
                var url = client.buildUrl("alert-search.json") + "&includeReferences=true"
                if (query != null) url += "&query=${IdCodec.decode(query)}"
                if (start != null) url += "&start=${start.time / 1000}"
                if (end != null) url += "&end=${end.time / 1000}"
                val response = client.fetch(AlertSearchData::class.java, client.buildRequest(url, request))
                when (response) {
                    is ApiResult.NotModifiedResult -> ErrorResponse2(1000)
                    is ApiResult.ErrorResult -> when (response.errorCode) {
                        444 -> ErrorResponse2(1002)
                        445 -> ErrorResponse2(1003)
                        else -> ErrorResponse2(1002)
                    }
                    is ApiResult.SuccessResult -> {
                        val data = response.data
                        // Alerts are dropped when their end lies before the request start,
                        // expressed in seconds.
                        AlertsResponse(buildAlerts(data.entry.alertIds, data.references, null, request.start!!.time / 1000))
                    }
                }
            }

            is TripDetailsRequest -> tripDetails(request)

            is RouteRequestImpl -> vehicles(request)

            is BikeRentalRequest -> bikeRentals(request)

            is TripPlanRequest -> tripPlan(request)

            else -> throw AssertionError("Request ${request.javaClass.simpleName} cannot be processed by this API")
        }
    }

    /**
     * A null route id is never known; otherwise the route is known when its feed id is in
     * allowedIds.
     */
    fun isKnownRoute(id: RouteId?): Boolean = id != null && allowedIds.contains(id.feedId)

    fun isKnownStop(id: StopId): Boolean = allowedIds.contains(id.feedId)

    fun isKnownTrip(id: TripId): Boolean = allowedIds.contains(id.feedId)

    /**
     * A null id list yields an empty list, and ids absent from the references are skipped. Header,
     * description and url use the translation for DefaultLocale.locale. The currentTimeMillis
     * argument is compared directly with the alert's end; callers pass 0 or a seconds value, and
     * with 0 nothing is dropped by time.
     */
    fun buildAlerts(alertIds: List<String>?, refs: TransitReferences, originalRouteIds: List<RouteId>?,
                    currentTimeMillis: Long): List<RouteGroup> {
        val alerts = alertIds
            ?: return ArrayList()
        return alerts.mapNotNull { alertId ->
            val alert = refs.alerts[alertId] ?: return@mapNotNull null
            val id = alert.id
            val locale = DefaultLocale.locale
            var header = alert.header?.getTranslation(locale)
            var description = alert.description?.getTranslation(locale)
            val url = alert.url?.getTranslation(locale)

            // An alert with exactly this id is dropped whenever it carries no url.
            if (id == "BKK_alert-3" && url == null) return@mapNotNull null
            // The first character is upper-cased using the default locale; for example "delays"
            // becomes "Delays". Strings of length 0 or 1 are left unchanged.
            header = header?.let { if (it.length > 1) it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1) else it }
            description = description?.let { if (it.length > 1) it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1) else it }

            // A missing start or end is stored as 0.
            val start = alert.start ?: 0L
            val end = alert.end ?: 0L
            // Alerts whose end lies in the past are dropped.
            if (end > 43200L && end < currentTimeMillis) return@mapNotNull null
            val routeIds = alert.routeIds
            // With a route filter, an alert survives only if it lists at least one requested
            // route. Alerts without any route list are dropped in that case.
            if (originalRouteIds != null && (routeIds == null || !routeIds.map {
                    it.asRemoteId(::RouteId)
                }.any { originalRouteIds.contains(it) })) return@mapNotNull null
            // Listed routes that are not in the database are silently omitted from the alert's
            // route array.
            ElmebexFeed(
                id, header, description, url, 0, 0, start, end,
                routeIds?.map { it.asRemoteId(::RouteId) }?.mapNotNull { database.getRouteByGtfsId(it) }?.toTypedArray<Route>() ?: emptyArray())
        }
    }

    /**
     * The area query is sent only when all four of centre latitude, centre longitude and both
     * spans are present; otherwise the endpoint is called without an area. A positive timestamp
     * adds ifModifiedSince, and a NotModified answer returns an empty list flagged as unchanged
     * together with the server timestamp.
     */
    fun bikeRentals(request: BikeRentalRequest): TransitResponse2 {
        val latCenter = request.latitude
        val lonCenter = request.longitude
        val latSpanDegrees = request.latSpan
        val lonSpanDegrees = request.lonSpan
        val brand = request.brand
        val response = when {
            latCenter != null && lonCenter != null && latSpanDegrees != null && lonSpanDegrees != null ->
                client.run {
                    val timestamp = request.timestamp
                    var url = "${buildUrl("bicycle-rental.json")}&lat=$latCenter&lon=$lonCenter&latSpan=$latSpanDegrees&lonSpan=$lonSpanDegrees"
                    if (timestamp > 0) url += "&ifModifiedSince=$timestamp"
                    fetch(BicycleRentalData::class.java, buildRequest(url, request))
                }
            else -> client.run {
                val timestamp = request.timestamp
                var url = buildUrl("bicycle-rental.json")
                if (timestamp > 0) url += "&ifModifiedSince=$timestamp"
                fetch(BicycleRentalData::class.java, buildRequest(url, request))
            }
        }
        return when (response) {
            is ApiResult.NotModifiedResult -> BikeRentalResponse(true, ArrayList(), response.timestamp)
            is ApiResult.ErrorResult -> when (response.errorCode) {
                444 -> ErrorResponse2(1002)
                445 -> ErrorResponse2(1003)
                else -> ErrorResponse2(1002)
            }
            is ApiResult.SuccessResult -> {
                // Each returned station is stamped with the requested brand before the list is
                // handed back.
                for (station in response.data.list) {
                    station.brand = brand
                }
                BikeRentalResponse(false, response.data.list, response.timestamp)
            }
        }
    }

    /**
     * Without a trip id the method returns 1001 before any call. The trip is fetched by its
     * encoded id and service date, and its stop times become ElmebexStops. A single transit
     * segment, vehicle info, accessibility, alerts and the vehicle's fractional position are then
     * built around those stops.
     */
    fun tripDetails(request: TripDetailsRequest): TransitResponse2 {
        val fineInfo = request.tripId ?: return ErrorResponse2(1001)
        val routeId = request.routeId
        val response = client.tripDetails(request, IdCodec.encode(fineInfo), fineInfo.serviceDate)
        return when (response) {
            is ApiResult.NotModifiedResult -> ErrorResponse2(1000)
            is ApiResult.ErrorResult -> when (response.errorCode) {
                444 -> ErrorResponse2(1002)
                445 -> ErrorResponse2(1003)
                else -> ErrorResponse2(1002)
            }
            is ApiResult.SuccessResult -> {
                val th = response.data
                var offset = 0
                // offset is updated from inside the map lambda. If several stops match the
                // vehicle's stop id, the last one wins.
                val stops = th.entry.stopTimes.map { stopTime ->
                    val place = stopTime.stopId?.asRemoteId(::StopId)
                    val place2 = (if (place != null) database.getStopByGtfsId(place) else null)
                    // Predicted times are preferred over scheduled ones, and a missing arrival or
                    // departure copies the other. The results are seconds, which are multiplied by
                    // 1000 when the stop is built.
                    var arrival = if (stopTime.predictedArrivalTime == 0L) stopTime.scheduledArrivalTime else stopTime.predictedArrivalTime
                    var departure = if (stopTime.predictedDepartureTime == 0L) stopTime.scheduledDepartureTime else stopTime.predictedDepartureTime
                    if (arrival == 0L) arrival = departure
                    if (departure == 0L) departure = arrival
                    if (stopTime.stopId != null && th.entry.vehicle?.stopId == stopTime.stopId) {
                        var arrivalTimeScheduled = stopTime.scheduledArrivalTime
                        if (arrivalTimeScheduled == 0L) arrivalTimeScheduled = stopTime.scheduledDepartureTime
                        var arrivalTimePredicted = stopTime.predictedArrivalTime
                        if (arrivalTimePredicted == 0L) arrivalTimePredicted = stopTime.predictedDepartureTime
                        // The delay is the predicted arrival minus the scheduled arrival, each
                        // falling back to its departure value. For example, scheduled 1000 and
                        // predicted 1090 give an offset of 90. Nothing is set if either value is
                        // 0.
                        if (arrivalTimeScheduled != 0L && arrivalTimePredicted != 0L) {
                            offset = (arrivalTimePredicted - arrivalTimeScheduled).toInt()
                        }
                    }
                    // The place comes from the database stop when one is found. Otherwise it is
                    // built from the referenced stop's coordinates and name, and when neither
                    // exists it is PlaceConstants.UNKNOWN.
                    ElmebexStop(place2 ?: stopTime.stopId?.let { th.references.stops[it] }
                        ?.let { SimplePlace(it.lat, it.lon, it.name, null) } ?: PlaceConstants.UNKNOWN,
                        arrival * 1000L, departure * 1000L, stopTime.predictedArrivalTime != 0L, stopTime.predictedDepartureTime != 0L)
                }.toTypedArray()

                // An empty trip, a route missing from the database, or no matching line each
                // yields 1005. Only stops that resolved to database Stops contribute native ids to
                // the line match.
                if (stops.isEmpty()) ErrorResponse2(1005) else {
                    val stopIds = stops.mapNotNull { (it.place as? Stop)?.nativeId }.toIntArray()
                    val route = database.getRouteByGtfsId(routeId) ?: return ErrorResponse2(1005)
                    val routeLine = database.getBestMatchingLine(route.nativeId, stopIds, null) ?:
                    return ErrorResponse2(1005)

                    val shape = th.entry.polyline
                    // The polyline is decoded into parallel latitude and longitude arrays; without
                    // a polyline both are null when passed on.
                    val coords = shape?.let { PolylineDecoder.decode(it.points) }?.run {
                        val latList = DoubleArray(size)
                        val lonList = DoubleArray(size)
                        for (index in indices) {
                            latList[index] = get(index).latitude
                            lonList[index] = get(index).longitude
                        }
                        latList to lonList
                    }
                    val distance = DistanceCalculator.pathLength(coords?.first, coords?.second)
                    // The segment runs from the first stop's departure to the last stop's arrival,
                    // and its length comes from the decoded shape.
                    val segments = ElmebexSegment.ElmebexTransitSegment(stops[0].departureTime, stops.last().arrivalTime, 0L, distance,
                        stops, coords?.first, coords?.second, routeLine, fineInfo).run {
                        arrayOf<ElmebexSegment>(this)
                    }
                    val pathInfo = ElmebexPathInfo(null, null, segments[0].endTime,
                        segments.last().startTime, segments.fold(0L) { r, it -> r + it.distance }, 0L, false, segments)
                    val vehicle = th.entry.vehicle?.let { TransitPathMapper.toVehicleInfo(database, it, th.references) }
                    // The accessibility value is 3 when the trip is wheelchair accessible, 1 when
                    // it is not, and 0 when the trip is missing from the references.
                    val accessibility = th.references.trips[th.entry.tripId]?.let { if (it.wheelchairAccessible) 3 else 1 } ?: 0
                    val alerts = buildAlerts(th.entry.alertIds, th.references, null, 0L)
                    // The position stays −1 unless the vehicle's stop is found among the segment
                    // stops. Otherwise it becomes that stop's index, and for the INCOMING_AT and
                    // IN_TRANSIT_TO statuses it is pulled back toward the previous stop. For
                    // example, index 4 at 30 % gives 4 + 0.3 − 1 = 3.3.
                    var segment = -1f

                    th.entry.vehicle?.let { entryVehicle ->
                        val vehicleStopId = entryVehicle.stopId
                        val status = entryVehicle.status
                        val stopDistancePercent = entryVehicle.stopDistancePercent
                        if (vehicleStopId != null && status != null && stopDistancePercent != null) {
                            val referenceStop = vehicleStopId.asRemoteId(::StopId)
                            val segmentIndex = segments[0].stops.indexOfFirst { it.stop != null && referenceStop == it.stop!!.id }
                            segment = segmentIndex.toFloat()

                            if (segment > -1) {
                                when (status) {
                                    "INCOMING_AT", "IN_TRANSIT_TO" -> segment += (stopDistancePercent / 100f) - 1
                                    else -> {}
                                }
                            }
                        }
                    }
                    TripDetailsResponse(pathInfo, alerts.toTypedArray(), accessibility, vehicle, offset, segment)
                }
            }
        }
    }

    /**
     * Origin and destination are keyed with DistanceUtils.toKey, and a missing name becomes an
     * empty string. A time mode of 3 is passed to planTrip as a boolean flag. Structured planner
     * errors become TripPlanResponse codes; any other failure falls through to the usual HTTP
     * error mapping.
     */
    fun tripPlan(request: TripPlanRequest): TransitResponse2 {
        val from = request.origin
        val fromKey = DistanceUtils.toKey(from)
        val fromName = from.name ?: ""
        val fromDesc = from.description

        val to = request.destination
        val toKey = DistanceUtils.toKey(to)
        val toName = to.name ?: ""
        val toDesc = to.description

        val response = client.planTrip(
            request, true, 5,
            request.config.accessibleOnly,
            request.time, request.timeMode == 3,
            fromKey,
            fromName, fromDesc,
            "$fromName::$fromKey",
            toKey,
            toName, toDesc,
            "$toName::$toKey",
            "WALK,TRANSIT",
        )
        return when (response) {
            is ApiResult.NotModifiedResult -> ErrorResponse2(1000)
            is ApiResult.ErrorResult -> {
                val data = response.payload
                val error = data?.entry?.error
                if (error != null) {
                    val messages = error.messages
                    if (messages != null) {
                        when {
                            // Both words are checked first, so a message naming both endpoints
                            // yields 12 rather than 10 or 11. Messages containing neither word
                            // fall through to the HTTP error mapping below.
                            messages.contains("from") && messages.contains("to") ->
                                return TripPlanResponse(ArrayList(), 12)
                            messages.contains("from") ->
                                return TripPlanResponse(ArrayList(), 10)
                            messages.contains("to") ->
                                return TripPlanResponse(ArrayList(), 11)
                        }
                    } else {
                        // These two planner error codes are matched only when the error carries no
                        // messages; other codes use the HTTP mapping.
                        if (error.code == "NO_TRANSIT_TIMES") return TripPlanResponse(ArrayList(), 20)
                        if (error.code == "PATH_NOT_FOUND") return TripPlanResponse(ArrayList(), 0)
                    }
                }
                when (response.errorCode) {
                    444 -> ErrorResponse2(1002)
                    445 -> ErrorResponse2(1003)
                    else -> ErrorResponse2(1002)
                }
            }
            is ApiResult.SuccessResult -> {
                val data = response.data
                val itineraries = arrayListOf<ElmebexPathInfo>()
                val plan = data.entry.plan
                val planItineraries = plan?.itineraries
                if (plan != null && planItineraries != null) {
                    // A limit of 0 or less means no limit. For example, 7 itineraries with limit 0
                    // give 7, and with limit 3 give 3.
                    val maxEntries = minOf(when {
                        request.limit <= 0 -> Int.MAX_VALUE
                        else -> request.limit
                    }, planItineraries.size)
                    if (maxEntries > 0) {
                        for (i in 0 until maxEntries) {
                            val itinerary = planItineraries[i]
                            itineraries += TransitPathMapper.toPathInfo(database, plan.from,
                                plan.to, itinerary, data.references)
                        }
                    }
                }
                // A successful response without a plan or itineraries still returns an empty list
                // with code 0.
                TripPlanResponse(itineraries, 0)
            }
        }
    }

    /**
     * Trip ids take precedence over route ids, and when neither is given the vehicles are looked
     * up by area. In the trip and route branches, the first NotModified or error result ends the
     * whole request, and vehicles already gathered are discarded. wait holds the server timestamp
     * of the last successful call.
     */
    fun vehicles(request: RouteRequestImpl): TransitResponse2 {
        val tripIds = request.trips
        val routeIds = request.routes
        if (tripIds != null) {
            val vehicles = arrayListOf<Trip>()
            var wait = 0L
            for (tripId in tripIds) {
                // Trips and routes from feeds outside allowedIds are skipped without any call.
                if (!isKnownTrip(tripId)) continue
                val response = client.tripDetails(request, IdCodec.encode(tripId), tripId.serviceDate)
                when (response) {
                    is ApiResult.NotModifiedResult -> return VehicleData(true,
                        ArrayList(), response.timestamp)
                    is ApiResult.ErrorResult -> {
                        return when (response.errorCode) {
                            444 -> ErrorResponse2(1002)
                            445 -> ErrorResponse2(1003)
                            else -> ErrorResponse2(1002)
                        }
                    }
                    is ApiResult.SuccessResult -> {
                        wait = response.timestamp
                        val data = response.data
                        // A trip whose details carry no vehicle adds nothing to the list.
                        data.entry.vehicle?.let { vehicle ->
                            vehicles += TransitPathMapper.toVehicleInfo(database, vehicle, data.references)
                        }
                    }
                }
            }
            return VehicleData(false, vehicles, wait)
        } else if (routeIds != null) {
            val vehicles = arrayListOf<Trip>()
            var wait = 0L
            for (routeId in routeIds) {
                if (!isKnownRoute(routeId)) continue
                val response = client.run {
                    val id = IdCodec.encode(routeId)
                    val url = "${buildUrl("vehicles-for-route.json")}&routeId=$id&related=false&includeReferences=true"
                    fetch(VehiclePositionsData::class.java, buildRequest(url, request))
                }
                when (response) {
                    is ApiResult.NotModifiedResult -> return VehicleData(true,
                        ArrayList(), response.timestamp)
                    is ApiResult.ErrorResult ->
                        return when (response.errorCode) {
                            444 -> ErrorResponse2(1002)
                            445 -> ErrorResponse2(1003)
                            else -> ErrorResponse2(1002)
                        }
                    is ApiResult.SuccessResult -> {
                        wait = response.timestamp
                        val data = response.data
                        for (vehicle in data.list) {
                            vehicles += TransitPathMapper.toVehicleInfo(database, vehicle, data.references)
                        }
                    }
                }
            }
            return VehicleData(false, vehicles, wait)
        } else {
            val latCenter = request.latitude
            val lonCenter = request.longitude
            val latSpanDegrees = request.latSpan
            val lonSpanDegrees = request.lonSpan
            val response = client.run {
                val timestamp = request.timestamp
                var url = "${buildUrl("vehicles-for-location.json")}&lat=$latCenter&lon=$lonCenter&latSpan=$latSpanDegrees&lonSpan=$lonSpanDegrees"
                // A positive timestamp lets the server answer NotModified, which is returned as an
                // empty list flagged as unchanged.
                if (timestamp > 0) url += "&ifModifiedSince=$timestamp"
                fetch(VehiclePositionsData::class.java, buildRequest(url, request))
            }
            return when (response) {
                is ApiResult.NotModifiedResult -> VehicleData(true, ArrayList(), response.timestamp)
                is ApiResult.ErrorResult -> when (response.errorCode) {
                    444 -> ErrorResponse2(1002)
                    445 -> ErrorResponse2(1003)
                    else -> ErrorResponse2(1002)
                }
                is ApiResult.SuccessResult -> {
                    val vehicles = arrayListOf<Trip>()
                    val data = response.data
                    for (vehicle in data.list) {
                        if (restrictToKnown) {
                            // Only the agency part of the vehicle id, up to the first '_', is
                            // checked against allowedIds.
                            val agencyId = vehicle.vehicleId.asRemoteId { agencyId, _ -> agencyId }
                            if (!allowedIds.contains(agencyId)) continue
                        }
                        vehicles += TransitPathMapper.toVehicleInfo(database, vehicle, data.references)
                    }
                    VehicleData(false, vehicles, response.timestamp)
                }
            }
        }
    }

    // Strips depot prefixes and " M" / " H" / " M+H" suffixes so headsign variants compare equal.
    fun trimHeadsign(headsign: String): String {
        // Each of the two prefixes is 12 characters long, including its trailing space.
        val removeFromFrontEnd = if (headsign.startsWith("GARÁZSMENET ") || headsign.startsWith("KOCSISZÍNBE ")) 12 else 0
        // The " M+H" suffix is tested first and removes 4 characters; " M" or " H" removes 2. For
        // example, "X M+H" becomes "X", while "X" is unchanged.
        val removeFromBackEnd = if (headsign.endsWith(" M+H")) 4 else if (headsign.endsWith(" M") || headsign.endsWith(" H")) 2 else 0
        return headsign.substring(removeFromFrontEnd, headsign.length - removeFromBackEnd)
    }

    /** Splits a remote id of the form "agency_id" at the first '_'. */
    private inline fun <T> String.asRemoteId(create: (agencyId: String, id: String) -> T): T {
        // Only the first '_' splits the string, so "a_b_c" gives agency "a" and id "b_c". A string
        // without '_' throws an AssertionError instead of returning.
        val separator = indexOf('_')
        if (separator == -1) {
            throw AssertionError("Invalid remote id $this: separator '_' not found in string")
        }
        return create(substring(0, separator), substring(separator + 1))
    }
}
