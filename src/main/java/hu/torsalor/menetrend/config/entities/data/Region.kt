package hu.torsalor.menetrend.config.entities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import region.RegionInfo

/**
 * Config entry for one region. Optional blocks default to null when absent from the JSON, so
 * callers must handle each of them being missing.
 */
@JsonClass(generateAdapter = true)
data class Region(@Json(name = "id") val id: String,
                  @Json(name = "name") val name: RegionInfo,
                  @Json(name = "source") val source: String,
                  @Json(name = "icon_type") val iconType: String,
                  @Json(name = "icon_color") val iconColor: String,
                  @Json(name = "visibility") val visibility: String,
                  @Json(name = "testing_codes") val testingCodes: List<String>? = null,
                  @Json(name = "app") val app: AppForRegion? = null,
                  @Json(name = "placeholder") val placeholder: PlaceholderForRegion? = null,
                  @Json(name = "data") val data: DataForRegion? = null) {

    // Testing regions are shown only to users holding one of the region's testing codes
    fun isVisibleTo(userTestingCodes: List<String>): Boolean = when (visibility) {
        "public" -> true
        "testing" -> if (testingCodes?.any { it in userTestingCodes } == true) true else false
        "hidden" -> false
        else -> false
    }

}
