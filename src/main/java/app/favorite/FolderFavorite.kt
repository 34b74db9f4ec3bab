/*
 * Represents a favorite that points at a group by its numeric id, which is read and written under
 * "group_id" next to the shared base fields.
 */
package app.favorite

import app.favorites3.RegionBindInfo
import org.json.JSONObject

data class FolderFavorite(override val base: FavoriteBase, val groupId: Long) : Favorite {

  companion object FolderFavoriteDeserializer : FavoriteDeserializer {
    /**
     * getLong throws when "group_id" is missing or not numeric, so such an entry fails to parse.
     */
    override fun parse(json: JSONObject, regionBindInfo: RegionBindInfo): Favorite =
      FolderFavorite(FavoriteBase(json), json.getLong("group_id"))
  }


  override val type = "folder"


  override val isRemovable = true


  override fun toJson(json: JSONObject) {
    base.toJson(json)

    json.put("group_id", groupId)
  }
}
