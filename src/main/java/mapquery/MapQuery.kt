package mapquery

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import resources.findFeature

/**
 * The first feature the map draws in one of the given layers within radiusDp of the tapped point,
 * or null: the query of resources.findFeature, under the name the map screen calls it by.
 */
fun queryFirstFeature(map: MapboxMap, context: Context, point: LatLng, radiusDp: Int, vararg layerIds: String): Feature? =
    findFeature(map, context, point, radiusDp, *layerIds)
