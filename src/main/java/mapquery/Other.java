package mapquery;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

/**
 * Finding what the map draws under a tap.
 */
public final class Other {

    private Other() {
    }

    /**
     * The first feature of the given layers drawn within a square of sizeDp around the point, or
     * null when there is none.
     */
    public static Feature queryRenderedFeature(MapboxMap map, Context context, LatLng point, int sizeDp, String... layerIds) {
        PointF center = map.getProjection().toScreenLocation(point);
        float half = sizeDp * context.getResources().getDisplayMetrics().density / 2f;
        RectF area = new RectF(center.x - half, center.y - half, center.x + half, center.y + half);
        List<Feature> features = map.queryRenderedFeatures(area, layerIds);
        return features.isEmpty() ? null : features.get(0);
    }
}
