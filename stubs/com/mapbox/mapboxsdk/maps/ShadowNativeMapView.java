// Stands in for: Mapbox GL's native map behind NativeMapView (libmapbox-gl), which can't run here.
// Supplied by Robolectric through this shadow (registered in src/test/resources/robolectric.properties):
// the NativeMapView that MapView makes hands every call to a StandInNativeMap (what each answers is
// said there), so the SDK's MapView, MapboxMap, Transform, Projection and Style code runs on it.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mapbox.mapboxsdk.maps.renderer.MapRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeMapView.class)
public class ShadowNativeMapView {

    private StandInNativeMap map;

    /**
     * Unlike the real NativeMapView constructor, which passes the renderer, pixel ratio and
     * cross-source collision flag to the native map and keeps the view callback, this shadow
     * ignores crossSourceCollisions, viewCallback and mapRenderer. Only stateCallback and
     * pixelRatio reach the StandInNativeMap, which this shadow sizes from the screen's display
     * metrics.
     */
    @Implementation
    protected void __constructor__(Context context, float pixelRatio, boolean crossSourceCollisions,
                                   NativeMapView.ViewCallback viewCallback, NativeMapView.StateCallback stateCallback,
                                   MapRenderer mapRenderer) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        map = new StandInNativeMap(stateCallback, pixelRatio, metrics.widthPixels, metrics.heightPixels);
    }

    @Implementation
    protected void __constructor__(Context context, boolean crossSourceCollisions,
                                   NativeMapView.ViewCallback viewCallback, NativeMapView.StateCallback stateCallback,
                                   MapRenderer mapRenderer) {
        __constructor__(context, context.getResources().getDisplayMetrics().density, crossSourceCollisions,
                viewCallback, stateCallback, mapRenderer);
    }

    @Implementation
    public void resizeView(int a0, int a1) {
        map.resizeView(a0, a1);
    }

    @Implementation
    public void onLowMemory() {
        map.onLowMemory();
    }

    @Implementation
    public void destroy() {
        map.destroy();
    }

    @Implementation
    public boolean isDestroyed() {
        return map.isDestroyed();
    }

    @Implementation
    public void jumpTo(com.mapbox.mapboxsdk.geometry.LatLng a0, double a1, double a2, double a3, double[] a4) {
        map.jumpTo(a0, a1, a2, a3, a4);
    }

    @Implementation
    public void easeTo(com.mapbox.mapboxsdk.geometry.LatLng a0, double a1, double a2, double a3, double[] a4, long a5, boolean a6) {
        map.easeTo(a0, a1, a2, a3, a4, a5, a6);
    }

    @Implementation
    public void flyTo(com.mapbox.mapboxsdk.geometry.LatLng a0, double a1, double a2, double a3, double[] a4, long a5) {
        map.flyTo(a0, a1, a2, a3, a4, a5);
    }

    @Implementation
    public void moveBy(double a0, double a1, long a2) {
        map.moveBy(a0, a1, a2);
    }

    @Implementation
    public com.mapbox.mapboxsdk.camera.CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    @Implementation
    public com.mapbox.mapboxsdk.camera.CameraPosition getCameraForLatLngBounds(com.mapbox.mapboxsdk.geometry.LatLngBounds a0, int[] a1, double a2, double a3) {
        return map.getCameraForLatLngBounds(a0, a1, a2, a3);
    }

    @Implementation
    public com.mapbox.mapboxsdk.camera.CameraPosition getCameraForGeometry(com.mapbox.geojson.Geometry a0, int[] a1, double a2, double a3) {
        return map.getCameraForGeometry(a0, a1, a2, a3);
    }

    @Implementation
    public void resetPosition() {
        map.resetPosition();
    }

    @Implementation
    public void setLatLng(com.mapbox.mapboxsdk.geometry.LatLng a0, long a1) {
        map.setLatLng(a0, a1);
    }

    @Implementation
    public com.mapbox.mapboxsdk.geometry.LatLng getLatLng() {
        return map.getLatLng();
    }

    @Implementation
    public void setLatLngBounds(com.mapbox.mapboxsdk.geometry.LatLngBounds a0) {
        map.setLatLngBounds(a0);
    }

    @Implementation
    public void setVisibleCoordinateBounds(com.mapbox.mapboxsdk.geometry.LatLng[] a0, android.graphics.RectF a1, double a2, long a3) {
        map.setVisibleCoordinateBounds(a0, a1, a2, a3);
    }

    @Implementation
    public void setPitch(double a0, long a1) {
        map.setPitch(a0, a1);
    }

    @Implementation
    public double getPitch() {
        return map.getPitch();
    }

    @Implementation
    public void setZoom(double a0, android.graphics.PointF a1, long a2) {
        map.setZoom(a0, a1, a2);
    }

    @Implementation
    public double getZoom() {
        return map.getZoom();
    }

    @Implementation
    public void setMinZoom(double a0) {
        map.setMinZoom(a0);
    }

    @Implementation
    public double getMinZoom() {
        return map.getMinZoom();
    }

    @Implementation
    public void setMaxZoom(double a0) {
        map.setMaxZoom(a0);
    }

    @Implementation
    public double getMaxZoom() {
        return map.getMaxZoom();
    }

    @Implementation
    public void setMinPitch(double a0) {
        map.setMinPitch(a0);
    }

    @Implementation
    public double getMinPitch() {
        return map.getMinPitch();
    }

    @Implementation
    public void setMaxPitch(double a0) {
        map.setMaxPitch(a0);
    }

    @Implementation
    public double getMaxPitch() {
        return map.getMaxPitch();
    }

    @Implementation
    public void resetZoom() {
        map.resetZoom();
    }

    @Implementation
    public void rotateBy(double a0, double a1, double a2, double a3, long a4) {
        map.rotateBy(a0, a1, a2, a3, a4);
    }

    @Implementation
    public void setBearing(double a0, long a1) {
        map.setBearing(a0, a1);
    }

    @Implementation
    public void setBearing(double a0, double a1, double a2, long a3) {
        map.setBearing(a0, a1, a2, a3);
    }

    @Implementation
    public double getBearing() {
        return map.getBearing();
    }

    @Implementation
    public void resetNorth() {
        map.resetNorth();
    }

    @Implementation
    public void cancelTransitions() {
        map.cancelTransitions();
    }

    @Implementation
    public void setStyleUri(java.lang.String a0) {
        map.setStyleUri(a0);
    }

    @Implementation
    public java.lang.String getStyleUri() {
        return map.getStyleUri();
    }

    @Implementation
    public void setStyleJson(java.lang.String a0) {
        map.setStyleJson(a0);
    }

    @Implementation
    public java.lang.String getStyleJson() {
        return map.getStyleJson();
    }

    @Implementation
    public boolean isFullyLoaded() {
        return map.isFullyLoaded();
    }

    @Implementation
    public void addLayer(com.mapbox.mapboxsdk.style.layers.Layer a0) {
        map.addLayer(a0);
    }

    @Implementation
    public void addLayerBelow(com.mapbox.mapboxsdk.style.layers.Layer a0, java.lang.String a1) {
        map.addLayerBelow(a0, a1);
    }

    @Implementation
    public void addLayerAbove(com.mapbox.mapboxsdk.style.layers.Layer a0, java.lang.String a1) {
        map.addLayerAbove(a0, a1);
    }

    @Implementation
    public void addLayerAt(com.mapbox.mapboxsdk.style.layers.Layer a0, int a1) {
        map.addLayerAt(a0, a1);
    }

    @Implementation
    public java.util.List<com.mapbox.mapboxsdk.style.layers.Layer> getLayers() {
        return map.getLayers();
    }

    @Implementation
    public com.mapbox.mapboxsdk.style.layers.Layer getLayer(java.lang.String a0) {
        return map.getLayer(a0);
    }

    @Implementation
    public boolean removeLayer(java.lang.String a0) {
        return map.removeLayer(a0);
    }

    @Implementation
    public boolean removeLayer(com.mapbox.mapboxsdk.style.layers.Layer a0) {
        return map.removeLayer(a0);
    }

    @Implementation
    public boolean removeLayerAt(int a0) {
        return map.removeLayerAt(a0);
    }

    @Implementation
    public void addSource(com.mapbox.mapboxsdk.style.sources.Source a0) {
        map.addSource(a0);
    }

    @Implementation
    public java.util.List<com.mapbox.mapboxsdk.style.sources.Source> getSources() {
        return map.getSources();
    }

    @Implementation
    public com.mapbox.mapboxsdk.style.sources.Source getSource(java.lang.String a0) {
        return map.getSource(a0);
    }

    @Implementation
    public boolean removeSource(java.lang.String a0) {
        return map.removeSource(a0);
    }

    @Implementation
    public boolean removeSource(com.mapbox.mapboxsdk.style.sources.Source a0) {
        return map.removeSource(a0);
    }

    @Implementation
    public void setTransitionOptions(com.mapbox.mapboxsdk.style.layers.TransitionOptions a0) {
        map.setTransitionOptions(a0);
    }

    @Implementation
    public com.mapbox.mapboxsdk.style.layers.TransitionOptions getTransitionOptions() {
        return map.getTransitionOptions();
    }

    @Implementation
    public void addImages(com.mapbox.mapboxsdk.maps.Image[] a0) {
        map.addImages(a0);
    }

    @Implementation
    public android.graphics.Bitmap getImage(java.lang.String a0) {
        return map.getImage(a0);
    }

    @Implementation
    public void removeImage(java.lang.String a0) {
        map.removeImage(a0);
    }

    @Implementation
    public com.mapbox.mapboxsdk.style.light.Light getLight() {
        return map.getLight();
    }

    @Implementation
    public void setContentPadding(double[] a0) {
        map.setContentPadding(a0);
    }

    @Implementation
    public double[] getContentPadding() {
        return map.getContentPadding();
    }

    @Implementation
    public java.util.List<com.mapbox.geojson.Feature> queryRenderedFeatures(android.graphics.PointF a0, java.lang.String[] a1, com.mapbox.mapboxsdk.style.expressions.Expression a2) {
        return map.queryRenderedFeatures(a0, a1, a2);
    }

    @Implementation
    public java.util.List<com.mapbox.geojson.Feature> queryRenderedFeatures(android.graphics.RectF a0, java.lang.String[] a1, com.mapbox.mapboxsdk.style.expressions.Expression a2) {
        return map.queryRenderedFeatures(a0, a1, a2);
    }

    @Implementation
    public double getMetersPerPixelAtLatitude(double a0) {
        return map.getMetersPerPixelAtLatitude(a0);
    }

    @Implementation
    public com.mapbox.mapboxsdk.geometry.ProjectedMeters projectedMetersForLatLng(com.mapbox.mapboxsdk.geometry.LatLng a0) {
        return map.projectedMetersForLatLng(a0);
    }

    @Implementation
    public com.mapbox.mapboxsdk.geometry.LatLng latLngForProjectedMeters(com.mapbox.mapboxsdk.geometry.ProjectedMeters a0) {
        return map.latLngForProjectedMeters(a0);
    }

    @Implementation
    public android.graphics.PointF pixelForLatLng(com.mapbox.mapboxsdk.geometry.LatLng a0) {
        return map.pixelForLatLng(a0);
    }

    @Implementation
    public void pixelsForLatLngs(double[] a0, double[] a1) {
        map.pixelsForLatLngs(a0, a1);
    }

    @Implementation
    public void getVisibleCoordinateBounds(double[] a0) {
        map.getVisibleCoordinateBounds(a0);
    }

    @Implementation
    public com.mapbox.mapboxsdk.geometry.LatLng latLngForPixel(android.graphics.PointF a0) {
        return map.latLngForPixel(a0);
    }

    @Implementation
    public void latLngsForPixels(double[] a0, double[] a1) {
        map.latLngsForPixels(a0, a1);
    }

    @Implementation
    public void setOnFpsChangedListener(com.mapbox.mapboxsdk.maps.MapboxMap.OnFpsChangedListener a0) {
        map.setOnFpsChangedListener(a0);
    }

    @Implementation
    public void setDebug(boolean a0) {
        map.setDebug(a0);
    }

    @Implementation
    public boolean getDebug() {
        return map.getDebug();
    }

    @Implementation
    public void setReachability(boolean a0) {
        map.setReachability(a0);
    }

    @Implementation
    public void setApiBaseUrl(java.lang.String a0) {
        map.setApiBaseUrl(a0);
    }

    @Implementation
    public void setPrefetchTiles(boolean a0) {
        map.setPrefetchTiles(a0);
    }

    @Implementation
    public boolean getPrefetchTiles() {
        return map.getPrefetchTiles();
    }

    @Implementation
    public void setPrefetchZoomDelta(int a0) {
        map.setPrefetchZoomDelta(a0);
    }

    @Implementation
    public int getPrefetchZoomDelta() {
        return map.getPrefetchZoomDelta();
    }

    @Implementation
    public void setGestureInProgress(boolean a0) {
        map.setGestureInProgress(a0);
    }

    @Implementation
    public float getPixelRatio() {
        return map.getPixelRatio();
    }

    @Implementation
    public void triggerRepaint() {
        map.triggerRepaint();
    }

    @Implementation
    public long addMarker(com.mapbox.mapboxsdk.annotations.Marker a0) {
        return map.addMarker(a0);
    }

    @Implementation
    public long[] addMarkers(java.util.List<com.mapbox.mapboxsdk.annotations.Marker> a0) {
        return map.addMarkers(a0);
    }

    @Implementation
    public long addPolyline(com.mapbox.mapboxsdk.annotations.Polyline a0) {
        return map.addPolyline(a0);
    }

    @Implementation
    public long[] addPolylines(java.util.List<com.mapbox.mapboxsdk.annotations.Polyline> a0) {
        return map.addPolylines(a0);
    }

    @Implementation
    public long addPolygon(com.mapbox.mapboxsdk.annotations.Polygon a0) {
        return map.addPolygon(a0);
    }

    @Implementation
    public long[] addPolygons(java.util.List<com.mapbox.mapboxsdk.annotations.Polygon> a0) {
        return map.addPolygons(a0);
    }

    @Implementation
    public void updateMarker(com.mapbox.mapboxsdk.annotations.Marker a0) {
        map.updateMarker(a0);
    }

    @Implementation
    public void updatePolygon(com.mapbox.mapboxsdk.annotations.Polygon a0) {
        map.updatePolygon(a0);
    }

    @Implementation
    public void updatePolyline(com.mapbox.mapboxsdk.annotations.Polyline a0) {
        map.updatePolyline(a0);
    }

    @Implementation
    public void removeAnnotation(long a0) {
        map.removeAnnotation(a0);
    }

    @Implementation
    public void removeAnnotations(long[] a0) {
        map.removeAnnotations(a0);
    }

    @Implementation
    public double getTopOffsetPixelsForAnnotationSymbol(java.lang.String a0) {
        return map.getTopOffsetPixelsForAnnotationSymbol(a0);
    }

    @Implementation
    public void addAnnotationIcon(java.lang.String a0, int a1, int a2, float a3, byte[] a4) {
        map.addAnnotationIcon(a0, a1, a2, a3, a4);
    }

    @Implementation
    public void removeAnnotationIcon(java.lang.String a0) {
        map.removeAnnotationIcon(a0);
    }

    @Implementation
    public long[] queryPointAnnotations(android.graphics.RectF a0) {
        return map.queryPointAnnotations(a0);
    }

    @Implementation
    public long[] queryShapeAnnotations(android.graphics.RectF a0) {
        return map.queryShapeAnnotations(a0);
    }

    @Implementation
    public android.graphics.RectF getDensityDependantRectangle(android.graphics.RectF a0) {
        return map.getDensityDependantRectangle(a0);
    }

    @Implementation
    public long getNativePtr() {
        return map.getNativePtr();
    }

    @Implementation
    public void addSnapshotCallback(com.mapbox.mapboxsdk.maps.MapboxMap.SnapshotReadyCallback a0) {
        map.addSnapshotCallback(a0);
    }
}
