/*
 * Hit-testing for map taps: a geographic point is turned into a screen-space square, and the first
 * rendered feature in the requested layers inside it is returned.
 */
package resources

import android.content.Context
import android.graphics.RectF
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * The first feature the map draws in one of the given layers within radiusDp of the point (a
 * square around its screen position), or null.
 */
fun findFeature(map: MapboxMap, context: Context, point: LatLng, radiusDp: Int, vararg layerIds: String): Feature? {
    val screen = map.projection.toScreenLocation(point)
    // Converts dp to pixels: at density 2.0, a radiusDp of 10 gives 20 px, so the box is 40 px
    // square around the point.
    val radius = radiusDp * context.resources.displayMetrics.density
    val box = RectF(screen.x - radius, screen.y - radius, screen.x + radius, screen.y + radius)
    // firstOrNull gives null when no feature of those layers lies in the box.
    return map.queryRenderedFeatures(box, *layerIds).firstOrNull()
}
