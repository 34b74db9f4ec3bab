/*
 * Geocoder2 turns coordinates into one place and a text query into a list of places. It first asks
 * the Android platform Geocoder on the IO dispatcher. If that geocoder is absent, returns null or
 * throws IOException, it falls back to the online API through ApiManager. The reason for the
 * fallback ("not_present", "null" or "exception") is kept in failReason and sent with the request
 * as Telemetry. API failures are turned into a Notice that tells offline, network and API errors
 * apart, and this Notice is returned inside the result object.
 */
package geocoder

import android.location.Geocoder
import app.config.ConfigStore
import app.geo.PlaceResult
import app.geo.PlacesResult
import app.geocode.ApiManager
import app.geocode.ApiResult
import app.geocode.forwardGeocodeContinuation
import app.geocode.reverseGeocodeContinuation
import geometry.GeoUtils
import app.planner.PlannerSearch
import app.progress.NetworkState
import app.widget.TextFormatter
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.geo.api.model.GeoPlace
import hu.torsalor.menetrend.helpers.geo.api.model.Notice
import hu.torsalor.menetrend.helpers.geo.api.model.Telemetry
import hu.torsalor.menetrend.helpers.geo.api.responses.ForwardGeocodeResponse
import hu.torsalor.menetrend.helpers.geo.api.responses.ReverseGeocodeResponse
import hu.torsalor.menetrend.szeged.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

object Geocoder2 {

    /**
     * The platform Geocoder is built on first use with the app instance and TextFormatter.locale,
     * and both methods then reuse it.
     */
    private val geocoderLazy = lazy { Geocoder(App.getInstance(), TextFormatter.locale) }

    suspend fun reverseGeocode(
        source: String,
        language: String?,
        latitude: Double,
        longitude: Double
    ): PlaceResult {
        // Reason why the platform geocoder gave no result, reported with the API request
        var failReason: String? = null
        if (Geocoder.isPresent()) {
            // The block yields a PlaceResult through return@withContext when the platform
            // answered. Otherwise it sets failReason and yields null, so a null here means the API
            // is tried next.
            val localPlaceResult = withContext(Dispatchers.IO) {
                try {
                    // Only one address is requested, and only the first one is used. A null list
                    // skips let and falls through to the "null" reason.
                    geocoderLazy.value.getFromLocation(latitude, longitude, 1)?.let { addresses ->
                        when {
                            addresses.isNotEmpty() -> {
                                return@withContext PlaceResult(PlannerSearch.toGeoPlace(addresses.first()), null, null)
                            }
                            else -> {
                                // An empty list still counts as an answer, and the API is not
                                // consulted. The result is a placeholder place named by its
                                // coordinates, so 46.253, 20.1414 becomes "[46.253000,
                                // 20.141400]", along with a no-results notice.
                                val text = String.format(Locale.ENGLISH, "[%.6f, %.6f]", latitude, longitude)
                                val place = GeoPlace(latitude, longitude, text, null, true)
                                val notice = Notice("no_results", App.getInstance().getString(R.string.places_no_results))
                                return@withContext PlaceResult(place, null, notice)
                            }
                        }
                    }
                    // This is reached only when getFromLocation returned null rather than a list.
                    failReason = "null"
                } catch (e: IOException) {
                    failReason = "exception"
                }
                null
            }
            if (localPlaceResult != null) {
                return localPlaceResult
            }
        } else {
            failReason = "not_present"
        }

        // Fall back to the online geocoding API
        val telemetry = Telemetry(source, failReason!!)
        return when (val response = ApiManager.performApiRequest(Dispatchers.IO) { reverseGeocodeContinuation(null, latitude, longitude, telemetry) }) {
            is ApiResult.Success<ReverseGeocodeResponse> -> PlaceResult(
                response.value.place,
                response.value.attribution,
                response.value.notice
            )
            is ApiResult.Failure -> {
                val text = String.format(Locale.ENGLISH, "[%.6f, %.6f]", latitude, longitude)
                val place = GeoPlace(latitude, longitude, text, null, true)
                val notice = when (response) {
                    is ApiResult.Failure.UnexpectedFailure -> if (NetworkState.isOnline()) {
                        Notice("network_error", App.getInstance().getString(R.string.places_network_error))
                    } else {
                        Notice("network_error", App.getInstance().getString(R.string.places_requires_network))
                    }
                    else -> Notice("api_error", App.getInstance().getString(R.string.places_api_error))
                }
                // The failed reverse lookup still returns a coordinate-named placeholder place, so
                // callers get a location to show.
                PlaceResult(place, null, notice)
            }
        }
    }

    suspend fun forwardGeocode(
        source: String,
        language: String,
        region: String,
        query: String
    ): PlacesResult {
        // Queries shorter than 3 characters return no places and a notice formatted with that
        // minimum. Neither geocoder is called.
        if (query.length < 3) {
            return PlacesResult(
                emptyList(),
                null,
                Notice("no_results", App.getInstance().getString(R.string.places_minimum_length, 3))
            )
        }

        val bounds = ConfigStore.INSTANCE.dataConfig.getDataForRegion(region).serviceArea
        // The platform search is limited to the region's exact service area. Its hits are then
        // kept only if they fall inside this wider area, which GeoUtils derives from the same
        // bounds with factor 1.5.
        val boostBounds = GeoUtils.expandedArea(
            bounds.latMin,
            bounds.lonMin,
            bounds.latMax,
            bounds.lonMax,
            1.5
        )

        // Reason why the platform geocoder gave no result, reported with the API request
        var failReason: String? = null
        if (Geocoder.isPresent()) {
            val localPlacesResult = withContext(Dispatchers.IO) {
                try {
                    // This asks for at most 10 matches, using the service area's minimum and
                    // maximum corners as the search box.
                    geocoderLazy.value.getFromLocationName(
                        query,
                        10,
                        bounds.latMin,
                        bounds.lonMin,
                        bounds.latMax,
                        bounds.lonMax
                    )?.let { addresses ->
                        val places = addresses
                            .filter {
                                GeoUtils.contains(boostBounds, it.latitude, it.longitude)
                            }
                            .map {
                                PlannerSearch.toGeoPlace(it)
                            }

                        // A non-null list that is empty, or empty after filtering, still ends the
                        // lookup with a no_results notice instead of falling back to the API.
                        val notice = if (places.isEmpty()) {
                            Notice("no_results", App.getInstance().getString(R.string.places_no_results))
                        } else {
                            null
                        }
                        return@withContext PlacesResult(places, null, notice)
                    }
                    failReason = "null"
                } catch (e: IOException) {
                    failReason = "exception"
                }
                null
            }
            if (localPlacesResult != null) {
                return localPlacesResult
            }
        } else {
            failReason = "not_present"
        }

        // Bounds as "latMin,lonMin,latMax,lonMax"
        val boundsText = String.format(Locale.ENGLISH, "%.6f", bounds.latMin) + "," +
            String.format(Locale.ENGLISH, "%.6f", bounds.lonMin) + "," +
            String.format(Locale.ENGLISH, "%.6f", bounds.latMax) + "," +
            String.format(Locale.ENGLISH, "%.6f", bounds.lonMax)

        val telemetry = Telemetry(source, failReason!!)
        return when (val response = ApiManager.performApiRequest(Dispatchers.IO) { forwardGeocodeContinuation(language, query, boundsText, telemetry) }) {
            is ApiResult.Success<ForwardGeocodeResponse> -> PlacesResult(
                response.value.places,
                response.value.attribution,
                response.value.notice
            )
            is ApiResult.Failure -> {
                val notice = when (response) {
                    is ApiResult.Failure.UnexpectedFailure -> if (NetworkState.isOnline()) {
                        Notice("network_error", App.getInstance().getString(R.string.places_network_error))
                    } else {
                        Notice("network_error", App.getInstance().getString(R.string.places_requires_network))
                    }
                    else -> Notice("api_error", App.getInstance().getString(R.string.places_api_error))
                }
                // A failed forward lookup returns no places at all, only the notice.
                PlacesResult(emptyList(), null, notice)
            }
        }
    }

}
