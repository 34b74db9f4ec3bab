/*
 * Describes one region read from JSON through a Moshi-generated adapter, with its display name,
 * source, icon settings and optional app, placeholder and data sections, and decides from its
 * visibility string whether a user may see it.
 */
package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import region.RegionInfo

/**
 * Visibility is matched exactly. "public" is always visible. "testing" is visible only when
 * testingCodes is non-null and shares at least one code with the user's list; for example, codes
 * ["a","b"] against user codes ["b"] gives true. "hidden" and any other string, including another
 * letter case, give false.
 */
@JsonClass(generateAdapter = true)
data class Region(@Json(name = "id") @JvmField val regionId: String,
                  @Json(name = "name") @JvmField val regionName: RegionInfo,
                  @Json(name = "source") @JvmField val source: String,
                  @Json(name = "icon_type") @JvmField val iconType: String,
                  @Json(name = "icon_color") @JvmField val iconColor: String,
                  @Json(name = "visibility") @JvmField val visibility: String,
                  @Json(name = "testing_codes") @JvmField val testingCodes: List<String>? = null,
                  @Json(name = "app") @JvmField val app: AppForRegion? = null,
                  @Json(name = "placeholder") @JvmField val placeholder: PlaceholderForRegion? = null,
                  @Json(name = "data") @JvmField val data: DataForRegion? = null) {

    // Testing regions are shown only to users holding one of the region's testing codes
    fun isVisibleTo(userTestingCodes: List<String>): Boolean = when (visibility) {
        "public" -> true
        "testing" -> if (testingCodes?.any { it in userTestingCodes } == true) true else false
        "hidden" -> false
        else -> false
    }

}
