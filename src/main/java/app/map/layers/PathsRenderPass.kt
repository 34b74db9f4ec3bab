/*
 * Turns a list of paths into three GeoJSON feature collections: segment lines, route-label points
 * and stop points. It then publishes them to the layer's map sources on the main thread. One
 * LineString is built per segment, plus an optional label point at its middle, and one point per
 * stop leg. These are packed into RenderData before switching to Dispatchers.Main, where
 * route-label bitmaps are drawn and registered as map images under the keys the label points
 * reference. The layer's renderInfo, finishRenderPass and refreshIfZoomCrossed are updated or
 * called after every pass, whether or not the layer was attached.
 */
package app.map.layers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.map.layers.PathOverlay as PathsMapLayer
import app.rows.SpanUtils
import app.text.spans.PillSpan
import app.ui.util.toOpaqueColor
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
import geo.DistanceUtils
import transit.api.Itinerary.RoutedItinerary
import transit.model.PathInfo

/**
 * The paths, label flag and zoom are handed to the base class, and render reads them back from
 * there.
 */
class PathsRenderPass(
  private val layer: PathsMapLayer,
  paths: List<PathInfo>?,
  showLabels: Boolean,
  zoom: Double
) : ViewportRenderPass<PathsMapLayer.RenderData, PathsMapLayer.RenderInfo>(paths, showLabels, zoom) {
  /**
   * As PathOverlay.scheduleReload launches it, with the continuation of a suspending lambda (unused).
   */
  constructor(layer: PathsMapLayer, paths: List<PathInfo>?, showLabels: Boolean, zoom: Double, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    this(layer, paths, showLabels, zoom)

  override suspend fun render() {
    val pathFeatures = mutableListOf<Feature>()
    val pathLabelFeatures = mutableListOf<Feature>()
    val pathLabelRenderInfos = mutableListOf<PathsMapLayer.RouteLabelRenderData>()
    paths?.forEach { path ->
      path.segments.forEach { segment ->
        val distances = segment.distances!!
        val latitudes = segment.coordinates
        val pointCount = distances?.size ?: segment.transferCount

        // The capacity is only a hint, since the list also gains the first and last leg places
        // when both arrays exist.
        val renderPoints = ArrayList<Point>(pointCount)
        // With per-point arrays, the line runs from the first leg's place through every array
        // entry to the last leg's place; otherwise it joins the leg places in order.
        if (distances != null && latitudes != null) {
          val origin = segment.legs.first().place
          renderPoints.add(Point.fromLngLat(origin.longitude, origin.latitude))
          for (i in distances.indices) {
            renderPoints.add(Point.fromLngLat(latitudes[i], distances[i]))
          }
          val destination = segment.legs.last().place
          renderPoints.add(Point.fromLngLat(destination.longitude, destination.latitude))
        } else {
          for (stop in segment.legs) {
            renderPoints.add(Point.fromLngLat(stop.place.longitude, stop.place.latitude))
          }
        }

        val transit = segment is RoutedItinerary
        // RoutedItinerary segments take their route's opaque colour, and every other segment
        // shares one fixed colour value.
        val color = if (segment is RoutedItinerary) segment.routeLine.route!!.toOpaqueColor() else 0xb9999999.toInt()

        val properties = JsonObject().apply {
          // Masking with 0xFFFFFF drops the alpha byte before formatting, so the fixed value
          // 0xb9999999 is written as #999999.
          add("c", JsonPrimitive(String.format("#%06X", 0xFFFFFF and color)))
          // d is 0 for RoutedItinerary segments and 1 otherwise.
          add("d", JsonPrimitive(if (transit) 0 else 1))
        }
        val feature = Feature.fromGeometry(LineString.fromLngLats(renderPoints), properties)
        pathFeatures.add(feature)

        if (showLabels && segment is RoutedItinerary) {
          // The same id becomes the label point's icon and the key of the bitmap registered on the
          // main thread. Segments on the same route therefore share one key.
          val routeLabelId = "path-route-label-${segment.routeLine.route!!.id}"
          pathLabelRenderInfos.add(PathsMapLayer.RouteLabelRenderData(routeLabelId, segment))

          if (renderPoints.isEmpty()) Point.fromLngLat(0.0, 0.0)
          // A one-point line is labelled at that point, and longer lines at their
          // distance-weighted middle.
          val middlePoint = renderPoints.singleOrNull() ?: middlePoint(renderPoints)

          val feature = Feature.fromGeometry(Point.fromLngLat(middlePoint.longitude(), middlePoint.latitude()), JsonObject().apply {
            add("icon", JsonPrimitive(routeLabelId))
          })
          pathLabelFeatures.add(feature)
        }
      }
    }

    val stopFeatures = mutableListOf<Feature>()
    paths?.forEachIndexed { index, path ->
      path.segments.forEachIndexed { index2, segment ->
        segment.legs.forEachIndexed { index3, stop ->
          val stopInfo = stop.stop
          // isOrigin marks the first leg of every segment, while the end checks compare against
          // transferCount; isDestination additionally requires the path's last segment.
          val isOrigin = index3 == 0
          val isSegmentEnd = index3 == segment.transferCount - 1
          val isDestination = index2 == path.segments.size - 1 &&
            index3 == segment.transferCount - 1
          val feature = Feature.fromGeometry(
            Point.fromLngLat(stop.place.longitude, stop.place.latitude),
            JsonObject().apply {
              add("magic", JsonPrimitive("jxc784"))
              // i1, i2 and i3 locate the stop as paths[i1].segments[i2].legs[i3].
              add("i1", JsonPrimitive(index))
              add("i2", JsonPrimitive(index2))
              add("i3", JsonPrimitive(index3))
              // Orientation is written only for legs with stop info that do not end their segment;
              // all others get -1.
              add("o", if (stopInfo != null && !isSegmentEnd) JsonPrimitive(stopInfo.orientation) else JsonPrimitive(-1))
              // Origins and segment ends get z 0, and intermediate stops get 12.
              add("z", JsonPrimitive(if (isOrigin || isSegmentEnd) 0f else 12f))
              // Origin is checked first, so a leg that is both origin and destination gets the
              // large icon.
              add("icon", JsonPrimitive(if (isOrigin) "large" else if (isDestination) "end" else "normal"))
            },
            stopInfo?.id?.toString()
          )
          stopFeatures.add(feature)
        }
      }
    }

    val combinedRenderData = PathsMapLayer.RenderData(
      FeatureCollection.fromFeatures(pathFeatures),
      FeatureCollection.fromFeatures(pathLabelFeatures),
      FeatureCollection.fromFeatures(stopFeatures),
      pathLabelRenderInfos
    )
    val combinedRenderInfo = PathsMapLayer.RenderInfo(paths, showLabels, zoom)

    // NonCancellable lets the publishing and the completion calls below finish even if the pass's
    // coroutine is cancelled.
    withContext(Dispatchers.Main + NonCancellable) {
      // If anything here is missing, the built features are dropped, but renderInfo and the
      // completion calls still run.
      if (layer.isAttached() &&
        layer.attachInfo != null &&
        layer.pathsSource != null &&
        layer.pathLabelsSource != null &&
        layer.stopsSource != null
      ) {
        val info = layer.attachInfo!!
        val linesSource = layer.pathsSource!!
        val lineLabelsSource = layer.pathLabelsSource!!
        val stopsSource = layer.stopsSource!!

        // Images registered by earlier passes are removed by key before this pass adds its own.
        layer.extraLayerIds.forEach {
          info.projection.removeImage(it)
        }
        combinedRenderData.pathLabelRenders.forEach {
          val routeLabel = TextView(info.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

            val label = it.segment

            val builder = SpannableStringBuilder().apply {
              append(label.routeLine.route!!.name)
              SpanUtils.appendSpan(
                this,
                PillSpan(context, label.routeLine.route),
                length - label.routeLine.route!!.name!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                " "
              )
            }
            text = builder

            // Unspecified specs let the label take its natural size, and layout fixes that size so
            // the bitmap created below matches it.
            measure(
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            layout(0, 0, measuredWidth, measuredHeight)
          }

          var bitmap = Bitmap.createBitmap(
            routeLabel.width,
            routeLabel.height,
            Bitmap.Config.ARGB_8888
          )
          val canvas = Canvas(bitmap)
          // The drawing cache holds the laid-out label, and it is copied onto the new bitmap at
          // the origin.
          routeLabel.isDrawingCacheEnabled = true
          canvas.drawBitmap(routeLabel.drawingCache, 0f, 0f, null)

          // Recording the key lets a later pass remove this image.
          layer.extraLayerIds.add(it.key)
          info.projection.addImage(it.key, bitmap, false)
        }
        // The sources are set after every label image is added, so each label point's icon key is
        // already registered.
        linesSource.setGeoJson(combinedRenderData.pathFeatures)
        lineLabelsSource.setGeoJson(combinedRenderData.pathLabelFeatures)
        stopsSource.setGeoJson(combinedRenderData.stopFeatures)
      }

      layer.renderInfo = combinedRenderInfo
      layer.finishRenderPass()
      layer.refreshIfZoomCrossed()
    }
  }

  // Point halfway along the polyline, measured by distance between consecutive points
  private fun middlePoint(renderPoints: List<Point>): Point {
    // Two passes are made: the first sums the lengths between consecutive points, and the second
    // walks them again until the running total reaches half.
    var totalDistance = 0.0
    var prevPoint: Point? = null
    for (point in renderPoints) {
      if (prevPoint != null) {
        totalDistance += DistanceUtils.distance(
          prevPoint.latitude(),
          prevPoint.longitude(),
          point.latitude(),
          point.longitude()
        )
      }
      prevPoint = point
    }
    var distanceTraveled = 0.0
    var halfway = totalDistance / 2.0
    prevPoint = null
    for (point in renderPoints) {
      if (prevPoint != null) {
        val prevDistanceTraveled = distanceTraveled
        distanceTraveled += DistanceUtils.distance(
          prevPoint.latitude(),
          prevPoint.longitude(),
          point.latitude(),
          point.longitude()
        )
        // For example, points A, B and C with lengths 3 and 1 give a total of 4 and halfway 2. The
        // first step reaches 3 ≥ 2, so interp = (3−2)/3 = 1/3, and the result lies two thirds of
        // the way from A to B.
        if (distanceTraveled >= halfway) {
          // Fraction of the current segment that lies past the halfway mark
          val interp = (distanceTraveled - halfway) / (distanceTraveled - prevDistanceTraveled)
          return Point.fromLngLat(
            point.longitude() * (1 - interp) + prevPoint.longitude() * interp,
            point.latitude() * (1 - interp) + prevPoint.latitude() * interp
          )
        }
      }
      prevPoint = point
    }

    // This is reached when no step is walked, as with an empty list; single points never get here
    // because render passes them through singleOrNull.
    throw AssertionError("Unable to find middle point")
  }
}
