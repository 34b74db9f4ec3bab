/*
 * Models a response holding an optional app_info and a required updates list, the only field
 * without a default.
 */
package hu.torsalor.menetrend.api.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hu.torsalor.menetrend.api.entities.AppInfo
import hu.torsalor.menetrend.api.entities.UpdateInfo

@JsonClass(generateAdapter = true)
class UpdatesResponse(
    @Json(name = "app_info") @JvmField val appInfo: AppInfo? = null,
    @Json(name = "updates") @JvmField val updates: List<UpdateInfo>
)
