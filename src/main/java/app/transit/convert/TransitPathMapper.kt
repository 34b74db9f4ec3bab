/*
 * Converts trip-plan and vehicle responses from the ElmeBex API into model objects. It resolves
 * stops and routes against a local Database where it can, and otherwise builds values from the
 * response. toPathInfo walks the itinerary's legs in order and turns each one into a walk or
 * transit segment. It calls toPlace for every stop and toRouteInfo when a route is not in the
 * database. Remote ids are split at their first '_' into two parts, and an id with no '_' raises
 * AssertionError. The object holds no state; merging and synthetic walk segments within one call
 * rely on a local record of the previous leg's segment class.
 */
package app.transit.convert

import transit.api.Itinerary
import transit.api.Route
import transit.api.Trip
import elmebex.parcel.ElmebexPathInfo
import elmebex.parcel.ElmebexRoute
import elmebex.parcel.ElmebexRouteLine
import elmebex.parcel.ElmebexSegment
import elmebex.parcel.ElmebexStop
import elmebex.parcel.ElmebexVehicle
import geometry.DistanceCalculator
import geometry.PolylineDecoder
import ids.TripId
import ids.RouteId
import ids.StopId
import ids.VehicleId
import app.geo.model.SimpleLocation
import app.geo.model.SimplePlace
import places.PlaceConstants
import transit.impl.elmebex.model2.entities.TransitTripPlanItinerary
import transit.impl.elmebex.model2.entities.TransitTripPlanStop
import transit.impl.elmebex.model2.entities.TransitVehicle
import transit.impl.elmebex.model2.responses.TransitReferences
import transit.impl.vegas.Database
import transit.impl.vegas.model.NativeRoute
import transit.impl.vegas.model.NativeStop
import transit.model.PathInfo
import transit.model.Place
import transit.model.RouteLine
import kotlin.math.roundToLong

/**
 * Stateless mapper from ElmeBex API responses to the in-memory transit model.
 */
object TransitPathMapper {

    /**
     * Map a trip plan -- from or to coordinate plus the chosen itinerary -- into a [PathInfo].
     */
    fun toPathInfo(
        database: Database,
        from: TransitTripPlanStop,
        to: TransitTripPlanStop,
        itinerary: TransitTripPlanItinerary,
        references: TransitReferences
    ): ElmebexPathInfo {
        // segments is built in leg order: walk merging may pop its last entry, and synthetic walk
        // segments may be pushed before a transit segment.
        val segments: MutableList<ElmebexSegment> = ArrayList()
        // Class recorded for the previous leg, or null before the first leg. Both branches of the
        // mode switch set it, so it is non-null after any leg.
        var previousClass: Class<*>? = null
        for (i in itinerary.legs.indices) {
            val leg = itinerary.legs[i]
            var startTime = leg.startTime
            var endTime = leg.endTime
            var duration = leg.departureDelay + leg.arrivalDelay
            // Leg distance is rounded to whole units: 12.5 becomes 13 and 12.4 becomes 12. Walk
            // legs recompute it when the result is less than 1.
            var distance = leg.distance.roundToLong()
            // Capacity covers the origin, every intermediate stop and the destination.
            val stopList = ArrayList<ElmebexStop>(leg.intermediateStops.size + 2)
            // Origin stop: the second time falls back to arrival when departure is 0, so 0 is
            // treated as absent. For example, departure 0 and arrival 1000 gives 1000.
            stopList.add(
                ElmebexStop(
                    toPlace(database, leg.from),
                    leg.startTime,
                    if (leg.from.departure != 0L) leg.from.departure else leg.from.arrival,
                    false,
                    false
                )
            )
            for (intermediateStop in leg.intermediateStops) {
                stopList.add(
                    ElmebexStop(
                        toPlace(database, intermediateStop),
                        intermediateStop.arrival,
                        intermediateStop.departure,
                        false,
                        false
                    )
                )
            }
            // Destination stop: arrival and departure each fall back to the other when it is 0, so
            // a stop with only arrival 5000 gets 5000 for both.
            stopList.add(
                ElmebexStop(
                    toPlace(database, leg.to),
                    if (leg.to.arrival != 0L) leg.to.arrival else leg.to.departure,
                    if (leg.to.departure != 0L) leg.to.departure else leg.to.arrival,
                    false,
                    false
                )
            )
            val stops: Array<ElmebexStop> = stopList.toTypedArray()
            val legGeometry = leg.legGeometry
            var latitudes: DoubleArray?
            var longitudes: DoubleArray?
            if (legGeometry != null) {
                // Decoded shape points are split into parallel latitude and longitude arrays of
                // equal length. Without geometry both stay null and are passed on unchanged to the
                // segment.
                val decoded = PolylineDecoder.decode(legGeometry.points)
                latitudes = DoubleArray(decoded.size)
                longitudes = DoubleArray(decoded.size)
                for (j in decoded.indices) {
                    latitudes[j] = decoded[j].latitude
                    longitudes[j] = decoded[j].longitude
                }
            } else {
                latitudes = null
                longitudes = null
            }
            val fareId = leg.tripId
            val validOn = leg.serviceDate
            val fare = if (fareId != null && validOn != null) {
                // The trip id is split at the first '_' only, so "1_A_2" gives "1" and "A_2". A
                // trip id is built only when both the id and the service date are present.
                val separator = fareId.indexOf('_')
                if (separator == -1) {
                    throw AssertionError("Invalid remote id $fareId: separator '_' not found in string")
                }
                TripId(fareId.substring(0, separator), fareId.substring(separator + 1), validOn)
            } else null
            val segment = when (leg.mode) {
                "WALK", "BICYCLE" -> {
                    // A rounded distance of 0 is taken as missing and replaced by the length of
                    // the decoded shape.
                    if (distance < 1) {
                        distance = DistanceCalculator.pathLength(latitudes, longitudes)
                    }
                    val segmentStops: Array<ElmebexStop>
                    // Consecutive walk legs are merged into one walk segment
                    if (previousClass != null && Itinerary.ItineraryLeg::class.java.isAssignableFrom(
                            previousClass
                        )
                    ) {
                        // The previous segment is removed and replaced by one merged segment. It
                        // keeps the earlier start time and sums durations and distances, while
                        // endTime stays this leg's.
                        val previousSegment = segments[segments.size - 1]
                        segments.removeAt(segments.size - 1)
                        startTime = previousSegment.startTime
                        duration += previousSegment.duration
                        distance += previousSegment.distance
                        // The merged segment keeps two stops only: the first stop of the previous
                        // segment and the last stop of this leg, so intermediate stops are
                        // dropped. firstLeg is asserted non-null here.
                        val previousLeg = previousSegment.firstLeg!!
                        val finalLeg = stops[stops.size - 1]
                        segmentStops = arrayOf<ElmebexStop>(
                            ElmebexStop(
                                previousLeg.place,
                                previousLeg.arrivalTime,
                                previousLeg.departureTime,
                                false,
                                false
                            ),
                            ElmebexStop(
                                finalLeg.place,
                                finalLeg.arrivalTime,
                                finalLeg.departureTime,
                                false,
                                false
                            )
                        )
                        // Append this walk's shape points to the previous walk's
                        latitudes = DistanceCalculator.concat(previousSegment.distances, latitudes)
                        longitudes = DistanceCalculator.concat(previousSegment.shape, longitudes)
                    } else {
                        segmentStops = stops
                    }
                    ElmebexSegment.ElmebexWalkSegment(
                        startTime,
                        endTime,
                        duration,
                        distance,
                        segmentStops,
                        latitudes,
                        longitudes
                    ).also {
                        // Recorded so the next leg can decide whether to merge with this one or
                        // insert a connecting walk.
                        previousClass = ElmebexSegment.ElmebexWalkSegment::class.java
                    }
                }
                else -> {
                    val lineId = leg.routeId
                    // Uses the same first-'_' split as trip ids. A missing route id yields no
                    // route, and so no line.
                    val routeId = if (lineId != null) {
                        val separator = lineId.indexOf('_')
                        if (separator == -1) {
                            throw AssertionError("Invalid remote id $lineId: separator '_' not found in string")
                        }
                        RouteId(lineId.substring(0, separator), lineId.substring(separator + 1))
                    } else null
                    // The database is consulted first, and toRouteInfo is the fallback, which may
                    // also return null. The !! holds because routeId is non-null only when
                    // leg.routeId was.
                    val route: Route? = when {
                        routeId == null -> null
                        else ->
                            database.getRouteByGtfsId(routeId)
                                ?: toRouteInfo(database, leg.routeId!!, routeId, references)
                    }

                    val line: RouteLine? = when {
                        route == null -> null
                        else -> {
                            // Collects native ids of the leg's stops in order from origin to
                            // destination. Places without a stop are skipped, so the array may be
                            // shorter than stops.
                            val stopIds: MutableList<Int> = mutableListOf()
                            for (platform in stops) {
                                val stop = platform.stop
                                if (stop != null) {
                                    stopIds += stop.nativeId
                                }
                            }
                            val stopIdsArray = stopIds.toIntArray()
                            // A database route is matched to its best line using those stop ids.
                            // Any other route gets a line built from itself and its name.
                            when (route) {
                                is NativeRoute -> database.getBestMatchingLine(route.nativeId, stopIdsArray, null)
                                else -> ElmebexRouteLine(route, route.name)
                            }
                        }
                    }
                    // The i - 1 index below is in range, because previousClass is non-null only
                    // after an earlier leg has set it.
                    if (previousClass != null && Itinerary.RoutedItinerary::class.java.isAssignableFrom(
                            previousClass
                        )
                    ) {
                        // Generate intermediate Walk segment between transit segments
                        val lastLeg = itinerary.legs[i - 1]
                        // The connecting walk runs from the previous leg's end to this leg's
                        // start. For example, 1000 to 1300 gives duration 300, with distance 0 and
                        // one stop at this leg's origin.
                        var walkStartTime = lastLeg.endTime
                        val walkEndTime = leg.startTime
                        val walkStops: Array<ElmebexStop> = arrayOf(
                            ElmebexStop(
                                toPlace(database, leg.from),
                                walkStartTime,
                                walkEndTime,
                                false,
                                false
                            )
                        )
                        segments += ElmebexSegment.ElmebexWalkSegment(
                            walkStartTime,
                            walkEndTime,
                            walkEndTime - walkStartTime,
                            0,
                            walkStops,
                            null,
                            null
                        )
                    } else if (previousClass == null) {
                        // Generate starting Walk segment when starting with a transit segment
                        val startWalkTime = itinerary.startTime
                        // A zero-length walk at the first stop and the itinerary start time, so
                        // the segment list begins with a walk segment.
                        val walkStops: Array<ElmebexStop> = arrayOf(
                            ElmebexStop(
                                stops[0].place,
                                startWalkTime,
                                startWalkTime,
                                false,
                                false
                            )
                        )
                        segments += ElmebexSegment.ElmebexWalkSegment(
                            startWalkTime,
                            startWalkTime,
                            0,
                            0,
                            walkStops,
                            null,
                            null
                        )
                    }
                    // Without a resolved line, the leg is kept as a walk segment that still
                    // carries this leg's stops, times and shape.
                    val segment: ElmebexSegment =
                        if (line != null) ElmebexSegment.ElmebexTransitSegment(
                            startTime,
                            endTime,
                            duration,
                            distance,
                            stops,
                            latitudes,
                            longitudes,
                            line,
                            fare
                        )
                        else ElmebexSegment.ElmebexWalkSegment(
                            startTime,
                            endTime,
                            duration,
                            distance,
                            stops,
                            latitudes,
                            longitudes
                        )
                    // Set after every non-walk mode, whichever segment type was built above.
                    previousClass = ElmebexSegment.ElmebexTransitSegment::class.java
                    segment
                }
            }
            segments += segment
        }
        // Sums the distances of the segments collected so far. The synthetic walk segments all
        // carry distance 0, so they add nothing.
        var totalDistance: Long = 0
        for (segment in segments) {
            totalDistance += segment.distance
        }
        // previousClass!! cannot fail here: a non-empty list means at least one leg ran and set
        // it. The check tests the class recorded for the last leg, not the stored segment.
        if (!segments.isEmpty() && Itinerary.RoutedItinerary::class.java.isAssignableFrom(
                previousClass!!
            )
        ) {
            val lastSegment = segments[segments.size - 1]
            // Every segment built above has at least one stop, so the last stop of the last
            // segment exists. Its place anchors the zero-length ending walk.
            val endStop: Place = lastSegment.stops.lastOrNull()?.place!!
            // Generate ending Walk segment when ending with a transit segment
            val endWalkTime = itinerary.endTime
            val walkStops: Array<ElmebexStop> = arrayOf(
                ElmebexStop(
                    endStop,
                    endWalkTime,
                    endWalkTime,
                    false,
                    false
                )
            )
            segments += ElmebexSegment.ElmebexWalkSegment(
                endWalkTime,
                endWalkTime,
                0,
                0,
                walkStops,
                null,
                null
            )
        }
        // from and to are resolved like any other stop, so stops known to the database come from
        // there.
        val start = toPlace(database, from)
        val end = toPlace(database, to)
        // Start time, end time and walk distance come from the itinerary itself, not from the
        // segments. The walk distance is rounded like leg distances.
        return ElmebexPathInfo(
            start,
            end,
            itinerary.startTime,
            itinerary.endTime,
            totalDistance,
            itinerary.walkDistance.roundToLong(),
            false,
            segments.toTypedArray()
        )
    }

    /**
     * Map a stop reference from a trip plan into a [Place].
     */
    fun toPlace(database: Database, stop: TransitTripPlanStop): Place {
        // A present stop id is split at the first '_' and looked up in the database. When the id
        // is absent or the lookup gives no stop, a SimplePlace is built from the response's
        // coordinates and name, with a null last argument.
        val stopIdText = stop.stopId
        val stopId: StopId? = if (stopIdText != null) {
            val separator = stopIdText.indexOf('_')
            if (separator == -1) {
                throw AssertionError("Invalid remote id $stopIdText: separator '_' not found in string")
            }
            StopId(stopIdText.substring(0, separator), stopIdText.substring(separator + 1))
        } else null
        val stopIdentity: NativeStop? = stopId?.let { database.getStopByGtfsId(it) }
        val identity: Place = stopIdentity ?: SimplePlace(stop.lat, stop.lon, stop.name, null)
        return identity
    }

    /**
     * Map a ElmeBex transit vehicle into a [Trip].
     */
    fun toVehicleInfo(
        database: Database,
        vehicle: TransitVehicle,
        references: TransitReferences
    ): Trip {
        val position = vehicle.location
        val idText = vehicle.vehicleId
        // Unlike the optional route and trip ids, the vehicle id is always parsed, so a vehicle id
        // with no '_' fails the whole mapping.
        val idSeparator = idText.indexOf('_')
        if (idSeparator == -1) {
            throw AssertionError("Invalid remote id $idText: separator '_' not found in string")
        }
        val id = VehicleId(idText.substring(0, idSeparator), idText.substring(idSeparator + 1))
        // A missing position maps to the shared unknown-location constant rather than to null.
        val location = if (position == null) PlaceConstants.UNKNOWN_LOCATION else SimpleLocation(
            position.lat,
            position.lon
        )
        // An absent bearing becomes NaN and an absent update time becomes 0, so callers test for
        // those values instead of null.
        val bearing = vehicle.bearing ?: Double.NaN
        val licensePlate = vehicle.licensePlate
        val vehicleModel = vehicle.model
        val label = vehicle.label
        val lastUpdateTime = vehicle.lastUpdateTime?.toLong() ?: 0L
        val routeIdText = vehicle.routeId
        val serviceId: RouteId? = if (routeIdText != null) {
            val separator = routeIdText.indexOf('_')
            if (separator == -1) {
                throw AssertionError("Invalid remote id $routeIdText: separator '_' not found in string")
            }
            RouteId(routeIdText.substring(0, separator), routeIdText.substring(separator + 1))
        } else null
        val fareId = vehicle.tripId
        val validOn = vehicle.serviceDate
        // A trip id needs both the id and the service date, as in toPathInfo.
        val fare = if (fareId != null && validOn != null) {
            val separator = fareId.indexOf('_')
            if (separator == -1) {
                throw AssertionError("Invalid remote id $fareId: separator '_' not found in string")
            }
            TripId(fareId.substring(0, separator), fareId.substring(separator + 1), validOn)
        } else null
        // Only a route found in the database is passed to the vehicle. With no route id, or no
        // match, it gets null.
        val nativeRoute =
            if (serviceId != null) database.getRouteByGtfsId(serviceId) else null
        val route = nativeRoute ?: references.routes[vehicle.routeId]
        val deviated = vehicle.deviated
        // Both flags come from exact string matches, so any other or missing congestion level or
        // status gives false.
        val fullyOccupied = "CONGESTION" == vehicle.congestionLevel
        val stopped = "STOPPED_AT" == vehicle.status
        return ElmebexVehicle(
            id,
            location,
            bearing,
            licensePlate,
            vehicleModel,
            label,
            nativeRoute,
            lastUpdateTime,
            serviceId,
            fare,
            deviated,
            fullyOccupied,
            stopped
        )
    }

    /**
     * Map an API route reference into a [ElmebexRoute] value.
     */
    fun toRouteInfo(
        database: Database,
        id: String,
        serviceId: RouteId,
        references: TransitReferences
    ): ElmebexRoute? {
        // Looked up by the raw id string, not by serviceId. The result is null when the route
        // reference, its agency id or the agency reference is missing, and the return inside the
        // lambda exits the whole method.
        val routeReference = references.routes[id]
        return routeReference?.let { route ->
            val agencyId = route.agencyId ?: return null
            val agencyReference = references.agencies[agencyId]
            agencyReference?.let { agency ->
                ElmebexRoute(serviceId, route, agency, database)
            }
        }
    }
}
