/*
 * Holds and serializes the id, creation time, name and color common to every favorite. The
 * no-argument constructor builds the id from the current time in milliseconds times 1000 plus a
 * random 0 to 999. At 5000 ms, for example, that gives an id from 5000000 to 5000999, so two
 * favorites made in the same millisecond collide with a chance of 1 in 1000. The JSON constructor
 * reads back the four keys that toJson writes.
 */
package app.favorite

import org.json.JSONObject
import util.getOptionalString

/**
 * Fields shared by every favorite. A color of 0 means no color.
 */
data class FavoriteBase(
    @JvmField val id: Long,
    @JvmField val createdDate: Long,
    @JvmField var name: String?,
    @JvmField var color: Int
) {

    /**
     * A new favorite: the id is the creation time in microseconds with a random last three
     * digits, no name and no color.
     */
    constructor() : this(
        System.currentTimeMillis() * 1000 + (Math.random() * 1000).toLong(),
        System.currentTimeMillis(),
        null,
        0
    )

    /**
     * Reads the fields written by [toJson]; a missing, empty or whitespace-only name becomes null.
     */
    constructor(json: JSONObject) : this(
        json.getLong("id"),
        json.getLong("createdDate"),
        json.getOptionalString("name")?.trim()?.takeIf { it.isNotEmpty() },
        json.getInt("color")
    )

    fun toJson(json: JSONObject) {
        json.put("id", id)
        json.put("createdDate", createdDate)
        // A null name is written as JSONObject.NULL, because put with a null value would remove
        // the key; the JSON constructor's getLong and getInt style reads expect all four keys
        // present.
        json.put("name", name ?: JSONObject.NULL)
        json.put("color", color)
    }
}
