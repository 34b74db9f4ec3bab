package mapstyle;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

/**
 * Helpers for the app's own sources and layers on a loaded map style: a source is replaced in
 * place when it is already there, and layers are looked up by id.
 */
public final class LocaleConverter {

    private LocaleConverter() {
    }

    /**
     * Puts the features into the GeoJSON source with this id, adding the source when the style
     * has none yet.
     */
    public static void addSource(Style style, String id, FeatureCollection features) {
        Source source = style.getSource(id);
        if (source instanceof GeoJsonSource) {
            ((GeoJsonSource) source).setGeoJson(features);
        } else {
            style.addSource(new GeoJsonSource(id, features));
        }
    }

    public static boolean hasLayer(Style style, String id) {
        return style.getLayer(id) != null;
    }

    public static void addLayer(Style style, Layer layer) {
        style.addLayer(layer);
    }
}
