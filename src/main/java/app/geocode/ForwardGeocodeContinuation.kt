/*
 * Builds a ForwardGeocodeRequest and sends it through the shared geocode service. The request
 * combines the geocoder API key from ConfigStore and the app's current locale id with the caller's
 * query, region, filter and telemetry. Config and locale are read anew on every call.
 */
package app.geocode

import app.config.ConfigStore
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.geo.api.model.Telemetry
import hu.torsalor.menetrend.helpers.geo.api.requests.ForwardGeocodeRequest

internal suspend inline fun forwardGeocodeContinuation(
    query: String,
    region: String,
    filter: String,
    telemetry: Telemetry,
) =
    GeocodeService.Companion.geocodeService.value.forwardGeocode(
        ForwardGeocodeRequest(
            ConfigStore.INSTANCE.appConfig.places.geocoder.apiKey,
            App.getInstance().currentLocaleId,
            query,
            region,
            filter,
            telemetry,
        ),
    )
