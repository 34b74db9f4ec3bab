/*
 * Restores a saved route-at-stop favorite from JSON. When the region binding reports that it needs
 * an update, it first re-resolves the native route, direction and stop ids against the current
 * database. Routes are matched by their stored names, the direction by a label/headsign helper
 * string or the stored id, and the stop by GTFS id or by the nearest stop on the line. The native
 * ids then drive the lookups that fill routeIds and stopId. toJson writes the native ids and the
 * name data back under the keys parse reads.
 */
package app.favorite

import s.ScriptUtils
import ids.RouteId
import ids.StopId
import org.json.JSONObject
import transit.impl.vegas.model.NativeStop
import transit.model.Location
import app.favorites3.FavoriteStoreException
import app.favorites3.RegionBindInfo
import util.StringDistance
import util.getGeoPoint
import util.getIntArray
import util.getOptionalString
import util.getStringArray
import util.putIntArray
import util.putStringArray
import util.toJson

data class RouteFavorite(
  override val base: FavoriteBase,

  val stopId: StopId?,

  val routeIds: List<RouteId>,

  @JvmField val nativeRouteIds: IntArray,

  @JvmField val nativeStopId: Int,

  val nativeDirectionId: Int,

  val routeNames: Array<String?>,

  val routeLongNames: Array<String?>,

  val routeDescriptions: Array<String?>,

  val directionHelper: String?,

  val stopLocation: Location,

  val stopGtfsId: String?
) : Favorite {

  companion object RouteFavoriteDeserializer : FavoriteDeserializer {
    override fun parse(json: JSONObject, regionBindInfo: RegionBindInfo): Favorite {
      // These are var because the update branch replaces them with ids resolved from the current
      // database.
      var routeIds = json.getIntArray("route_ids")
      var directionId = json.getInt("direction_id")
      var stopId = json.getInt("stop_id")
      val routeNames = json.getStringArray("route_names")
      val routeLongNames = json.getStringArray("route_long_names")
      val routeDescriptions = json.getStringArray("route_descriptions")
      var directionHelper = json.getOptionalString("direction_helper")?.takeIf { it.isNotEmpty() }
      val stopLocation = json.getGeoPoint("stop_location")
      var stopGtfsId = json.getOptionalString("stop_gtfs_id")?.takeIf { it.isNotEmpty() }

      if (regionBindInfo.needsUpdate()) {
        // complex import process, variables are modified

        // Match the stored route names against the database to get the current route ids
        if (routeNames.size != routeLongNames.size ||
          routeLongNames.size != routeDescriptions.size
        ) {
          throw FavoriteStoreException(
            "Route info size mismatch: ${routeNames.size} ${routeLongNames.size} ${routeDescriptions.size}"
          )
        }

        // Each stored name triple is matched to one best route, with null names passed as empty
        // strings. Unmatched entries are dropped and duplicates collapse through the set, so two
        // names that both resolve to native id 7 give [7].
        routeIds = regionBindInfo.database.run {
          routeNames.mapIndexed { index, routeName ->
            getBestMatchingRouteImpl(
              handle,
              routeName ?: "",
              routeLongNames[index]?.trim() ?: "",
              routeDescriptions[index]?.trim() ?: ""
            )?.nativeId
          }.filterNotNull().toSet().toList().toIntArray()
        }

        val directions = regionBindInfo.database.run {
          getDirectionsForRoutesImpl(handle, routeIds)
        }
        // With a helper string, this picks the direction whose "label#####headsign" text has the
        // smallest StringDistance to that helper.
        var bestDirection = directions.let { directions ->
          if (directionHelper != null && directions.isNotEmpty()) {
            directions.minBy {
              StringDistance.distance(directionHelper, "${it.label}#####${it.headsign}")
            }
          } else {
            null
          }
        }
        // Without a helper, or with no directions, it falls back to the stored direction id and
        // then to the first direction. With no directions at all the id becomes -1.
        if (bestDirection == null) {
          bestDirection = directions.find { direction ->
            direction.id == directionId
          } ?: directions.firstOrNull()
        }
        directionId = bestDirection?.id ?: -1
        // A helper is filled in only when none was stored, and it is then saved with the favorite
        // through toJson.
        if (directionHelper == null) {
          directionHelper = bestDirection?.run { "${label}#####${headsign}" }
        }

        // Look the stop up by GTFS id first, then fall back to the nearest stop on the line
        val stop: NativeStop? = (if (stopGtfsId == null) {
          null
        } else {
          regionBindInfo.database.getStopByGtfsId(ScriptUtils.parseFeedKey(
            regionBindInfo.database.idResolver.feedId,
            stopGtfsId
          ))
        }) ?: regionBindInfo.database.run {
          getNearestStopOnLineImpl(
            handle,
            stopLocation.latitude,
            stopLocation.longitude,
            routeIds,
            directionId
          )
        }
        // A GTFS id is derived from the resolved stop only when none was stored, and it is
        // formatted with the database's feed id.
        if (stopGtfsId == null) {
          stopGtfsId = stop?.id?.run {
            ScriptUtils.formatFeedKey(this, regionBindInfo.database.idResolver.feedId)
          }
        }
        // When no stop resolves, the native stop id falls back to 0.
        stopId = stop?.nativeId ?: 0
      }

      // This runs on both paths. Native ids unknown to the database drop out of routeIds and leave
      // stopId null.
      return RouteFavorite(
        base = FavoriteBase(json),
        routeIds = regionBindInfo.database.run {
          getRoutesByIds(routeIds)
            .mapNotNull { it?.id }
            .toList()
        },
        nativeRouteIds = routeIds,
        stopId = regionBindInfo.database.getStopById(stopId)?.id,
        nativeStopId = stopId,
        nativeDirectionId = directionId,
        directionHelper = directionHelper,
        routeNames = routeNames,
        routeLongNames = routeLongNames,
        routeDescriptions = routeDescriptions,
        stopLocation = stopLocation,
        stopGtfsId = stopGtfsId
      )
    }
  }


  /**
   * Computed once when the object is built: the favorite counts as removable only when at least
   * one route and the stop resolved.
   */
  override val isRemovable = routeIds.isNotEmpty() && stopId != null
  override val type = "route"


  /**
   * Native ids are stored rather than the resolved ids, together with the names, helper and GTFS
   * id that the update path needs to resolve them again.
   */
  override fun toJson(json: JSONObject) {
    base.toJson(json)
    json.putIntArray("route_ids", nativeRouteIds)
    json.put("direction_id", nativeDirectionId)
    json.put("stop_id", nativeStopId)
    json.putStringArray("route_names", routeNames)
    json.putStringArray("route_long_names", routeLongNames)
    json.putStringArray("route_descriptions", routeDescriptions)
    json.put("direction_helper", directionHelper)
    json.put("stop_location", stopLocation.toJson())
    json.put("stop_gtfs_id", stopGtfsId)
  }
}
