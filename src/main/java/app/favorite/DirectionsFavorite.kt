/*
 * Stores a saved trip between two places as a favorite. The companion parser rebuilds it from
 * JSON, and toJson writes it back under the same "from" and "to" keys next to the shared base
 * fields.
 */
package app.favorite

import app.favorites3.RegionBindInfo
import org.json.JSONObject
import transit.model.Place
import util.getPlace
import util.putPlace

data class DirectionsFavorite(
  override val base: FavoriteBase,

  @JvmField val from: Place,

  @JvmField val to: Place
) : Favorite {

  companion object DirectionsFavoriteDeserializer : FavoriteDeserializer {
    override fun parse(json: JSONObject, regionBindInfo: RegionBindInfo): Favorite {
      return DirectionsFavorite(
        base = FavoriteBase(json),
        from = json.getPlace("from"),
        to = json.getPlace("to")
      )
    }
  }


  override val type = "directions"


  override val isRemovable = true


  /**
   * Writes the base fields first and then both places, matching the keys that parse reads.
   */
  override fun toJson(json: JSONObject) {
    base.toJson(json)

    json.putPlace("from", from)
    json.putPlace("to", to)
  }
}
