/*
 * Holds the top-level app configuration that Moshi reads from JSON. isValid checks that the ad,
 * map style and geocoder fields it names are filled in.
 */
package hu.torsalor.menetrend.config.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import hu.torsalor.menetrend.config.entities.app.AboutConfig
import hu.torsalor.menetrend.config.entities.app.AdsConfig
import hu.torsalor.menetrend.config.entities.app.MapsConfig
import hu.torsalor.menetrend.config.entities.app.OverlayConfig
import hu.torsalor.menetrend.config.entities.app.PlacesConfig
import validation.Validatable

@JsonClass(generateAdapter = true)
data class AppConfig(
    @Json(name = "version") @JvmField val version: Int,
    @Json(name = "about") @JvmField val aboutConfig: AboutConfig,
    @Json(name = "ads") @JvmField val ads: AdsConfig,
    @Json(name = "announcement") @JvmField val announcement: OverlayConfig? = null,
    @Json(name = "maps") @JvmField val maps: MapsConfig,
    @Json(name = "places") @JvmField val places: PlacesConfig
) : Validatable {

    /**
     * Returns false at the first failing group. For example, version 0 is rejected before the ad
     * settings are read.
     */
    override fun isValid(): Boolean {
        if (version < 1) return false

        // Admob needs an app id and at least one ad unit. A missing huawei block passes, but one
        // that is present must list ad units.
        val isAdsValid = (ads.admob.let { it.appId.isNotEmpty() && it.adUnitIds.isNotEmpty() }) &&
                (ads.huawei?.let { it.adUnitIds.isNotEmpty() } ?: true)
        if (!isAdsValid) return false

        // The geocoder key is checked here together with the map styles. The announcement, about
        // and static map sections are not checked.
        val isMapsValid = (maps.mapbox.let { it.normalLight.styleUrl.isNotEmpty() && it.normalDark.styleUrl.isNotEmpty() }) &&
                (places.geocoder.let { it.apiKey.isNotEmpty() })
        if (!isMapsValid) return false

        return true
    }

}
