/*
 * Turns an encoded polyline string into a list of SimpleLocation points, keeping the decoded
 * order.
 */
package geometry

import app.geo.model.SimpleLocation
import com.mapbox.geojson.utils.PolylineUtils

/**
 * Decodes the encoded polylines of trip plans and trip shapes (Google's polyline format, five
 * decimal digits) into their points, in order.
 */
object PolylineDecoder {

    /**
     * JvmStatic lets Java call PolylineDecoder.decode directly.
     */
    @JvmStatic
    fun decode(encoded: String): List<SimpleLocation> =
        PolylineUtils.decode(encoded, 5).map { SimpleLocation(it.latitude(), it.longitude()) }
}
