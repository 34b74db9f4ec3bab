/*
 * Represents a separator entry that carries only the shared base fields, so parse and toJson
 * simply delegate to FavoriteBase.
 */
package app.favorite

import org.json.JSONObject
import app.favorites3.RegionBindInfo

data class SeparatorFavorite(override val base: FavoriteBase) : Favorite {

  companion object SeparatorFavoriteDeserializer : FavoriteDeserializer {
    override fun parse(json: JSONObject, regionBindInfo: RegionBindInfo) = SeparatorFavorite(
      base = FavoriteBase(json)
    )
  }


  /**
   * Creates a new separator without JSON, using a default FavoriteBase.
   */
  constructor() : this(FavoriteBase())

  override val type = "separator"

  override val isRemovable = true

  override fun toJson(json: JSONObject) {
    base.toJson(json)
  }
}
