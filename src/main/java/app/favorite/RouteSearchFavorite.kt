/*
 * Saves a route search as a favorite with an optional filter string persisted under "filter". The
 * secondary constructor starts from a fresh FavoriteBase.
 */
package app.favorite

import org.json.JSONObject
import app.favorites3.RegionBindInfo
import util.getOptionalString

data class RouteSearchFavorite(
  override val base: FavoriteBase,

  /**
   * Filter string.
   */
  @JvmField val filter: String?
) : Favorite {

  override val isRemovable = true

  constructor(filter: String?) : this(FavoriteBase(), filter)

  companion object RouteSearchFavoriteDeserializer : FavoriteDeserializer {
    override fun parse(json: JSONObject, regionBindInfo: RegionBindInfo) = RouteSearchFavorite(
      base = FavoriteBase(json),
      filter = json.getOptionalString("filter")?.takeIf { it.isNotEmpty() }
    )
  }

  override val type = "route_search"

  override fun toJson(json: JSONObject) {
    base.toJson(json)

    json.put("filter", filter)
  }
}
