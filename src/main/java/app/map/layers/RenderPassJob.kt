/*
 * Applies one rendered batch of bike-station icons and features to the map. Rendering runs in the
 * caller's context, then the result is applied on the main thread under NonCancellable so
 * cancellation cannot stop it partway. Icon sync, GeoJSON update and selection restore need the
 * layer attached with a projection and a source. Afterwards loading is hidden and a refresh is
 * rescheduled.
 */
package app.map.layers

import app.map.layers.BikeRentalLayer as BikeRentalMapLayer
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenderPassJob(private val layer: BikeRentalMapLayer, private val visible: Boolean, private val zoom: Double,
                    private val options: GeoBounds) {

    suspend fun run() {
        val result = layer.renderStations(visible, zoom, options)
        withContext(Dispatchers.Main + NonCancellable) {
            if (result != null) {
                val data = result.data
                if (layer.isAttached()) {
                    val projection = layer.attachInfo?.projection
                    val localSource = layer.source
                    if (projection != null && localSource != null) {
                        // remove obsolete icons
                        val it = layer.renderedIds.iterator()
                        while (it.hasNext()) {
                            val id = it.next()
                            // Icons are diffed by id against renderedIds: stale ids are removed
                            // here and new ones added below, so unchanged images are not sent
                            // again.
                            if (!data.icons.containsKey(id)) {
                                it.remove()
                                projection.removeImage(id)
                            }
                        }
                        // add new icons
                        for ((id, icon) in data.icons) {
                            if (!layer.renderedIds.contains(id)) {
                                projection.addImage(id, icon, false)
                                layer.renderedIds.add(id)
                            }
                        }
                        // set new data
                        localSource.setGeoJson(data.features)

                        var found = false
                        // lastRegion holds an eid to reselect; it is cleared whether or not a
                        // matching feature is found, so the lookup is tried only once.
                        val station = layer.lastRegion
                        if (station != null) {
                            val feature = data.features.features()?.firstOrNull { it.getStringProperty("eid") == station }
                            if (feature != null) {
                                val geometry = feature.geometry()!!
                                layer.selectStation(station, geometry)
                                found = true
                            }
                            layer.lastRegion = null
                        }
                        // Without a restored selection, an open callout is refreshed instead.
                        if (!found && layer.callout != null) {
                            layer.showSelectedStation()
                        }
                    }
                }
                layer.lastRenderInfo = result.info
            }
            layer.hideLoading()
            if (layer.visible && !layer.renderIfNeeded()) {
                // Removing first leaves only one delayed message 1 pending, fired after 10000 ms.
                layer.handler.removeMessages(1)
                layer.handler.sendEmptyMessageDelayed(1, 10000)
            }
        }
    }
}
