package app.map.layers

import kotlinx.coroutines.CoroutineScope
import transit.model.PathInfo

/**
 * A map layer's render pass, launched in the background when the layer's inputs or the camera
 * change: render() builds the layer's features (RenderData) and what they were made from
 * (RenderInfo) and hands them to the layer on the main thread. The paths layer renders its paths
 * (with route labels when showLabels is set), the shapes layer its shapes when detailed is set; both
 * for the camera's zoom.
 */
abstract class ViewportRenderPass<D, I> private constructor(
    val paths: List<PathInfo>?,
    val showLabels: Boolean,
    val detailed: Boolean,
    val zoom: Double,
) : suspend (CoroutineScope) -> Unit {

    constructor(paths: List<PathInfo>?, showLabels: Boolean, zoom: Double) : this(paths, showLabels, false, zoom)

    constructor(detailed: Boolean, zoom: Double) : this(null, false, detailed, zoom)

    abstract suspend fun render()

    override suspend fun invoke(scope: CoroutineScope) {
        render()
    }
}
