// Stands in for: the native side of Mapbox GL's style sources and layers (libmapbox-gl), which
// can't run here. Supplied by Robolectric through these shadows (registered in
// src/test/resources/robolectric.properties): a source keeps its id and the GeoJSON it is handed,
// a layer its id, source, layout and paint properties, filter and zoom range, so that the SDK's
// Style, Source and Layer code runs on them and StandInNativeMap can answer which features lie
// under a point. Nothing is drawn.
package mapboxrenderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShadowSources {

    private ShadowSources() {
    }

    /** The id of the source a layer draws, or null. */
    public static String sourceIdOf(Layer layer) {
        Object shadow = Shadow.extract(layer);
        return shadow instanceof ShadowLayer ? ((ShadowLayer) shadow).sourceId : null;
    }

    /** The features a GeoJSON source was last handed. */
    public static List<Feature> featuresOf(GeoJsonSource source) {
        Object shadow = Shadow.extract(source);
        return shadow instanceof ShadowGeoJsonSource ? ((ShadowGeoJsonSource) shadow).features : Collections.emptyList();
    }

    /** A layer's layout and paint properties as it was last handed them. */
    public static Map<String, Object> propertiesOf(Layer layer) {
        Object shadow = Shadow.extract(layer);
        return shadow instanceof ShadowLayer ? ((ShadowLayer) shadow).properties : Collections.emptyMap();
    }

    /** Every position of a geometry. */
    public static List<Point> points(Geometry geometry) {
        List<Point> out = new ArrayList<>();
        if (geometry instanceof Point) {
            out.add((Point) geometry);
        } else if (geometry instanceof LineString) {
            out.addAll(((LineString) geometry).coordinates());
        } else if (geometry instanceof MultiPoint) {
            out.addAll(((MultiPoint) geometry).coordinates());
        } else if (geometry instanceof Polygon) {
            for (List<Point> ring : ((Polygon) geometry).coordinates()) out.addAll(ring);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) out.addAll(line);
        } else if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
                for (List<Point> ring : polygon) out.addAll(ring);
            }
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry g : ((GeometryCollection) geometry).geometries()) out.addAll(points(g));
        }
        return out;
    }

    @Implements(Source.class)
    public static class ShadowSource {
        String id;

        @Implementation
        protected String nativeGetId() {
            return id;
        }

        @Implementation
        protected String nativeGetAttribution() {
            // Always empty here, while Mapbox returns the attribution that the source's data
            // declares.
            return "";
        }
    }

    @Implements(GeoJsonSource.class)
    public static class ShadowGeoJsonSource extends ShadowSource {
        List<Feature> features = new ArrayList<>();
        String url;

        @Implementation
        protected void initialize(String layerId, Object options) {
            // Only the id is kept; the options, which Mapbox passes on to the native source
            // (clustering, tolerance and the like), are ignored.
            id = layerId;
        }

        @Implementation
        protected void nativeSetUrl(String url) {
            // Only stored: nothing is fetched from the URL, so the features stay as they were,
            // whereas Mapbox loads the GeoJSON it points to.
            this.url = url;
        }

        @Implementation
        protected String nativeGetUrl() {
            return url;
        }

        @Implementation
        protected void nativeSetGeoJsonString(String json) {
            set(FeatureCollection.fromJson(json));
        }

        @Implementation
        protected void nativeSetFeatureCollection(FeatureCollection collection) {
            set(collection);
        }

        @Implementation
        protected void nativeSetFeature(Feature feature) {
            features = new ArrayList<>(Collections.singletonList(feature));
        }

        @Implementation
        protected void nativeSetGeometry(Geometry geometry) {
            features = new ArrayList<>(Collections.singletonList(Feature.fromGeometry(geometry)));
        }

        @Implementation
        protected Feature[] querySourceFeatures(Object[] filter) {
            // The filter is ignored and every feature is returned, where Mapbox returns only the
            // features that match it.
            return features.toArray(new Feature[0]);
        }

        private void set(FeatureCollection collection) {
            List<Feature> list = collection == null ? null : collection.features();
            features = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    @Implements(Layer.class)
    public static class ShadowLayer {
        String id;
        String sourceId;
        String sourceLayer;
        final Map<String, Object> properties = new LinkedHashMap<>();
        Object[] filter;
        float minZoom = 0, maxZoom = 24;

        @Implementation
        protected String nativeGetId() {
            return id;
        }

        @Implementation
        protected String nativeGetSourceId() {
            return sourceId;
        }

        @Implementation
        protected void nativeSetSourceLayer(String sourceLayer) {
            this.sourceLayer = sourceLayer;
        }

        @Implementation
        protected String nativeGetSourceLayer() {
            return sourceLayer;
        }

        @Implementation
        protected Object nativeGetVisibility() {
            Object visibility = properties.get("visibility");
            return visibility == null ? "visible" : visibility;
        }

        @Implementation
        protected void nativeSetLayoutProperty(String name, Object value) {
            properties.put(name, value);
        }

        @Implementation
        protected void nativeSetPaintProperty(String name, Object value) {
            properties.put(name, value);
        }

        @Implementation
        protected void nativeSetFilter(Object[] filter) {
            this.filter = filter;
        }

        @Implementation
        protected JsonElement nativeGetFilter() {
            return filter == null ? null : JsonParser.parseString(new com.google.gson.Gson().toJson(filter));
        }

        @Implementation
        protected float nativeGetMinZoom() {
            return minZoom;
        }

        @Implementation
        protected float nativeGetMaxZoom() {
            return maxZoom;
        }

        @Implementation
        protected void nativeSetMinZoom(float zoom) {
            minZoom = zoom;
        }

        @Implementation
        protected void nativeSetMaxZoom(float zoom) {
            maxZoom = zoom;
        }

        void init(String layerId, String sourceId) {
            this.id = layerId;
            this.sourceId = sourceId;
        }
    }

    @Implements(SymbolLayer.class)
    public static class ShadowSymbolLayer extends ShadowLayer {
        @Implementation
        protected void initialize(String layerId, String sourceId) {
            init(layerId, sourceId);
        }
    }

    @Implements(LineLayer.class)
    public static class ShadowLineLayer extends ShadowLayer {
        @Implementation
        protected void initialize(String layerId, String sourceId) {
            init(layerId, sourceId);
        }
    }

    @Implements(CircleLayer.class)
    public static class ShadowCircleLayer extends ShadowLayer {
        @Implementation
        protected void initialize(String layerId, String sourceId) {
            init(layerId, sourceId);
        }
    }

    @Implements(FillLayer.class)
    public static class ShadowFillLayer extends ShadowLayer {
        @Implementation
        protected void initialize(String layerId, String sourceId) {
            init(layerId, sourceId);
        }
    }
}
