/*
 * Builds a ReverseGeocodeRequest for the given coordinates and sends it through the shared geocode
 * service. The key comes from ConfigStore and the locale from the app, both read on every call.
 * The nullable token is passed through unchanged.
 */
package app.geocode

import app.config.ConfigStore
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.geo.api.model.Telemetry
import hu.torsalor.menetrend.helpers.geo.api.requests.ReverseGeocodeRequest

internal suspend inline fun reverseGeocodeContinuation(
    token: String?,
    latitude: Double,
    longitude: Double,
    telemetry: Telemetry,
) =
    GeocodeService.Companion.geocodeService.value.reverseGeocode(
        ReverseGeocodeRequest(
            ConfigStore.INSTANCE.appConfig.places.geocoder.apiKey,
            App.getInstance().currentLocaleId,
            token,
            latitude,
            longitude,
            telemetry,
        ),
    )
