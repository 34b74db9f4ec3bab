package mapinfo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import app.mapinfo.InfoWindowHandle
import app.mapinfo.InfoWindowListener
import app.mapinfo.InfoWindowOptions
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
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
    class Holder(val infoWindow: InfoWindowListener?, val view: View? = null)

    /**
     * Closes the shown window, if any, and takes it off the map. Its listener is not told: the
     * listener hears of a tap on the window (CommonMapFragment).
     */
    fun dismiss() {
        holder ?: return
        holder = null
        // A window closed as the map goes away (its screen left) has no style left to clear.
        if (!style.isFullyLoaded) return
        style.getSourceAs<GeoJsonSource>(LAYER_ID)?.setGeoJson(FeatureCollection.fromFeatures(emptyList<Feature>()))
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
        place(geometry, feature, options,
                PropertyFactory.textField("{text}"),
                PropertyFactory.textAnchor("bottom"),
                PropertyFactory.textOffset(arrayOf(0f, -options.verticalAnchorOffset)),
                PropertyFactory.textAllowOverlap(true))
        return Holder(listener).also { holder = it }
    }

    /**
     * Shows the view that viewFactory makes (given the map view as its parent) as a window at
     * geometry, replacing the one shown: the view is drawn into the window layer's image. The
     * returned handle closes it; listener is told when it closes or its window is tapped.
     */
    fun showGeometry(geometry: Geometry, listener: InfoWindowListener?, options: InfoWindowOptions,
                     viewFactory: (ViewGroup) -> View): InfoWindowHandle {
        dismiss()
        val view = drawContent(viewFactory)
        val feature = Feature.fromGeometry(geometry)
        place(geometry, feature, options,
                PropertyFactory.iconImage(LAYER_ID),
                PropertyFactory.iconAnchor("bottom"),
                PropertyFactory.iconOffset(arrayOf(0f, -options.verticalAnchorOffset)),
                PropertyFactory.iconAllowOverlap(true))
        val shown = Holder(listener, view)
        holder = shown
        return InfoWindowHandle(this, shown)
    }

    /**
     * Puts feature in the window's source and the window's layer, with these properties, over it
     * (a layer already there is replaced, so new properties take); with zoomToGeometry the camera
     * moves to a point geometry.
     */
    private fun place(geometry: Geometry, feature: Feature, options: InfoWindowOptions,
                      vararg properties: PropertyValue<*>) {
        val source = style.getSourceAs<GeoJsonSource>(LAYER_ID)
        if (source == null) {
            style.addSource(GeoJsonSource(LAYER_ID, feature))
        } else {
            source.setGeoJson(feature)
            style.removeLayer(LAYER_ID)
        }
        style.addLayer(SymbolLayer(LAYER_ID, LAYER_ID).withProperties(*properties))
        if (options.zoomToGeometry && geometry is Point) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(LatLng(geometry.latitude(), geometry.longitude())))
        }
    }

    /**
     * Draws the view that viewFactory makes (given the map view as its parent) into the window
     * layer's image, and returns it.
     */
    fun drawContent(viewFactory: (ViewGroup) -> View): View {
        val view = viewFactory(mapView)
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        style.addImage(LAYER_ID, bitmap)
        return view
    }

    /**
     * Shows a place's window (its name, and its description below it) at geometry, as show does;
     * the returned handle closes it.
     */
    fun showPlace(geometry: Geometry, name: String?, description: String?, listener: InfoWindowListener?,
                  options: InfoWindowOptions): InfoWindowHandle =
        InfoWindowHandle(this, show(geometry, name, description, listener, options))

    companion object {
        const val LAYER_ID = "common-info-window"
    }
}
