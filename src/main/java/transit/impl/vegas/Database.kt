/*
 * Wraps a native transit database, identified by a Long handle, and forwards stop, route, line,
 * path and departure queries to external functions that take that handle as their first argument.
 * On top of those calls it adds Kotlin-side logic: a station list that is filled once under a
 * lock, either from the database or built from stops that share a group id. It also adds a
 * nearby-place search that mixes stations with ungrouped stops, and name searches for stations and
 * stops. The native handle is released in finalize, so it stays valid only while this object is
 * reachable.
 */
package transit.impl.vegas

import app.bikerental.LocationComparator

import database.DatabaseOptions
import common.StopSorter

import ids.RouteId
import ids.StopId

import geo.DistanceUtils
import kotlin.collections.toList

import java.text.Collator
import java.util.Collections
import java.util.Comparator

import transit.api2.TimeFilter

import transit.api.StopGroup
import transit.api.StopIdsPlace

import transit.impl.vegas.model.NativeDatabaseInfo
import transit.impl.vegas.model.NativeRoute
import transit.impl.vegas.model.NativeRouteLine
import transit.impl.vegas.model.NativeStation
import transit.impl.vegas.model.NativeStop
import transit.impl.vegas.model.holders.StopDepartureHolder
import transit.model.Location
import transit.model.PathInfo
import transit.model.RouteCategory
import transit.model.Stop
import transit.model.views.LineDetails
import transit.model.views.Polyline
import transit.model.views.RouteDirection
import transit.model.views.RouteDirection2
import transit.model.views.RouteStop

import util.toGtfsId
import kotlin.collections.toMutableList

/**
 * The handle is passed unchanged to every native call. idResolver supplies the nameMapper used for
 * station descriptions, and toGtfsId receives this instance when it converts ids.
 */
class Database(@JvmField val handle: Long, val idResolver: DatabaseOptions) {
    external fun constructFinderImpl(handle: Long): Long

    external fun createTransitGraphImpl(handle: Long, dbHandle: Long, dbVersion: Int, bool: Boolean): Long

    /**
     * Called only from finalize in this class.
     */
    external fun destroyImpl(handle: Long)

    /**
     * Stays null until the first getStations call and is never cleared afterwards, so stations are
     * computed at most once per instance.
     */
    var stationCache: Array<NativeStation>? = null

    /**
     * Groups with more stop ids come first, and a null stopIds list counts as zero. For example, 3
     * stops against 2 gives 2 - 3 = -1, so the 3-stop group sorts earlier. Groups of equal size
     * are ordered by the default-locale Collator on their name.
     */
    class StationComparator : Comparator<StopGroup> {
        val collator = Collator.getInstance()
        override fun compare(first: StopGroup, second: StopGroup): Int {
            val len0 = first.stopIds.orEmpty().size
            val len1 = second.stopIds.orEmpty().size
            return if (len0 != len1) {
                len1 - len0
            } else {
                collator.compare(first.name, second.name)
            }
        }
    }

    // Builds stations from stops sharing the same non-zero group id (at least two stops per group)
    fun buildStations(): Array<NativeStation> =
        getAllStops().groupByTo(HashMap<Int, MutableList<NativeStop>>()) { it.groupId }
            .filter { it.key != 0 && it.value.count() >= 2 }
            .map { stops ->
                val latitude = stops.value.sumOf(Location::latitude) / stops.value.count()
                // The centre is the plain arithmetic mean of the member coordinates. For example,
                // two stops at latitudes 36.10 and 36.12 give 36.11.
                val longitude = stops.value.sumOf(Location::longitude) / stops.value.count()
                // Names pass through nameMapper before they go into a HashSet, so stops whose
                // mapped names match add that name only once. The set has no defined order, so the
                // order of the names in the description is not fixed.
                val distinctNames = stops.value
                    .mapTo(HashSet<String>()) { stop -> idResolver.nameMapper.mapName(stop.name) }
                val description = distinctNames.joinToString(separator = ", ")
                // Each built station gets the same constant 0 and null values in those positions.
                // Only the description, centre and member stops differ between stations.
                NativeStation(
                    0,
                    description,
                    null,
                    latitude,
                    longitude,
                    stops.value.toTypedArray(),
                    0
                )
            }.toTypedArray()

    // Falls back to stations built from grouped stops when the database provides none
    fun getStations(): Array<NativeStation> = synchronized(lock) {
        // The native list is tried first. Building from stops happens only when the native call
        // returns null; an empty array is kept as the result.
        if (stationCache == null)
            stationCache = getStationsImpl(handle)
        if (stationCache == null)
            stationCache = buildStations()
        // The value cannot be null here, because buildStations always returns an array.
        return@synchronized stationCache!!
    }

    /**
     * searchStops uses it to order each of its result buckets.
     */
    val stopSorter = StopSorter(this)
    val transitGraphs = ArrayList<TransitGraph>()
    /**
     * Guards the one-time fill of stationCache, so concurrent callers do not build stations twice.
     */
    val lock = Any()

    fun getStopById(id: Int) = getStopImpl(handle, id)
    /**
     * Makes one native lookup per id, and the result keeps the order of ids.
     */
    fun getStopsByIds(ids: IntArray) = Array(ids.size) {
        getStopImpl(handle, ids[it])
    }


    /**
     * The typed id is converted to its string form against this database before the native lookup.
     */
    fun getStopByGtfsId(stopId: StopId) = getStopForGtfsIdImpl(handle, stopId.toGtfsId(this))
    fun getNearestStop(lat: Double, lon: Double) = getNearestStopImpl(handle, lat, lon)
    fun getRouteById(id: Int) = getRouteImpl(handle, id)
    fun getRouteByGtfsId(routeId: RouteId) = getRouteForGtfsIdImpl(handle, routeId.toGtfsId(this))
    fun getDatabaseInfo() = getDatabaseInfoImpl(handle)

    fun getPathForLine(lineId: Int) = getPathForLineImpl(handle, lineId)

    fun getRoutesByIds(ids: IntArray) = Array(ids.size) {
        getRouteImpl(handle, ids[it])
    }

    fun getStopsCount() = getStopsCountImpl(handle)
    fun getVisibleRouteCategories() = getVisibleRouteCategoriesImpl(handle)

    /**
     * A null name filter is used here for the full stop list. searchStops makes the same native
     * call with a query string.
     */
    fun getAllStops() = getStopsImpl(handle, null)

    fun getDeparturesFor(
        lineIds: IntArray,
        stopIds: IntArray?,
        tf: TimeFilter,
        realTime: Boolean
    ): StopDepartureHolder {
        // All numeric fields are Ints passed by position, so the order must match
        // getDeparturesImpl. Swapping forwardTime and forwardCount would still compile.
        return getDepartures(
            lineIds,
            stopIds,
            tf.baseTimestamp,
            tf.forwardTime,
            tf.forwardCount,
            tf.backwardTime,
            tf.backwardCount,
            tf.continueMidnight,
            realTime
        )
    }

    external fun getDeparturesImpl(
        handle: Long,
        lineIds: IntArray,
        stopIds: IntArray?,
        baseTime: Int,
        forwardTime: Int,
        forwardCount: Int,
        backwardTime: Int,
        backwardCount: Int,
        continueMidnight: Boolean,
        useRealTime: Boolean
    ): StopDepartureHolder

    /**
     * Only adds the handle in front of the arguments.
     */
    fun getDepartures(
        lineIds: IntArray,
        stopIds: IntArray?,
        baseTime: Int,
        forwardTime: Int,
        forwardCount: Int,
        backwardTime: Int,
        backwardCount: Int,
        continueMidnight: Boolean,
        useRealTime: Boolean
    ) = getDeparturesImpl(
        handle,
        lineIds,
        stopIds,
        baseTime,
        forwardTime,
        forwardCount,
        backwardTime,
        backwardCount,
        continueMidnight,
        useRealTime
    )

    /**
     * Collects stations within distance, then only stops with group id 0. Stops that belong to a
     * group appear through their station rather than on their own.
     */
    fun getNearbyPlaces(location: Location, distance: Double): List<StopIdsPlace> {
        val result = ArrayList<StopIdsPlace>()
        result.addAll(getStations().filter { DistanceUtils.distanceTo(it, location) <= distance })
        result.addAll(getAllStops().filter { it.groupId == 0 && DistanceUtils.distanceTo(it, location) <= distance })
        // The combined list is ordered with LocationComparator around the query location.
        Collections.sort(
            result,
            LocationComparator(location, 1)
        )
        return result
    }

    fun searchStations(name: String?, sort: Boolean): List<StopGroup> {
        val stations = getStations()
        // An empty station list returns at once, so no filtering or sorting runs on it.
        if (stations.isEmpty())
            return stations.toList()
        val list =
            name?.let { list -> stations.filter { Native.INSTANCE.accentedFind(it.name, list) || Native.INSTANCE.accentedFind(it.description, list) } }
                ?: stations.toList()
        // Sorting is done in place, and only when the caller asks for it. Otherwise the filtered
        // list keeps the station order.
        if (sort && list.isNotEmpty()) {
            Collections.sort(list, StationComparator())
        }
        return list
    }


    // Orders matches starting with the query first, then other matches, then the remaining stops
    fun searchStops(name: String?, fuzzy: Boolean): List<Stop> {
        // The native call already filters by name. Without fuzzy, its order is returned unchanged.
        val array = getStopsImpl(handle, name)
        if (!fuzzy || array.isEmpty())
            return array.toList()
        // Copies into a mutable list, because the buckets are rebuilt into it below.
        val stops = array.copyOf().toMutableList()
        // Only queries longer than two characters are split into buckets. Shorter queries are just
        // sorted as a whole.
        if (name != null && name.length > 2) {
            // The capacities only preallocate space and do not limit bucket sizes.
            val s1 = ArrayList<NativeStop>(stops.size / 4 + 1)
            val s2 = ArrayList<NativeStop>(stops.size / 4 + 1)
            val s3 = ArrayList<NativeStop>(stops.size / 4 * 3 + 1)
            for (item in stops) {
                // For the query "main", "Main Street" starts at index 0 and goes to s1, while "Old
                // Main" goes to s2. A native match that accentedFind does not confirm goes to s3.
                if (Native.INSTANCE.accentedFind(item.name, name))
                    if (Native.INSTANCE.accentedIndexOf(item.name, name, 0) == 0) {
                        s1.add(item)
                    } else {
                        s2.add(item)
                    }
                else
                    s3.add(item)
            }
            // Each bucket is sorted on its own, so a prefix match always stays ahead of other
            // matches whatever the sorter's order.
            stopSorter.sort(s1);stopSorter.sort(s2);stopSorter.sort(s3)
            stops.clear()
            stops.addAll(s1)
            stops.addAll(s2)
            stops.addAll(s3)
        } else {
            stopSorter.sort(stops)
        }
        return stops
    }

    fun getBestMatchingLine(routeId: Int, lineIds: IntArray, startStop: String?) =
        getBestMatchingLineImpl(handle, routeId, lineIds, startStop)

    /**
     * Forwards the route ids and the date bounds unchanged to the native call.
     */
    fun getActiveLines(
        routeId: IntArray,
        fromDate: Int,
        toDate: Int
    ) = getActiveLinesOnDaysImpl(handle, routeId, fromDate, toDate)

    external fun getPathForTripImpl(handle: Long, id: Long): PathInfo
    external fun isLineGoesThroughStopImpl(handle: Long, id: Int, stop: Int): Boolean
    external fun getLinesForRoutesImpl(
        handle: Long,
        routeIds: IntArray,
        dateId: Int
    ): Array<NativeRouteLine>

    external fun getAllRoutesForStopsImpl(
        handle: Long,
        stopIds: IntArray
    ): Array<NativeRoute>

    external fun getRoutesInCategoryImpl(
        handle: Long,
        category: Int,
        filter: String?,
        subcategories: Boolean
    ): Array<NativeRoute>
    external fun getAllFeedIdsImpl(handle: Long): Array<String>
    external fun getStopForGtfsIdImpl(handle: Long, gtfsId: String): NativeStop
    external fun getNearestStopImpl(handle: Long, lat: Double, lon: Double): NativeStop
    external fun getRouteForGtfsIdImpl(handle: Long, gtfsId: String): NativeRoute
    external fun getDatabaseInfoImpl(handle: Long): NativeDatabaseInfo
    external fun getRelatedRoutesImpl(
        handle: Long,
        routeIds: IntArray,
        limit: Int
    ): Array<NativeRoute>

    external fun getRelatedStopsImpl(handle: Long, stopIds: IntArray): Array<NativeStop>
    external fun getVisibleRouteCategoriesImpl(handle: Long): Array<RouteCategory>
    external fun getAllShapesImpl(handle: Long): Array<Polyline>
    external fun getStopsCountImpl(handle: Long): Int
    external fun getPathForLineImpl(handle: Long, lineId: Int): PathInfo
    external fun getStopImpl(handle: Long, id: Int): NativeStop
    external fun getStopsImpl(handle: Long, name: String?): Array<NativeStop>
    external fun getBestMatchingRouteImpl(
        handle: Long,
        gtfsId: String,
        name: String?,
        shortName: String?
    ): NativeRoute

    external fun getBestMatchingLineImpl(
        handle: Long,
        routeId: Int,
        lineIds: IntArray,
        startStop: String?
    ): NativeRouteLine

    external fun getStationsImpl(handle: Long): Array<NativeStation>
    external fun getRouteImpl(handle: Long, id: Int): NativeRoute
    external fun getRoutesForStopsImpl(
        handle: Long,
        stopIds: IntArray,
        activeDate: Int
    ): Array<NativeRoute>
    external fun getDirectionsForRoutesImpl(
        handle: Long,
        routeIds: IntArray
    ): Array<RouteDirection>
    external fun getDirectionsForLinesImpl(
        handle: Long,
        lineIds: IntArray
    ): Array<RouteDirection2>
    external fun getInactiveDaysForRoutesImpl(
        handle: Long,
        routeIds: IntArray
    ): IntArray

    external fun getDayInfoImpl(handle: Long, forDate: Long): Int
    external fun getActiveLinesOnDaysImpl(
        handle: Long,
        routeId: IntArray,
        fromDate: Int,
        toDate: Int
    ): Array<NativeRouteLine>

    external fun getRouteLineImpl(handle: Long, lineId: Int): NativeRouteLine

    external fun getHeadsignAtImpl(handle: Long, lineId: Int, index: Int): String
    /**
     * Has no return value, so any result can appear only through the passed stops array or through
     * native state.
     */
    external fun adjustTimesForStopImpl(
        handle: Long,
        lineId: Int,
        stops: Array<RouteStop>,
        arrivalId: Int
    )
    external fun getLineDetailsForRoutesImpl(
        handle: Long,
        routeIds: IntArray
    ): Array<LineDetails>
    external fun findInitialStopForLinesImpl(
        handle: Long,
        routeIds: IntArray,
        lat: Double,
        long: Double
    ): NativeStop
    external fun findOppositeStopForLinesImpl(
        handle: Long,
        lineIds: IntArray,
        stop: Int
    ): NativeStop
    external fun getNearestStopOnLineImpl(
        handle: Long,
        lat: Double,
        long: Double,
        lineIds: IntArray,
        limit: Int
    ): NativeStop

    /**
     * Runs when the JVM finalizes this object, and its timing is up to the garbage collector. The
     * handle is destroyed at that point, so it must not be used through a copied handle value
     * afterwards.
     */
    fun finalize() {
        destroyImpl(handle)
    }
}
