package mapinfo

import app.mapinfo.InfoWindowListener
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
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
}
