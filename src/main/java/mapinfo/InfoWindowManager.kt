package mapinfo

import app.mapinfo.InfoWindowListener
import app.mapinfo.InfoWindowOptions
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import hu.torsalor.menetrend.ui.main.map.CommonMapFragment

/**
 * The info window of a map fragment, drawn in the "common-info-window" layer of the style it was
 * made for; one window at a time.
 */
class InfoWindowManager(
    val fragment: CommonMapFragment,
    val mapView: MapView,
    val mapboxMap: MapboxMap,
    val style: Style
) {
    /**
     * The window now shown, or null.
     */
    var holder: Holder? = null

    /**
     * A shown window and the listener told when it closes.
     */
    class Holder(val infoWindow: InfoWindowListener?)

    /**
     * Closes the shown window, if any, and tells its listener.
     */
    fun dismiss() {
        val current = holder ?: return
        holder = null
        current.infoWindow?.onInfoWindowClosed()
    }

    /**
     * Shows a window at geometry with the title (and details below it, when given), replacing the
     * one shown; listener is told when it closes. With zoomToGeometry the camera moves to a point
     * geometry; verticalAnchorOffset lifts the text above it.
     */
    fun show(geometry: Geometry, title: String?, details: String?, listener: InfoWindowListener?,
             options: InfoWindowOptions): Holder {
        dismiss()
        val feature = Feature.fromGeometry(geometry)
        feature.addStringProperty("text", if (details == null) title ?: "" else "${title ?: ""}\n$details")
        val source = style.getSourceAs<GeoJsonSource>(LAYER_ID)
        if (source == null) {
            style.addSource(GeoJsonSource(LAYER_ID, feature))
            style.addLayer(SymbolLayer(LAYER_ID, LAYER_ID).withProperties(
                PropertyFactory.textField("{text}"),
                PropertyFactory.textAnchor("bottom"),
                PropertyFactory.textOffset(arrayOf(0f, -options.verticalAnchorOffset)),
                PropertyFactory.textAllowOverlap(true)))
        } else {
            source.setGeoJson(feature)
        }
        if (options.zoomToGeometry && geometry is Point) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(LatLng(geometry.latitude(), geometry.longitude())))
        }
        return Holder(listener).also { holder = it }
    }

    companion object {
        const val LAYER_ID = "common-info-window"
    }
}
