/*
 * Stores a saved stop search made of an optional mode, filter text and place, alongside the shared
 * favorite base, and converts it to and from JSON. toJson writes these three fields after the base
 * fields, and the companion's parse reads the same keys back. The region binding passed to parse
 * is not used.
 */
package app.favorite

import util.getPlace
import util.getOptionalString
import util.putPlace
import app.favorites3.RegionBindInfo
import org.json.JSONObject
import transit.model.Place

class StopSearchFavorite(
    override val base: FavoriteBase,
    @JvmField val mode: String?,
    @JvmField val filter: String?,
    @JvmField val location: Place?,
) : Favorite {
    override val type get() = "stop_search"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StopSearchFavorite) return false

        if (base != other.base) return false
        if (mode != other.mode) return false
        if (filter != other.filter) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        var result = base.hashCode()
        // Null fields hash as 0, which agrees with equals treating two nulls as equal.
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "StopSearchFavorite(base=$base, mode=$mode, filter=$filter, location=$location)"

    override fun toJson(json: JSONObject) {
        base.toJson(json)
        // With org.json, putting a null value removes the key, so a null mode or filter leaves no
        // entry in the output.
        json.put("mode", mode)
        json.put("filter", filter)
        json.putPlace("location", location)
    }

    /**
     * Always removable, unlike StopFavorite, which depends on having stops.
     */
    override val isRemovable get() = true

    companion object : FavoriteDeserializer {
        override fun parse(json: JSONObject, regionInfo: RegionBindInfo): Favorite {
            val id = json.getLong("id")
            val name = json.getOptionalString("name")?.trim()?.takeIf { it.isNotEmpty() }
            val createdDate = json.getLong("createdDate")
            val color = json.getInt("color")
            // location is read only when the key is present and not null.
            return StopSearchFavorite(
                base = FavoriteBase(id, createdDate, name, color),
                mode = json.getOptionalString("mode"),
                filter = json.getOptionalString("filter"),
                location = if (!json.isNull("location")) json.getPlace("location") else null,
            )
        }
    }
}
