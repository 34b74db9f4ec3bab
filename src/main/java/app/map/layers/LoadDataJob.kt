/*
 * Turns the layer manager's callback-based bike-rental request into one suspending call that
 * yields station data, or null on failure. It first cancels any request the layer still holds as
 * pending and records the new one, so at most one query waits in the queue.
 */
package app.map.layers

import app.map.layers.BikeRentalLayer as BikeRentalMapLayer
import transit.api2.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import requests.BikeRentalRequest
import responses.BikeRentalResponse

class LoadDataJob(private val layer: BikeRentalMapLayer, private val query: BikeRentalRequest, private val bounds: GeoBounds, private val zoom: Double) {

    suspend fun run(): BikeRentalMapLayer.DataInfo? {
        return suspendCoroutine {
            val oldRequest = layer.pendingRequest
            if (oldRequest != null) {
                layer.layerManager.cancel(oldRequest)
            }
            // Once onStarted clears this field, a later job no longer cancels the running request.
            layer.pendingRequest = query
            layer.layerManager.enqueue(query, object : ResultCallback<BikeRentalRequest, BikeRentalResponse> {

                override fun onStarted(request: BikeRentalRequest) {
                    layer.pendingRequest = null
                }

                override fun onSuccess(request: BikeRentalRequest, response: BikeRentalResponse) {
                    // A failed response resumes with null, just like onFailed.
                    if (response.failed) {
                        it.resume(null)
                    } else {
                        it.resume(BikeRentalMapLayer.DataInfo(response.stations, bounds, zoom, response.serverTimeInMillis))
                    }
                }

                override fun onFailed(request: BikeRentalRequest, errorCode: Int) {
                    it.resume(null)
                }
            }, BikeRentalMapLayer.DEFAULT_OPTIONS)
        }
    }
}
