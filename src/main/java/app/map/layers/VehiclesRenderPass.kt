/*
 * Renders vehicles, then on the main thread syncs the style's images and the vehicle source with
 * the result and schedules the next reload. A null result leaves the source and lastRenderInfo
 * untouched, but applyRenderInfo and the reload scheduling still run.
 */
package app.map.layers

import app.map.layers.VehicleLayer.RenderResult
import app.map.layers.VehicleLayer as VehiclesMapLayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import ids.TripId
import ids.RouteId

internal suspend fun VehiclesMapLayer.performRenderPass(
    vehicleMarkersVisible: Boolean,
    trackedVehicles: List<TripId>,
    allVehicles: List<RouteId>,
    zoom: Double,
    area: GeoBounds,
) {
    val result = renderVehicles(
        vehicleMarkersVisible,
        trackedVehicles,
        allVehicles,
        zoom,
        area,
    )
    // update on main thread
    withContext(Dispatchers.Main + NonCancellable) {
        updateVehiclesSource(result)
    }
}

private fun VehiclesMapLayer.updateVehiclesSource(result: RenderResult?) {
    if (result != null) {
        if (isAttached()) {
            val data = result.data
            val style = mapboxMap?.style
            if (style != null) {
                vehicleSource?.let { source ->
                    // remove unused old images
                    addedLayerIds.iterator().apply {
                        while (hasNext()) {
                            val layerId = next()
                            if (!data.icons.containsKey(layerId)) {
                                this.remove()
                                style.removeImage(layerId)
                            }
                        }
                    }
                    // add new images
                    data.icons.forEach { (layerId, bmp) ->
                        if (!addedLayerIds.contains(layerId)) {
                            style.addImage(layerId, bmp, false)
                            addedLayerIds.add(layerId)
                        }
                    }
                    source.setGeoJson(data.features)

                    if (trackingCancelable != null) {
                        followSelectedVehicle()
                    }
                }
            }
        }
        // This is recorded even when the layer is detached or has no style, in which case no
        // images or features were applied.
        lastRenderInfo = result.info
    }
    applyRenderInfo()

    // trigger next request via handler
    if (started) {
        // When refreshIfNeeded returns false, any queued message 1 is removed before a new one is
        // posted, so only one 5-second reload message is pending at a time.
        val reloadedWithDelay = refreshIfNeeded()
        if (!reloadedWithDelay) {
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, 5000L)
        }
    }
}
