/*
 * Declares the per-kind reader that FavoriteFolder picks by each entry's stored type key.
 */
package app.favorite

import app.favorites3.RegionBindInfo
import org.json.JSONObject

/**
 * Reads one kind of favorite back from the JSON its toJson wrote, rebinding its stops and routes
 * to the region's current database where [RegionBindInfo.needsUpdate] says so.
 */
interface FavoriteDeserializer {
    fun parse(json: JSONObject, regionBindInfo: RegionBindInfo): Favorite
}
