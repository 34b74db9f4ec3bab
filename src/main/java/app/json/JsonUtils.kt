@file:JvmName("JsonUtils")

package app.json

import org.json.JSONObject

/** The string under name, or null when the object lacks it or holds null there. */
fun JSONObject.getStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
