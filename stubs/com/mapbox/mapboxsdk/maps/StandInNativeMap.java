// Stands in for: Mapbox GL's native map (NativeMapView and the libmapbox-gl renderer behind it),
// which can't run here. The NativeMapView that MapView makes hands every call to it
// (ShadowNativeMapView), so the SDK's own MapboxMap, Transform, Projection and Style code runs on
// it. It keeps the camera, the view size and padding, the style's sources, layers and images, and
// the annotations it is handed; projects with the Web Mercator of 512-pixel tiles that Mapbox GL
// uses; answers queryRenderedFeatures with the features of the queried layers' GeoJSON sources that
// lie in the box (the layers' filters and symbol sizes aside); and calls the map's state callbacks
// back (a style "loads" at once, with no sources or layers of its own; a camera move ends at once).
// It draws nothing.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.ProjectedMeters;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.TransitionOptions;
import com.mapbox.mapboxsdk.style.light.Light;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mapboxrenderer.ShadowSources;

public final class StandInNativeMap implements NativeMap {

    private static final double TILE_SIZE = 512.0;
    private static final double EARTH_RADIUS = 6378137.0;

    private final NativeMapView.StateCallback stateCallback;
    private final float pixelRatio;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LatLng center = new LatLng(0, 0);
    private double zoom = 0, bearing = 0, pitch = 0;
    private double minZoom = 0, maxZoom = 25.5, minPitch = 0, maxPitch = 60;
    private double[] padding = new double[4];
    private int width, height;
    private boolean destroyed;

    private String styleUri, styleJson;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Image> images = new LinkedHashMap<>();
    private TransitionOptions transitionOptions = new TransitionOptions(300, 0);
    private long nextAnnotationId = 1;
    private boolean debug, prefetchTiles = true;
    private int prefetchZoomDelta = 4;

    StandInNativeMap(NativeMapView.StateCallback stateCallback, float pixelRatio, int width, int height) {
        this.stateCallback = stateCallback;
        this.pixelRatio = pixelRatio;
        this.width = width;
        this.height = height;
    }

    // --- projection (screen pixels; world of 512 * 2^zoom tiles at the pixel ratio) ---

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, zoom) * pixelRatio;
    }

    private static double mercatorX(double lon) {
        return (lon + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double l = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double s = Math.sin(Math.toRadians(l));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * The screen point the camera looks at: the middle of the view inside the padding (left, top,
     * right, bottom, as the SDK's CameraPosition gives it).
     */
    private double centerX() {
        return (padding[0] + (width - padding[2])) / 2.0;
    }

    private double centerY() {
        return (padding[1] + (height - padding[3])) / 2.0;
    }

    /**
     * Bearing and pitch play no part in this projection, unlike Mapbox GL, whose projection
     * rotates and tilts with the camera. So pixelForLatLng, latLngForPixel and the visible bounds
     * are those of a flat, north-up view.
     */
    @Override
    public PointF pixelForLatLng(LatLng latLng) {
        double ws = worldSize();
        double dx = (mercatorX(latLng.getLongitude()) - mercatorX(center.getLongitude())) * ws;
        double dy = (mercatorY(latLng.getLatitude()) - mercatorY(center.getLatitude())) * ws;
        return new PointF((float) (centerX() + dx), (float) (centerY() + dy));
    }

    @Override
    public LatLng latLngForPixel(PointF pixel) {
        double ws = worldSize();
        double mx = mercatorX(center.getLongitude()) + (pixel.x - centerX()) / ws;
        double my = mercatorY(center.getLatitude()) + (pixel.y - centerY()) / ws;
        double lon = mx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lon).wrap();
    }

    @Override
    public void pixelsForLatLngs(double[] input, double[] output) {
        for (int i = 0; i + 1 < input.length; i += 2) {
            PointF p = pixelForLatLng(new LatLng(input[i], input[i + 1]));
            output[i] = p.x;
            output[i + 1] = p.y;
        }
    }

    @Override
    public void latLngsForPixels(double[] input, double[] output) {
        for (int i = 0; i + 1 < input.length; i += 2) {
            LatLng l = latLngForPixel(new PointF((float) input[i], (float) input[i + 1]));
            output[i] = l.getLatitude();
            output[i + 1] = l.getLongitude();
        }
    }

    @Override
    public void getVisibleCoordinateBounds(double[] output) {
        LatLng nw = latLngForPixel(new PointF(0, 0));
        LatLng se = latLngForPixel(new PointF(width, height));
        output[0] = nw.getLatitude();
        output[1] = se.getLongitude();
        output[2] = se.getLatitude();
        output[3] = nw.getLongitude();
    }

    @Override
    public double getMetersPerPixelAtLatitude(double lat) {
        return Math.cos(Math.toRadians(lat)) * 2 * Math.PI * EARTH_RADIUS / worldSize();
    }

    @Override
    public ProjectedMeters projectedMetersForLatLng(LatLng latLng) {
        double x = Math.toRadians(latLng.getLongitude()) * EARTH_RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.getLatitude()) / 2)) * EARTH_RADIUS;
        return new ProjectedMeters(y, x);
    }

    @Override
    public LatLng latLngForProjectedMeters(ProjectedMeters m) {
        double lon = Math.toDegrees(m.getEasting() / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(m.getNorthing() / EARTH_RADIUS)) - Math.PI / 2);
        return new LatLng(lat, lon);
    }

    // --- camera ---

    private void setCamera(LatLng target, double zoom, double bearing, double pitch, double[] padding) {
        if (target != null) center = new LatLng(target.getLatitude(), target.getLongitude());
        if (!Double.isNaN(zoom) && zoom >= 0) this.zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        if (!Double.isNaN(bearing) && bearing >= 0) this.bearing = bearing;
        // Pitch is kept as given and not limited to minPitch and maxPitch, as Mapbox GL limits it;
        // setPitch below skips the limit too.
        if (!Double.isNaN(pitch) && pitch >= 0) this.pitch = pitch;
        if (padding != null && padding.length == 4) this.padding = padding.clone();
    }

    /** A move ends at once: will-change and did-change (animated ones after a frame). */
    private void cameraMoved(boolean animated) {
        stateCallback.onCameraWillChange(animated);
        if (animated) {
            handler.post(() -> {
                if (destroyed) return;
                stateCallback.onCameraIsChanging();
                stateCallback.onCameraDidChange(true);
                stateCallback.onDidBecomeIdle();
            });
        } else {
            stateCallback.onCameraDidChange(false);
        }
    }

    @Override
    public void jumpTo(LatLng center, double zoom, double pitch, double bearing, double[] padding) {
        setCamera(center, zoom, bearing, pitch, padding);
        cameraMoved(false);
    }

    @Override
    public void easeTo(LatLng center, double zoom, double bearing, double pitch, double[] padding, long duration, boolean easing) {
        setCamera(center, zoom, bearing, pitch, padding);
        cameraMoved(true);
    }

    @Override
    public void flyTo(LatLng center, double zoom, double bearing, double pitch, double[] padding, long duration) {
        setCamera(center, zoom, bearing, pitch, padding);
        cameraMoved(true);
    }

    @Override
    public void moveBy(double dx, double dy, long duration) {
        center = latLngForPixel(new PointF((float) (centerX() - dx), (float) (centerY() - dy)));
        cameraMoved(duration > 0);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera(center, zoom, pitch, bearing, padding.clone());
    }

    private static CameraPosition camera(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
        CameraPosition.Builder b = new CameraPosition.Builder().target(target).zoom(zoom).tilt(tilt).bearing(bearing);
        if (padding != null) b.padding(padding);
        return b.build();
    }

    @Override
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] inset, double bearing, double pitch) {
        double w = Math.max(1, width - inset[0] - inset[2]);
        double h = Math.max(1, height - inset[1] - inset[3]);
        double dx = Math.abs(mercatorX(bounds.getLonEast()) - mercatorX(bounds.getLonWest()));
        double dy = Math.abs(mercatorY(bounds.getLatSouth()) - mercatorY(bounds.getLatNorth()));
        double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
        double z = scale == Double.MAX_VALUE ? maxZoom : Math.log(scale / (TILE_SIZE * pixelRatio)) / Math.log(2);
        z = Math.max(minZoom, Math.min(maxZoom, z));
        return camera(bounds.getCenter(), z, pitch, bearing, null);
    }

    @Override
    public CameraPosition getCameraForGeometry(Geometry geometry, int[] inset, double bearing, double pitch) {
        List<Point> points = ShadowSources.points(geometry);
        if (points.isEmpty()) return getCameraPosition();
        if (points.size() == 1) {
            return camera(new LatLng(points.get(0).latitude(), points.get(0).longitude()), zoom, pitch, bearing, null);
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (Point p : points) b.include(new LatLng(p.latitude(), p.longitude()));
        return getCameraForLatLngBounds(b.build(), inset, bearing, pitch);
    }

    @Override public void resetPosition() { setCamera(new LatLng(0, 0), 0, 0, 0, null); cameraMoved(false); }
    @Override public void setLatLng(LatLng latLng, long duration) { setCamera(latLng, Double.NaN, Double.NaN, Double.NaN, null); cameraMoved(duration > 0); }
    @Override public LatLng getLatLng() { return center; }
    /**
     * The body is empty, so the bounds are ignored here. Mapbox GL keeps the camera inside them
     * from then on.
     */
    @Override public void setLatLngBounds(LatLngBounds latLngBounds) { }

    @Override
    public void setVisibleCoordinateBounds(LatLng[] coordinates, RectF padding, double direction, long duration) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng l : coordinates) b.include(l);
        CameraPosition p = getCameraForLatLngBounds(b.build(),
                new int[]{(int) padding.left, (int) padding.top, (int) padding.right, (int) padding.bottom}, direction, pitch);
        setCamera(p.target, p.zoom, direction, Double.NaN, null);
        cameraMoved(duration > 0);
    }

    @Override public void setPitch(double pitch, long duration) { this.pitch = pitch; cameraMoved(duration > 0); }
    @Override public double getPitch() { return pitch; }
    /**
     * The focal point is ignored, so the center stays put. Mapbox GL zooms about the focal point,
     * which moves the center.
     */
    @Override public void setZoom(double zoom, PointF focalPoint, long duration) { setCamera(null, zoom, Double.NaN, Double.NaN, null); cameraMoved(duration > 0); }
    @Override public double getZoom() { return zoom; }
    @Override public void setMinZoom(double zoom) { minZoom = zoom; }
    @Override public double getMinZoom() { return minZoom; }
    @Override public void setMaxZoom(double zoom) { maxZoom = zoom; }
    @Override public double getMaxZoom() { return maxZoom; }
    @Override public void setMinPitch(double pitch) { minPitch = pitch; }
    @Override public double getMinPitch() { return minPitch; }
    @Override public void setMaxPitch(double pitch) { maxPitch = pitch; }
    @Override public double getMaxPitch() { return maxPitch; }
    @Override public void resetZoom() { zoom = 0; cameraMoved(false); }
    /**
     * The body is empty, so a rotate leaves the bearing as it was, unlike Mapbox GL, which turns
     * the camera.
     */
    @Override public void rotateBy(double sx, double sy, double ex, double ey, long duration) { }
    @Override public void setBearing(double bearing, long duration) { this.bearing = bearing; cameraMoved(duration > 0); }
    /**
     * The focal point is ignored here as well. Mapbox GL rotates about it.
     */
    @Override public void setBearing(double bearing, double fx, double fy, long duration) { this.bearing = bearing; cameraMoved(duration > 0); }
    @Override public double getBearing() { return bearing; }
    @Override public void resetNorth() { bearing = 0; cameraMoved(false); }
    /**
     * This does nothing, where Mapbox GL stops running camera transitions. Here every move has
     * already ended, though an animated move's posted did-change callbacks still arrive
     * afterwards.
     */
    @Override public void cancelTransitions() { }
    @Override public void setContentPadding(double[] padding) { this.padding = padding.clone(); }
    @Override public double[] getContentPadding() { return padding.clone(); }

    @Override
    public void resizeView(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // --- style: a style "loads" at once, with no sources or layers of its own ---

    private void loadStyle() {
        layers.clear();
        sources.clear();
        images.clear();
        handler.post(() -> {
            if (destroyed) return;
            stateCallback.onDidFinishLoadingStyle();
            stateCallback.onDidFinishLoadingMap();
            stateCallback.onDidFinishRenderingMap(true);
            stateCallback.onDidBecomeIdle();
        });
    }

    @Override public void setStyleUri(String url) { styleUri = url; styleJson = null; loadStyle(); }
    @Override public String getStyleUri() { return styleUri; }
    @Override public void setStyleJson(String json) { styleJson = json; styleUri = null; loadStyle(); }
    @Override public String getStyleJson() { return styleJson; }
    /**
     * This is always true here, even before the posted style callbacks run. Mapbox GL answers
     * false until the style and its tiles have loaded.
     */
    @Override public boolean isFullyLoaded() { return true; }

    @Override public void addLayer(Layer layer) { removeLayer(layer.getId()); layers.add(layer); }

    @Override
    public void addLayerBelow(Layer layer, String below) {
        removeLayer(layer.getId());
        int i = indexOfLayer(below);
        layers.add(i < 0 ? layers.size() : i, layer);
    }

    @Override
    public void addLayerAbove(Layer layer, String above) {
        removeLayer(layer.getId());
        int i = indexOfLayer(above);
        layers.add(i < 0 ? layers.size() : i + 1, layer);
    }

    @Override
    public void addLayerAt(Layer layer, int index) {
        removeLayer(layer.getId());
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    private int indexOfLayer(String id) {
        for (int i = 0; i < layers.size(); i++) if (layers.get(i).getId().equals(id)) return i;
        return -1;
    }

    @Override public List<Layer> getLayers() { return new ArrayList<>(layers); }

    @Override
    public Layer getLayer(String id) {
        int i = indexOfLayer(id);
        return i < 0 ? null : layers.get(i);
    }

    @Override
    public boolean removeLayer(String id) {
        int i = indexOfLayer(id);
        if (i < 0) return false;
        layers.remove(i);
        return true;
    }

    @Override public boolean removeLayer(Layer layer) { return removeLayer(layer.getId()); }

    @Override
    public boolean removeLayerAt(int index) {
        if (index < 0 || index >= layers.size()) return false;
        layers.remove(index);
        return true;
    }

    @Override public void addSource(Source source) { sources.put(source.getId(), source); }
    @Override public List<Source> getSources() { return new ArrayList<>(sources.values()); }
    @Override public Source getSource(String id) { return sources.get(id); }
    @Override public boolean removeSource(String id) { return sources.remove(id) != null; }
    @Override public boolean removeSource(Source source) { return removeSource(source.getId()); }
    @Override public void setTransitionOptions(TransitionOptions options) { transitionOptions = options; }
    @Override public TransitionOptions getTransitionOptions() { return transitionOptions; }

    @Override
    public void addImages(Image[] images) {
        for (Image image : images) {
            String name = (String) field(image, "name");
            this.images.put(name, image);
        }
    }

    @Override
    public Bitmap getImage(String name) {
        Image image = images.get(name);
        if (image == null) return null;
        int w = (Integer) field(image, "width"), h = (Integer) field(image, "height");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap((byte[]) field(image, "buffer")));
        return bitmap;
    }

    @Override public void removeImage(String name) { images.remove(name); }
    /**
     * This gives null, where Mapbox GL gives the style's light.
     */
    @Override public Light getLight() { return null; }

    private static Object field(Image image, String name) {
        try {
            java.lang.reflect.Field f = Image.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(image);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- rendered features: those of the layers' GeoJSON sources inside the box ---

    @Override
    public List<Feature> queryRenderedFeatures(PointF point, String[] layerIds, Expression filter) {
        return queryRenderedFeatures(new RectF(point.x, point.y, point.x, point.y), layerIds, filter);
    }

    /**
     * The filter argument is never read, unlike Mapbox GL, which keeps only the features that
     * match it.
     */
    @Override
    public List<Feature> queryRenderedFeatures(RectF box, String[] layerIds, Expression filter) {
        List<Feature> found = new ArrayList<>();
        // Top layer first, as Mapbox GL answers.
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (layerIds != null && layerIds.length > 0 && !contains(layerIds, layer.getId())) continue;
            String sourceId = ShadowSources.sourceIdOf(layer);
            Source source = sourceId == null ? null : sources.get(sourceId);
            if (!(source instanceof GeoJsonSource)) continue;
            for (Feature feature : ShadowSources.featuresOf((GeoJsonSource) source)) {
                for (Point p : ShadowSources.points(feature.geometry())) {
                    PointF px = pixelForLatLng(new LatLng(p.latitude(), p.longitude()));
                    if (px.x >= box.left && px.x <= box.right && px.y >= box.top && px.y <= box.bottom) {
                        found.add(feature);
                        break;
                    }
                }
            }
        }
        return found;
    }

    private static boolean contains(String[] ids, String id) {
        for (String s : ids) if (s.equals(id)) return true;
        return false;
    }

    // --- annotations: kept by id ---

    @Override public long addMarker(Marker marker) { return nextAnnotationId++; }

    @Override
    public long[] addMarkers(List<Marker> markers) {
        long[] ids = new long[markers.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = nextAnnotationId++;
        return ids;
    }

    @Override public long addPolyline(Polyline polyline) { return nextAnnotationId++; }

    @Override
    public long[] addPolylines(List<Polyline> polylines) {
        long[] ids = new long[polylines.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = nextAnnotationId++;
        return ids;
    }

    @Override public long addPolygon(Polygon polygon) { return nextAnnotationId++; }

    @Override
    public long[] addPolygons(List<Polygon> polygons) {
        long[] ids = new long[polygons.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = nextAnnotationId++;
        return ids;
    }

    @Override public void updateMarker(Marker marker) { }
    @Override public void updatePolygon(Polygon polygon) { }
    @Override public void updatePolyline(Polyline polyline) { }
    @Override public void removeAnnotation(long id) { }
    @Override public void removeAnnotations(long[] ids) { }
    @Override public double getTopOffsetPixelsForAnnotationSymbol(String symbolName) { return 0; }
    @Override public void addAnnotationIcon(String symbol, int width, int height, float scale, byte[] pixels) { }
    @Override public void removeAnnotationIcon(String symbol) { }
    /**
     * This is always empty, since no annotation is placed, where Mapbox GL gives the ids of the
     * annotations inside the rectangle.
     */
    @Override public long[] queryPointAnnotations(RectF rect) { return new long[0]; }
    @Override public long[] queryShapeAnnotations(RectF rect) { return new long[0]; }
    @Override public RectF getDensityDependantRectangle(RectF rectangle) {
        return new RectF(rectangle.left / pixelRatio, rectangle.top / pixelRatio, rectangle.right / pixelRatio, rectangle.bottom / pixelRatio);
    }

    // --- the rest: kept or nothing to do ---

    @Override public void onLowMemory() { }
    @Override public void destroy() { destroyed = true; }
    @Override public boolean isDestroyed() { return destroyed; }
    @Override public void setOnFpsChangedListener(MapboxMap.OnFpsChangedListener listener) { }
    @Override public void setDebug(boolean debug) { this.debug = debug; }
    @Override public boolean getDebug() { return debug; }
    @Override public void setReachability(boolean status) { }
    @Override public void setApiBaseUrl(String baseUrl) { }
    @Override public void setPrefetchTiles(boolean enable) { prefetchTiles = enable; }
    @Override public boolean getPrefetchTiles() { return prefetchTiles; }
    @Override public void setPrefetchZoomDelta(int delta) { prefetchZoomDelta = delta; }
    @Override public int getPrefetchZoomDelta() { return prefetchZoomDelta; }
    @Override public void setGestureInProgress(boolean inProgress) { }
    @Override public float getPixelRatio() { return pixelRatio; }
    @Override public void triggerRepaint() { }
    /**
     * This is a fixed 1, where Mapbox GL gives the address of its native peer.
     */
    @Override public long getNativePtr() { return 1; }

    @Override
    public void addSnapshotCallback(MapboxMap.SnapshotReadyCallback callback) {
        // The callback gets a blank bitmap at once, on the calling thread. Mapbox GL renders the
        // map and calls back later.
        callback.onSnapshotReady(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
    }
}
