/*
 * Builds the line features for the layer's shapes at the current zoom and hands them to its
 * GeoJSON source on the main thread. When not detailed, it publishes an empty collection with no
 * thresholds. When detailed, it turns every shape visible at this zoom into a LineString and
 * gathers every shape's minZoom. After publishing, lastInfo is replaced and finishRenderPass and
 * checkThresholds run, even when the layer is detached.
 */
package app.map.layers

import app.map.layers.ShapeOverlay as ShapesMapLayer
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class ShapesRenderPass(
  private val layer: ShapesMapLayer,
  detailed: Boolean,
  zoom: Double
) : ViewportRenderPass<ShapesMapLayer.RenderData, ShapesMapLayer.RenderInfo>(detailed, zoom) {
  /**
   * As ShapeOverlay.rerender launches it, with the continuation of a suspending lambda (unused).
   */
  constructor(layer: ShapesMapLayer, detailed: Boolean, zoom: Double, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    this(layer, detailed, zoom)

  override suspend fun render() {
    // A non-detailed pass sends an empty collection, which clears any lines shown earlier.
    val result = if (!detailed) {
      val shapes = mutableListOf<Feature>()
      val info = ShapesMapLayer.RenderInfo(detailed, zoom, emptyList())
      ShapesMapLayer.RenderResult(ShapesMapLayer.RenderData(FeatureCollection.fromFeatures(shapes)), info)
    } else {
      val shapes = mutableListOf<Feature>()
      val thresholds = HashSet<Int>()
      for (shape in layer.shapes.value) {
        // Thresholds are recorded before the zoom check, so hidden shapes still contribute; for
        // example, minZooms 14, 12 and 14 yield the sorted list [12, 14].
        thresholds.add(shape.minZoom)

        // A shape is drawn only from its minZoom upward, so at zoom 13 a shape with minZoom 14 is
        // left out.
        if (zoom < shape.minZoom) {
          continue
        }

        val latitudes = shape.latitudes!!
        val longitudes = shape.longitudes!!

        val pointCount = shape.pointCount
        val shapePoints = ArrayList<Point>(pointCount)
        repeat(shape.pointCount) {
          shapePoints.add(
            Point.fromLngLat(
              longitudes[it], latitudes[it]
            )
          )
        }

        // Shapes with no points produce no feature.
        if (shapePoints.isEmpty()) {
          continue
        }

        val properties = JsonObject().apply {
          add("c", JsonPrimitive(String.format("#%06X", 0xFFFFFF and shape.color)))
          // Widths are written at three quarters of their value, so a width of 4 becomes 3.0.
          add("w", JsonPrimitive(shape.width * 0.75))
          add("z", JsonPrimitive(shape.minZoom))
        }
        val feature = Feature.fromGeometry(LineString.fromLngLats(shapePoints), properties)
        shapes.add(feature)
      }
      ShapesMapLayer.RenderResult(
        ShapesMapLayer.RenderData(FeatureCollection.fromFeatures(shapes)),
        ShapesMapLayer.RenderInfo(detailed, zoom, thresholds.toList().sorted())
      )
    }

    // NonCancellable lets the source update and bookkeeping finish even if the pass's coroutine is
    // cancelled.
    withContext(Dispatchers.Main + NonCancellable) {
      if (layer.isAttached()) {
        val shapeSource = layer.shapeSource

        // A null source skips the update, but the info and completion calls below still run.
        shapeSource?.setGeoJson(result.data.features)
      }

      layer.lastInfo = result.info
      layer.finishRenderPass()
      layer.checkThresholds()
    }
  }
}
