package app.favorite

import org.json.JSONObject

/**
 * One entry of a favorite folder: a stop, route, search, trip, subfolder or separator. Each kind
 * writes its own fields after the shared base fields, and its companion reads them back.
 */
interface Favorite {

    /**
     * Id, creation time, name and color, shared by every kind.
     */
    val base: FavoriteBase

    /**
     * The key written under "type", which picks the deserializer on loading.
     */
    val type: String

    /**
     * False when what the favorite points at (its stops or routes) no longer resolves in the
     * region's database.
     */
    val isRemovable: Boolean

    /**
     * The same as [isRemovable]: an inactive favorite is listed but not opened.
     */
    fun isActive(): Boolean = isRemovable

    /**
     * Writes the favorite's fields into [json].
     */
    fun toJson(json: JSONObject)
}
