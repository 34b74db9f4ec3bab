/*
 * Builds point features for the stations inside a given area, but only while the active area is
 * visible and zoom is below 15; otherwise it produces an empty collection. StationsRenderPass is a
 * suspend function object that just forwards its captured arguments to renderStations. The
 * features are computed in the caller's context. updateStationSource then runs on the main thread,
 * inside NonCancellable, so a finished render is still applied even if the caller is cancelled.
 */
package app.map.layers

import app.map.layers.StationOverlay.RenderData
import app.map.layers.StationOverlay.RenderInfo
import app.map.layers.StationOverlay.RenderResult
import app.map.layers.StationOverlay as StationsMapLayer
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The stations layer's background render, launched by StationOverlay.rerender: renders the
 * stations of the area it was given, then hands them to the layer on the main thread.
 */
class StationsRenderPass(
    private val layer: app.map.layers.StationOverlay,
    private val visible: Boolean,
    private val zoom: Double,
    private val area: GeoBounds,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused, and the values captured at construction are passed on
     * unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        layer.renderStations(visible, zoom, area)
    }
}

internal suspend fun StationsMapLayer.renderStations(
    activeAreaVisible: Boolean,
    zoom: Double,
    area: GeoBounds,
) {
    val renderResult =
        if (activeAreaVisible && zoom < 15) {
            val features =
                lazyStations.value
                    .mapIndexedNotNull { index, station ->
                        // check if within boundaries
                        if (area.contains(station.latitude, station.longitude)) {
                            // Read again for each station inside the loop. Values below 1500 give
                            // one z step per stop, and other values halve the stop count.
                            val conRegionType = lazyRegion.value

                            val orderCoeff = if (conRegionType < 1500) 1 else 2
                            // Integer division: 4 stops give 16 - 4 = 12 with coefficient 1 and 16
                            // - 2 = 14 with coefficient 2, while 3 stops with coefficient 2 give
                            // 16 - 1 = 15.
                            val zLevel = 16 - station.stops.size / orderCoeff

                            // There is only an upper cap: the 15 above becomes 14, but a station
                            // with 20 stops and coefficient 1 keeps -4.
                            val zIndex = zLevel.coerceAtMost(14)

                            val props = JsonObject().apply {
                                addProperty("magic", "3q24ez")
                                addProperty("z", zIndex)
                                // The index counts every entry of lazyStations, including those
                                // outside the area, so it is not the position in the feature list.
                                addProperty("di", index)
                            }

                            Feature.fromGeometry(
                                Point.fromLngLat(
                                    station.longitude,
                                    station.latitude,
                                ),
                                props,
                                station.id.toString(),
                            )
                        } else {
                            null
                        }
                    }

            val data = RenderData(FeatureCollection.fromFeatures(features))
            val info = RenderInfo(activeAreaVisible, zoom, area)
            RenderResult(data, info)
        } else {
            // A zoom of 15 or more, or a hidden active area, empties the station source but still
            // records the current info.
            val data = RenderData(FeatureCollection.fromFeatures(emptyList()))
            val info = RenderInfo(activeAreaVisible, zoom, area)
            RenderResult(data, info)
        }

    // update on main thread
    withContext(Dispatchers.Main + NonCancellable) {
        updateStationSource(renderResult.data, renderResult.info)
    }
}

/**
 * The GeoJSON is set only while the layer is attached, but lastInfo is stored and both follow-up
 * calls run in every case.
 */
private fun StationsMapLayer.updateStationSource(data: RenderData, info: RenderInfo) {
    if (isAttached()) {
        stationSource?.setGeoJson(data.features)
    }

    lastInfo = info
    applyRenderInfo()
    checkThresholds()
}
