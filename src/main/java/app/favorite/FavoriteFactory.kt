/*
 * Builds new stop and route favorites from what a screen has loaded, each with a fresh
 * FavoriteBase. Both keep the database's native ids for fast lookup, alongside the stable ids,
 * feed-qualified keys, names and locations a later database can be matched against. The feed key
 * comes from ScriptUtils.formatFeedKey and the database's feed id.
 */
package app.favorite

import app.geo.model.SimpleLocation
import s.ScriptUtils
import transit.api.Route
import transit.impl.vegas.Database
import transit.model.Location
import transit.model.Stop

/**
 * New favorites of what a screen shows, with the ids and the texts that let a later timetable
 * rebind them (see the deserializers of [StopFavorite] and [RouteFavorite]).
 */
object FavoriteFactory {

    /**
     * A favorite of the stop screen's stops; null when none is loaded.
     */
    @JvmStatic
    fun forStops(database: Database, stops: List<Stop>?): StopFavorite? {
        // A null or empty list gives null, so no stop favorite is ever made with zero stops.
        if (stops.isNullOrEmpty()) return null
        // Read once, then used for every stop's key.
        val feedId = database.idResolver.feedId
        // Native ids, feed keys and locations each take one entry per stop, in the list's order; a
        // stop with no id gets a null feed key.
        return StopFavorite(
            FavoriteBase(),
            ArrayList(stops.mapNotNull { it.id }),
            stops.map { it.nativeId }.toIntArray(),
            stops.map { stop -> stop.id?.let { ScriptUtils.formatFeedKey(it, feedId) } }.toTypedArray(),
            stops.map { SimpleLocation(it.latitude, it.longitude) }.toTypedArray<Location>()
        )
    }

    /**
     * A favorite of the routes' departures at [stop] in the direction [directionId] (a line id of
     * the routes); null while the route screen has not loaded its routes or stop.
     */
    @JvmStatic
    fun forRoute(database: Database, routes: Array<out Route?>?, nativeRouteIds: IntArray, directionId: Int, stop: Stop?): RouteFavorite? {
        // Only a null array or stop gives null; an empty routes array still produces a favorite
        // with no routes.
        if (routes == null || stop == null) return null
        // Null entries are dropped, so names, long names and the all-null descriptions all match
        // the loaded routes in size and order; nativeRouteIds is kept as passed.
        val loaded = routes.filterNotNull()
        // The direction's text as the timetable words it, which a later timetable matches against.
        val direction = database.getDirectionsForRoutesImpl(database.handle, nativeRouteIds).firstOrNull { it.id == directionId }
        // When no direction has directionId, directionHelper is null; otherwise label and headsign
        // are joined by "#####", so label A with headsign B becomes "A#####B".
        return RouteFavorite(
            base = FavoriteBase(),
            stopId = stop.id,
            routeIds = loaded.mapNotNull { it.id },
            nativeRouteIds = nativeRouteIds,
            nativeStopId = stop.nativeId,
            nativeDirectionId = directionId,
            routeNames = loaded.map { it.name }.toTypedArray(),
            routeLongNames = loaded.map { it.description }.toTypedArray(),
            routeDescriptions = arrayOfNulls(loaded.size),
            directionHelper = direction?.let { "${it.label}#####${it.headsign}" },
            stopLocation = SimpleLocation(stop.latitude, stop.longitude),
            stopGtfsId = stop.id?.let { ScriptUtils.formatFeedKey(it, database.idResolver.feedId) }
        )
    }
}
