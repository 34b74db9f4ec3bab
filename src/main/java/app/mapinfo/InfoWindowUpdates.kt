package app.mapinfo

import android.view.View
import android.view.ViewGroup
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import mapinfo.InfoWindowManager

/**
 * Draws the view that factory makes (given the map view as its parent) as the window's content
 * again, while the window is still the one shown, so an open window shows fresh data.
 */
fun InfoWindowHandle.setContentFactory(factory: (ViewGroup) -> View) {
    if (manager.holder !== holder) return
    manager.drawContent(factory)
}

/**
 * Moves the window to position, while it is still the one shown. The window is a symbol of the
 * style's window layer, which the map moves at once: animate changes nothing there.
 */
fun InfoWindowHandle.moveTo(position: Geometry, animate: Boolean) {
    if (manager.holder !== holder) return
    manager.style.getSourceAs<GeoJsonSource>(InfoWindowManager.LAYER_ID)?.setGeoJson(Feature.fromGeometry(position))
}
