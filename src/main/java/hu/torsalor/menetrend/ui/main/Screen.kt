/*
 * Defines the set of destinations in the main UI as a sealed hierarchy, where each subclass
 * carries the arguments for one destination and passes a fixed MainScreen constant up as kind.
 * Because the classes are data classes, two screens built from the same arguments compare equal.
 * The two classes that hold IntArray fields override equals and hashCode so that arrays are
 * compared by content. Companion factories marked @JvmStatic and fields marked @JvmField let Java
 * callers build and read screens without Kotlin accessors.
 */
package hu.torsalor.menetrend.ui.main

import ids.TripId
import ids.RouteId
import ids.StopId
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.Summary
import hu.torsalor.menetrend.ui.main.MainScreen.BIKE_STATIONS_LIST
import hu.torsalor.menetrend.ui.main.MainScreen.DIRECTIONS
import hu.torsalor.menetrend.ui.main.MainScreen.FAVORITES
import hu.torsalor.menetrend.ui.main.MainScreen.MAP
import hu.torsalor.menetrend.ui.main.MainScreen.NEWS
import hu.torsalor.menetrend.ui.main.MainScreen.PATH
import hu.torsalor.menetrend.ui.main.MainScreen.ROUTES_LIST
import hu.torsalor.menetrend.ui.main.MainScreen.SCHEDULE_DETAIL
import hu.torsalor.menetrend.ui.main.MainScreen.SEARCH
import hu.torsalor.menetrend.ui.main.MainScreen.STATIONS
import hu.torsalor.menetrend.ui.main.MainScreen.STOPS_LIST
import hu.torsalor.menetrend.ui.main.MainScreen.STOP_DETAIL
import hu.torsalor.menetrend.ui.main.MainScreen.TRIP_DETAIL
import hu.torsalor.menetrend.ui.main.MainScreen.OBRENIA_DETAILS
import transit.model.Location
import transit.model.PathInfo
import transit.model.Place

/**
 * The kind value is fixed by each subclass's super call, so a screen's kind always matches its
 * subclass.
 */
sealed class Screen(@JvmField val kind: MainScreen) {
    data class NewsScreen(@JvmField val regionId: String): Screen(NEWS)

    data class StationsScreen(@JvmField val regionId: String): Screen(STATIONS)

    data class SearchScreen(@JvmField val regionId: String): Screen(SEARCH)

    /**
     * With the defaults, a caller can pass only regionId, which gives folderId 0L and folderName
     * null. The generated equals still compares all three fields plus regionId.
     */
    data class FavoritesScreen(@JvmField val regionId: String, @JvmField val folderId: Long = 0L, @JvmField val folderName: String? = null): Screen(FAVORITES)

    data class RoutesListScreen(@JvmField val regionId: String, @JvmField val filter: String?): Screen(ROUTES_LIST)

    /**
     * The mode field is a free string, and ofNearby is the only factory shown that sets it.
     */
    data class StopsListScreen(@JvmField val regionId: String, @JvmField val mode: String, @JvmField val filter: String?, @JvmField val location: Place?): Screen(STOPS_LIST) {
        companion object {
            /**
             * For example, ofNearby("r", null, p) yields StopsListScreen("r", "nearby", null, p).
             */
            @JvmStatic
            fun ofNearby(regionId: String, filter: String?, location: Place?) =
                StopsListScreen(regionId, "nearby", filter, location)
        }
    }

    data class BikeStationsListScreen(@JvmField val regionId: String): Screen(BIKE_STATIONS_LIST)

    /**
     * The generated data-class equals would compare IntArray fields by reference, so equals and
     * hashCode are overridden below. Every argument after nativeRouteIds defaults to null.
     */
    data class ScheduleDetailScreen(
        @JvmField val regionId: String,
        @JvmField val nativeRouteIds: IntArray,
        @JvmField val searchResults: IntArray? = null,
        @JvmField val nativeStopId: Int? = null,
        @JvmField val directionId: Int? = null,
        @JvmField val startTime: Long? = null,
        @JvmField val showAllDay: Boolean? = null,
        @JvmField val selectClosestStop: Boolean? = null,
    ): Screen(SCHEDULE_DETAIL) {
        companion object {
            /**
             * Wraps the single route id in a one-element array and leaves searchResults,
             * showAllDay and selectClosestStop null. For example, of("r", 5, 7, 1, null) gives
             * nativeRouteIds [5], nativeStopId 7 and directionId 1.
             */
            @JvmStatic
            fun of(
                regionId: String,
                nativeRouteId: Int,
                nativeStopId: Int,
                directionId: Int,
                startTime: Long?,
            ) = ScheduleDetailScreen(
                regionId = regionId,
                nativeRouteIds = intArrayOf(nativeRouteId),
                nativeStopId = nativeStopId,
                directionId = directionId,
                startTime = startTime,
            )
        }

        // Compares array contents; regionId is not part of equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ScheduleDetailScreen

            // Two separately built arrays [5] and [5] pass this check, whereas == on IntArray
            // would fail.
            if (!nativeRouteIds.contentEquals(other.nativeRouteIds)) return false
            // A null searchResults matches only another null, and two non-null arrays must hold
            // the same elements.
            if (searchResults != null) {
                if (other.searchResults == null) return false
                if (!searchResults.contentEquals(other.searchResults)) return false
            } else if (other.searchResults != null) return false
            if (nativeStopId != other.nativeStopId) return false
            if (directionId != other.directionId) return false
            if (startTime != other.startTime) return false
            if (showAllDay != other.showAllDay) return false
            if (selectClosestStop != other.selectClosestStop) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is built from the same fields that equals checks, with contentHashCode
            // standing in for contentEquals, so equal screens hash alike. Each null field adds 0
            // before the next multiply by 31.
            var result = nativeRouteIds.contentHashCode()
            result = 31 * result + (searchResults?.contentHashCode() ?: 0)
            result = 31 * result + (nativeStopId ?: 0)
            result = 31 * result + (directionId ?: 0)
            result = 31 * result + (startTime?.hashCode() ?: 0)
            result = 31 * result + (showAllDay?.hashCode() ?: 0)
            result = 31 * result + (selectClosestStop?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * List equality is structural, so the generated equals and hashCode work without an override,
     * and unlike the overridden classes they include regionId.
     */
    data class StopDetailScreen(
        @JvmField val regionId: String,
        @JvmField val stopIds: List<StopId>,
        @JvmField val startTime: Long? = null,
    ): Screen(STOP_DETAIL) {
        /**
         * Wraps one stop id in a single-element list, so StopDetailScreen("r", s) equals
         * StopDetailScreen("r", listOf(s)).
         */
        constructor(
            regionId: String,
            stopId: StopId,
            startTime: Long? = null,
        ): this(regionId, listOf(stopId), startTime)
    }

    /**
     * None of the parameters has a default, so every caller must pass all five, including nulls.
     */
    data class DirectionsScreen(
        @JvmField val regionId: String,
        @JvmField val source: Place?,
        @JvmField val destination: Place?,
        @JvmField val startTime: Long?,
        @JvmField val arrivalTime: Long?,
    ): Screen(DIRECTIONS) {
        companion object {}
    }

    data class PathScreen(
        @JvmField val regionId: String,
        @JvmField val path: PathInfo,
        @JvmField val source: Place,
        @JvmField val destination: Place,
    ): Screen(PATH)

    /**
     * The generated equals covers every field, including regionId and the PathInfo through its own
     * equals.
     */
    data class TripDetailScreen(
        @JvmField val regionId: String,
        @JvmField val routeId: RouteId,
        @JvmField val tripId: TripId?,
        @JvmField val highlightedStopId: StopId?,
        @JvmField val nativeTripFlags: Int? = null,
        @JvmField val nativePath: PathInfo? = null,
        @JvmField val time: Long? = null,
    ): Screen(TRIP_DETAIL) {
        companion object {
            /**
             * The nativeTripFlags parameter is a non-null Int here, so screens built by this
             * overload always carry flags, while time stays null.
             */
            @JvmStatic
            fun create(
                regionId: String,
                routeId: RouteId,
                tripId: TripId?,
                nativeTripFlags: Int,
                nativePath: PathInfo?,
                highlightedStopId: StopId?,
            ) = TripDetailScreen(
                regionId = regionId,
                routeId = routeId,
                tripId = tripId,
                highlightedStopId = highlightedStopId,
                nativeTripFlags = nativeTripFlags,
                nativePath = nativePath,
            )

            /**
             * Only the four-parameter create can match this call, because the six-parameter
             * overload has no defaults for nativeTripFlags and nativePath. As a result,
             * nativeTripFlags, nativePath and time all stay null.
             */
            @JvmStatic
            fun createForTrip(
                regionId: String,
                routeId: RouteId,
                tripId: TripId,
            ) = create(regionId, routeId, tripId, highlightedStopId = null)

            fun create(
                regionId: String,
                routeId: RouteId,
                tripId: TripId,
                highlightedStopId: StopId?,
            ) = TripDetailScreen(
                regionId = regionId,
                routeId = routeId,
                tripId = tripId,
                highlightedStopId = highlightedStopId,
            )
        }
    }

    /**
     * Every argument except regionId has a default, so MapScreen("r") is an overview map with no
     * stops, routes or location.
     */
    data class MapScreen(
        @JvmField val regionId: String,
        @JvmField val mode: String = "overview",
        @JvmField val stopIds: List<StopId>? = null,
        @JvmField val nativeRouteIds: IntArray? = null,
        @JvmField val nativeLineIds: IntArray? = null,
        @JvmField val path: PathInfo? = null,
        @JvmField val nativeRouteId: Int? = null,
        @JvmField val knownLocations: ArrayList<Place>? = null,
        @JvmField val location: Location? = null,
        @JvmField val address: String? = null,
        @JvmField val zoom: Int? = null,
    ): Screen(MAP) {
        companion object {
            /**
             * Builds the same value as MapScreen(regionId, stopIds = stopIds), because mode
             * already defaults to "overview".
             */
            @JvmStatic
            fun createOverview(
                regionId: String,
                stopIds: List<StopId>,
            ) = MapScreen(
                regionId = regionId,
                mode = "overview",
                stopIds = stopIds,
            )
        }

        // Compares array contents; regionId is not part of equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as MapScreen

            // The list-typed fields stopIds and knownLocations compare element by element through
            // List equals. Only the IntArray fields need the explicit null and contentEquals
            // handling below.
            if (mode != other.mode) return false
            if (stopIds != other.stopIds) return false
            if (nativeRouteIds != null) {
                if (other.nativeRouteIds == null) return false
                if (!nativeRouteIds.contentEquals(other.nativeRouteIds)) return false
            } else if (other.nativeRouteIds != null) return false
            if (nativeLineIds != null) {
                if (other.nativeLineIds == null) return false
                if (!nativeLineIds.contentEquals(other.nativeLineIds)) return false
            } else if (other.nativeLineIds != null) return false
            if (path != other.path) return false
            if (nativeRouteId != other.nativeRouteId) return false
            if (knownLocations != other.knownLocations) return false
            if (location != other.location) return false
            if (address != other.address) return false
            if (zoom != other.zoom) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash starts from mode, which is never null, and then folds in the remaining
            // fields in the same order that equals checks them.
            var result = mode.hashCode()
            result = 31 * result + (stopIds?.hashCode() ?: 0)
            result = 31 * result + (nativeRouteIds?.contentHashCode() ?: 0)
            result = 31 * result + (nativeLineIds?.contentHashCode() ?: 0)
            result = 31 * result + (path?.hashCode() ?: 0)
            result = 31 * result + (nativeRouteId ?: 0)
            result = 31 * result + (knownLocations?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (address?.hashCode() ?: 0)
            result = 31 * result + (zoom ?: 0)
            return result
        }
    }

    /**
     * Holds no array fields, so the generated equals and hashCode compare all five properties,
     * regionId included.
     */
    data class ObreniaDetailsScreen(
        @JvmField val regionId: String,
        @JvmField val mode: String,
        @JvmField val source: Place,
        @JvmField val destination: Place,
        @JvmField val summary: Summary?,
    ): Screen(OBRENIA_DETAILS)
}
