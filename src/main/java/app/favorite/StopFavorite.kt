/*
 * Stores a saved favorite made of one or more transit stops and converts it to and from JSON. The
 * companion's parse reads native stop ids, optional GTFS stop ids and stop coordinates. When the
 * region binding reports that it needs an update, parse resolves the native ids again against the
 * region's static database, by GTFS id where it can and by nearest stop otherwise. It then looks
 * those native ids up to build stopIds, while toJson writes back the native ids, GTFS ids and
 * locations.
 */
package app.favorite

import app.geo.model.SimpleLocation
import util.getIntArray
import util.getStringArray
import util.getOptionalString
import util.putIntArray
import util.putStringArray
import util.toJson
import app.favorites3.RegionBindInfo
import ids.StopId
import s.ScriptUtils.parseFeedKey
import transit.impl.vegas.model.NativeStop
import transit.model.Location
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

class StopFavorite(
    override val base: FavoriteBase,
    @JvmField var stopIds: ArrayList<StopId>,
    @JvmField val nativeStopIds: IntArray,
    val gtfsStopIds: Array<String?>?,
    val stopLocations: Array<out Location>,
) : Favorite {
    override val type get() = "stop"
    /**
     * Computed once from the list given at construction, so reassigning the var stopIds later does
     * not change isRemovable.
     */
    private val hasStops = stopIds.isNotEmpty()

    override val isRemovable get() = hasStops

    override fun toJson(json: JSONObject) {
        base.toJson(json)
        json.putIntArray("stop_ids", nativeStopIds)
        val gtfsStopIds = gtfsStopIds
        // A missing GTFS id array is written as an explicit JSON null, which parse detects with
        // isNull and turns back into null.
        if (gtfsStopIds == null) {
            json.put("stop_gtfs_ids", JSONObject.NULL)
        } else {
            json.putStringArray("stop_gtfs_ids", gtfsStopIds)
        }
        val stopLocations = stopLocations
        // Each location goes through its own toJson, and parse reads each element back using only
        // its latitude and longitude keys.
        json.put("stop_locations", JSONArray().also { arr -> for (location in stopLocations) arr.put(location.toJson()) })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopFavorite) return false

        if (base != other.base) return false
        if (stopIds != other.stopIds) return false
        if (nativeStopIds != other.nativeStopIds) return false
        if (gtfsStopIds != other.gtfsStopIds) return false
        if (stopLocations != other.stopLocations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = base.hashCode()
        result = 31 * result + stopIds.hashCode()
        // Arrays are hashed by content, and a null GTFS array contributes 0.
        result = 31 * result + nativeStopIds.contentHashCode()
        result = 31 * result + (gtfsStopIds?.contentHashCode() ?: 0)
        result = 31 * result + stopLocations.contentHashCode()
        return result
    }

    override fun toString() =
        "StopFavorite(base=$base, stopIds=$stopIds, nativeStopIds=${nativeStopIds.contentToString()}, gtfsStopIds=${gtfsStopIds.contentToString()}, stopLocations=${stopLocations.contentToString()})"

    companion object : FavoriteDeserializer {
        override fun parse(json: JSONObject, regionInfo: RegionBindInfo): Favorite {
            var nativeStopIds: IntArray = json.getIntArray("stop_ids")
            // isNull is also true for a missing key, so an absent or null entry gives null, and
            // the GTFS matching below is skipped.
            val gtfsStopIds: Array<String?>? = if (!json.isNull("stop_gtfs_ids")) json.getStringArray("stop_gtfs_ids") else null
            val stopLocationsJson = json.getJSONArray("stop_locations")
            val stopLocations = Array<Location>(stopLocationsJson.length()) { i ->
                val point = stopLocationsJson.getJSONObject(i)
                SimpleLocation(point.getDouble("latitude"), point.getDouble("longitude"))
            }

            if (regionInfo.needsUpdate()) {
                val collection = mutableListOf<NativeStop?>()
                val staticDatabase = regionInfo.database
                // Match by GTFS stop id where possible, otherwise fall back to the nearest stop
                if (gtfsStopIds != null && gtfsStopIds.size == stopLocations.size) {
                    // GTFS ids are paired with locations by index, so this path runs only when
                    // both arrays have the same length. For each index, a null GTFS id or a null
                    // result from parseFeedKey or getStopByGtfsId falls back to the stop nearest
                    // that location.
                    stopLocations.indices.forEach { i ->
                        collection.add(
                            gtfsStopIds[i]?.let { gtfsStopId ->
                                parseFeedKey(staticDatabase.idResolver.feedId, gtfsStopId)
                            }?.let { stopId ->
                                staticDatabase.getStopByGtfsId(stopId)
                            } ?: staticDatabase.getNearestStop(stopLocations[i].latitude, stopLocations[i].longitude)
                        )
                    }
                } else {
                    stopLocations.forEach { location ->
                        collection.add(staticDatabase.getNearestStop(location.latitude, location.longitude))
                    }
                }

                // Unmatched stops are dropped, so this array can be shorter than stopLocations.
                // For example, 3 locations with one null match give 2 ids.
                nativeStopIds = collection.mapNotNull { it?.nativeId }.toIntArray()
            }

            // Runs whether or not the ids were resolved again. Null lookups are dropped, so
            // stopIds may hold fewer entries than nativeStopIds, and an empty result makes
            // isRemovable false.
            val stopIds = ArrayList(regionInfo.database.getStopsByIds(nativeStopIds).mapNotNull { it?.id })
            val id = json.getLong("id")
            // A name that trims to nothing is stored as null.
            val name = json.getOptionalString("name")?.trim()?.takeIf { it.isNotEmpty() }
            val createdDate = json.getLong("createdDate")
            val color = json.getInt("color")

            // The GTFS ids and locations read from JSON are kept as they are, even when
            // nativeStopIds were just resolved again.
            return StopFavorite(
                base = FavoriteBase(id, createdDate, name, color),
                stopIds = stopIds,
                nativeStopIds = nativeStopIds,
                gtfsStopIds = gtfsStopIds,
                stopLocations
            )
        }
    }
}
