/*
 * Builds point features for transit stops and, on the main thread, sets them on the stop source
 * together with the inputs that produced them. Hidden stops are removed first. Each remaining stop
 * is shown if it is in visibleStops, or if the active area is visible, zoom is at least 15 and the
 * stop lies inside the area. That zoom range starts where the stations pass stops drawing.
 */
package app.map.layers

import app.map.layers.StopsMapLayer.RenderData
import app.map.layers.StopsMapLayer.RenderInfo
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import ids.StopId
import transit.impl.vegas.model.NativeStop

internal suspend fun StopsMapLayer.renderStops(
    activeAreaVisible: Boolean,
    visibleStops: Collection<StopId>,
    hiddenStops: Collection<StopId>,
    zoom: Double,
    area: GeoBounds,
) {
    // filter stops and create features
    val features = (stops.value as Array<NativeStop>)
        .filter { stop ->
            stop.id !in hiddenStops
        }
        .mapNotNull { stop ->
            // determine visibility of each stop
            val specialStop = stop.id in visibleStops
            // A stop in visibleStops is shown whatever the zoom, area or active-area flag. A stop
            // listed in both collections never reaches this point because of the filter above.
            val shouldShowStop =
                specialStop ||
                        (activeAreaVisible && zoom >= 15 && area.contains(
                            stop.latitude,
                            stop.longitude
                        ))

            if (shouldShowStop) {
                val zIndex = if (specialStop) {
                    0.0f
                } else {
                    15.0f
                }

                val props = JsonObject().apply {
                    addProperty("magic", "m8bce1")
                    addProperty("fid", stop.id.feedId)
                    addProperty("eid", stop.id.id)
                    addProperty("z", zIndex)
                    addProperty("o", stop.orientation)
                    addProperty("u", if (stop.isUnderground) 1 else 0)
                    // Only stops from visibleStops carry the x property; all other stops lack it
                    // entirely.
                    if (specialStop) {
                        addProperty("x", 1)
                    }
                }
                Feature.fromGeometry(
                    Point.fromLngLat(
                        stop.longitude,
                        stop.latitude,
                    ),
                    props,
                    stop.id.toString(),
                )
            } else {
                null
            }
        }

    val data = RenderData(FeatureCollection.fromFeatures(features))
    val info = RenderInfo(
        activeAreaVisible,
        visibleStops,
        hiddenStops,
        area,
        zoom,
    )

    // update on main thread
    withContext(Dispatchers.Main + NonCancellable) {
        updateStopsSource(data, info)
    }
}

/**
 * The source changes only while the layer is attached, but renderInfo is replaced and both
 * follow-up calls run regardless.
 */
private fun StopsMapLayer.updateStopsSource(data: RenderData, info: RenderInfo) {
    if (isAttached()) {
        stopSource?.setGeoJson(data.features)
    }

    this.renderInfo = info
    applyRenderInfo()
    refreshIfChanged()
}
