/*
 * Kotlin extensions on org.json types, compiled into a class named JsonExtensions for Java
 * callers. Each put helper writes what its matching get helper reads back: int and string arrays,
 * a location as latitude and longitude, and a place as that location plus a name and a
 * description. A missing key or a wrong type makes the org.json getters throw JSONException.
 */
@file:JvmName("JsonExtensions")

package util

import app.geo.model.SimpleLocation
import app.geo.model.SimplePlace
import org.json.JSONArray
import org.json.JSONObject
import transit.model.Location
import transit.model.Place

/**
 * The string under [key], or null when the key is missing or holds JSON null.
 */
fun JSONObject.getOptionalString(key: String): String? =
    if (isNull(key)) null else getString(key)

fun JSONObject.getIntArray(key: String): IntArray {
    val array = getJSONArray(key)
    // For example, [4, 7] under the key reads back as intArrayOf(4, 7), and an empty array gives
    // an empty IntArray.
    return IntArray(array.length()) { array.getInt(it) }
}

fun JSONObject.putIntArray(key: String, values: IntArray) {
    put(key, JSONArray().also { array -> values.forEach { array.put(it) } })
}

/**
 * JSON nulls inside the array read back as null elements.
 */
fun JSONObject.getStringArray(key: String): Array<String?> {
    val array = getJSONArray(key)
    return Array(array.length()) { if (array.isNull(it)) null else array.getString(it) }
}

fun JSONObject.putStringArray(key: String, values: Array<String?>) {
    // Nulls are written as JSONObject.NULL, so getStringArray reads them back as null.
    put(key, JSONArray().also { array -> values.forEach { array.put(it ?: JSONObject.NULL) } })
}

/**
 * A location as an object with "latitude" and "longitude".
 */
fun Location.toJson(): JSONObject =
    JSONObject().put("latitude", latitude).put("longitude", longitude)

fun JSONObject.getGeoPoint(key: String): Location {
    val point = getJSONObject(key)
    return SimpleLocation(point.getDouble("latitude"), point.getDouble("longitude"))
}

/**
 * A place is stored as its location plus its own name (a generated name is not stored, so it is
 * generated again on reading) and description.
 */
fun JSONObject.putPlace(key: String, place: Place?) {
    if (place == null) {
        // getPlace calls getJSONObject on the key, which throws for this JSON null, so a place
        // that may be null must be tested with isNull before it is read.
        put(key, JSONObject.NULL)
        return
    }
    put(key, place.toJson().apply {
        put("name", if (place.hasNonGeneratedName()) place.name else JSONObject.NULL)
        put("description", place.description ?: JSONObject.NULL)
    })
}

fun JSONObject.getPlace(key: String): Place {
    val place = getJSONObject(key)
    return SimplePlace(
        place.getDouble("latitude"),
        place.getDouble("longitude"),
        place.getOptionalString("name"),
        place.getOptionalString("description")
    )
}
