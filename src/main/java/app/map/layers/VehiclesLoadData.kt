/*
 * Turns a callback-based vehicle request into a suspending call that returns a DataInfo, or null
 * on failure. Starting a new load cancels the request still waiting in renderScheduler. onStarted
 * clears pendingRequest, so a request that has already begun is not cancelled by later loads.
 */
package app.map.layers

import app.map.layers.VehicleLayer.DataInfo
import app.map.layers.VehicleLayer as VehiclesMapLayer
import requests.RouteRequestImpl
import responses.VehicleData
import transit.api2.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun VehiclesMapLayer.loadDataAsync(
    request: RouteRequestImpl,
    area: GeoBounds,
    zoom: Double,
) = suspendCoroutine<DataInfo?> { cont ->
    pendingRequest?.let { renderScheduler.cancel(it) }
    pendingRequest = request
    renderScheduler.enqueue(request, VehiclesLoadCallback(cont, area, zoom, this), VehiclesMapLayer.DEFAULT_OPTIONS)
}

private class VehiclesLoadCallback(
    private val cont: Continuation<DataInfo?>,
    private val area: GeoBounds,
    private val zoom: Double,
    private val overlay: VehiclesMapLayer,
) : ResultCallback<RouteRequestImpl, VehicleData> {
    override fun onFailed(request: RouteRequestImpl, errorCode: Int) {
        cont.resume(null)
    }

    override fun onStarted(request: RouteRequestImpl) {
        overlay.pendingRequest = null
    }

    override fun onSuccess(request: RouteRequestImpl, response: VehicleData) {
        // A response flagged as failed is treated like onFailed and also yields null.
        if (response.failed) {
            cont.resume(null)
        } else {
            // area and zoom come from the call that enqueued the request, not from the response.
            val info = DataInfo(
                vehicles = response.vehicles,
                area = area,
                zoom = zoom,
                serverTime = response.serverTimeInMillis
            )
            cont.resume(info)
        }
    }
}
