package app.map.layers

import ids.StopId
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The stops layer's background preparation, launched by StopsMapLayer.scheduleRefresh: renders
 * the stops for the settings and the area it was given, then hands them to the layer on the main
 * thread.
 */
class TransitApi(
    private val layer: StopsMapLayer,
    private val allStopsVisible: Boolean,
    private val alwaysVisibleStopIds: Collection<StopId>,
    private val ignoredStopIds: Collection<StopId>,
    private val zoom: Double,
    private val bounds: GeoBounds,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        layer.renderStops(allStopsVisible, alwaysVisibleStopIds, ignoredStopIds, zoom, bounds)
    }
}
