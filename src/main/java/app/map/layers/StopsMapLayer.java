/*
 * Draws transit stops as a Mapbox symbol layer backed by a GeoJSON source, and opens an info
 * window when a stop symbol is clicked. The region's stops are read from its database only when
 * first needed. scheduleRefresh snapshots the visible bounds, zoom and visibility settings, then
 * starts a background TransitApi job to prepare features, cancelling any job still running. On
 * camera idle, refreshIfChanged compares the live state with the last RenderInfo and reschedules
 * only when the settings changed, the zoom crossed level 15, or the view left the rendered bounds.
 * initLayer must run before refreshes can run, and releaseLayer clears the source, popup and
 * render state.
 */
package app.map.layers;

import android.graphics.BitmapFactory;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;

import java.util.Collection;
import java.util.List;

import analytics.AnalyticsManager;
import app.mapinfo.InfoWindowHandle;
import app.mapinfo.InfoWindowListener;
import mapinfo.InfoWindowManager;
import app.mapinfo.InfoWindowOptions;
import ids.StopId;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeStop;
import kotlin.jvm.internal.Intrinsics;

public final class StopsMapLayer extends BikeRentalMapLayer {

    private static final String SOURCE_ID = "x-data-stops";
    private static final String LAYER_ID = "x-layer-stops";
    /**
     * Each feature's minimum display zoom: the layer filter hides it while the map zoom is below
     * this value, and a click stores it as popupZoom.
     */
    private static final String PROP_ZOOM = "z";
    /**
     * Together with PROP_ENTITY_ID, read back in onFeatureClick to rebuild the clicked stop's
     * StopId.
     */
    private static final String PROP_FEED_ID = "fid";
    private static final String PROP_ENTITY_ID = "eid";
    private static final String MAGIC = "m8bce1";

    private static final String MARKER_ID_NORMAL = "stop";
    private static final String MARKER_ID_NORMAL_DOT = "stop-dot";
    private static final String MARKER_ID_LARGE = "large-stop";
    private static final String MARKER_ID_LARGE_DOT = "large-stop-dot";

    /**
     * Detail threshold for refreshIfChanged: crossing this zoom in either direction forces a
     * re-render, and bounds are checked only at or above it.
     */
    private static final int ZOOM_VISIBLE = 15;
    private static final double ZOOM_REUSE = 1.5;
    /**
     * Icon opacity for features whose "u" property is 1; all other features use
     * CLUSTER_OPACITY_NEW.
     */
    private static final float CLUSTER_OPACITY_OLD = 0.6f;
    private static final float CLUSTER_OPACITY_NEW = 1.0f;

    /**
     * Holds NativeStop[] from database.getAllStops(), read only on the first getValue(), so the
     * full stop list is not loaded until something asks for it.
     */
    public final kotlin.Lazy stops;
    public final Database database;
    public boolean allStopsVisible;
    public GeoJsonSource stopSource;
    /**
     * Starts as an empty set; refreshIfChanged compares it by equality with the copy saved in
     * renderInfo.
     */
    public Collection<StopId> alwaysVisibleStopIds = kotlin.collections.EmptySet.INSTANCE;
    public Collection<StopId> ignoredStopIds = kotlin.collections.EmptySet.INSTANCE;
    /**
     * Settings, bounds and zoom of the last prepared render. Null means nothing has been rendered
     * or a refresh is pending, and refreshIfChanged does nothing while it is null.
     */
    public RenderInfo renderInfo;
    public InfoWindowHandle popup;
    /**
     * The clicked feature's "z" value; the popup is dismissed once the camera zooms out below it,
     * because the stop symbol is filtered out at that zoom.
     */
    public double popupZoom;
    /**
     * The running preparation job, cancelled whenever a new one is scheduled.
     */
    public kotlinx.coroutines.Job prepareJob;

    public StopsMapLayer(final String region, BikeRentalHost host) {
        super(host);
        database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(region);
        stops = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<NativeStop[]>() {
            @Override
            public NativeStop[] invoke() {
                return database.getAllStops();
            }
        });
    }

    @Override
    public void initLayer(AttachInfo attachInfo) {
        // The source and all four marker images are registered before the layer that refers to
        // them by id.
        stopSource = new GeoJsonSource(SOURCE_ID);
        attachInfo.projection.addSource(stopSource);
        attachInfo.projection.addImage(MARKER_ID_NORMAL, BitmapFactory.decodeResource(attachInfo.context.getResources(), R.drawable.ic_map_stop), false);
        attachInfo.projection.addImage(MARKER_ID_NORMAL_DOT, BitmapFactory.decodeResource(attachInfo.context.getResources(), R.drawable.ic_map_stop_dot), false);
        attachInfo.projection.addImage(MARKER_ID_LARGE, BitmapFactory.decodeResource(attachInfo.context.getResources(), R.drawable.ic_map_stop_big), false);
        attachInfo.projection.addImage(MARKER_ID_LARGE_DOT, BitmapFactory.decodeResource(attachInfo.context.getResources(), R.drawable.ic_map_stop_big_dot), false);

        SymbolLayer layer = new SymbolLayer(LAYER_ID, SOURCE_ID);
        // A feature is drawn only when its "z" is at most the current zoom: with z = 16 it is
        // hidden at zoom 15.5 and shown at 16.
        layer.setFilter(Expression.lte(Expression.get(PROP_ZOOM), Expression.zoom()));
        // The icon is chosen from "o" and "x". An "o" of -1 selects a dot variant drawn unrotated;
        // any other "o" selects the plain marker rotated by "o" degrees relative to the map. An
        // "x" of 1 selects the large variant. For example, o = -1 and x = 1 gives large-stop-dot
        // at 0 degrees, and o = 90 and x = 0 gives stop at 90 degrees.
        layer.setProperties(new PropertyValue[]{
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.textAllowOverlap(true),
                PropertyFactory.textIgnorePlacement(true),
                PropertyFactory.iconAnchor("center"),
                PropertyFactory.iconImage(Expression.match(new Expression[]{
                        Expression.get("o"), new Expression.ExpressionLiteral(-1),
                        Expression.match(new Expression[]{Expression.get("x"), new Expression.ExpressionLiteral(1), new Expression.ExpressionLiteral(MARKER_ID_LARGE_DOT), new Expression.ExpressionLiteral(MARKER_ID_NORMAL_DOT)}),
                        Expression.match(new Expression[]{Expression.get("x"), new Expression.ExpressionLiteral(1), new Expression.ExpressionLiteral(MARKER_ID_LARGE), new Expression.ExpressionLiteral(MARKER_ID_NORMAL)})
                })),
                PropertyFactory.iconRotationAlignment("map"),
                PropertyFactory.iconRotate(Expression.match(new Expression[]{
                        Expression.get("o"), new Expression.ExpressionLiteral(-1), new Expression.ExpressionLiteral(0),
                        Expression.get("o")
                })),
                new PaintPropertyValue<>("icon-opacity", Expression.match(new Expression[]{
                        Expression.get("u"), new Expression.ExpressionLiteral(1), new Expression.ExpressionLiteral(CLUSTER_OPACITY_OLD), new Expression.ExpressionLiteral(CLUSTER_OPACITY_NEW)
                }))
        });
        attachInfo.projection.addLayer(layer);
        // Starts the first preparation only once the source and layer exist.
        scheduleRefresh();
    }

    @Override
    public void releaseLayer(AttachInfo attachInfo) {
        // Style objects are removed only when the style is fully loaded. The fields below are
        // cleared in every case, so a later attach starts fresh.
        if (attachInfo.projection.isFullyLoaded()) {
            attachInfo.projection.removeLayer(LAYER_ID);
            attachInfo.projection.removeSource(SOURCE_ID);
            attachInfo.projection.removeImage(MARKER_ID_NORMAL);
            attachInfo.projection.removeImage(MARKER_ID_NORMAL_DOT);
            attachInfo.projection.removeImage(MARKER_ID_LARGE);
            attachInfo.projection.removeImage(MARKER_ID_LARGE_DOT);
        }
        popup = null;
        stopSource = null;
        // Dropping renderInfo stops refreshIfChanged from comparing against a render that no
        // longer exists.
        renderInfo = null;
    }

    @Override
    public List<String> getSourceIds() {
        return kotlin.collections.CollectionsKt.listOf(LAYER_ID);
    }

    @Override
    public void onCameraIdle(AttachInfo attachInfo) {
        // While not all stops are shown, camera idle neither refreshes nor dismisses the popup.
        if (!allStopsVisible) {
            return;
        }
        refreshIfChanged();
        // Compares the live camera zoom with the zoom stored at click time; the popup is dismissed
        // once the camera zooms out below it.
        if (popup != null && attachInfo.map.getCameraPosition().zoom < popupZoom) {
            if (popup != null) {
                popup.dismiss();
            }
            popup = null;
        }
    }

    @Override
    public boolean onFeatureClick(Feature feature) {
        AnalyticsManager.INSTANCE.logMarkerClick("stop");
        // Rebuilds the StopId from the feature's feed and entity properties, then scans every
        // loaded stop linearly for a match.
        final StopId stopId = new StopId(feature.getStringProperty(PROP_FEED_ID), feature.getStringProperty(PROP_ENTITY_ID));
        NativeStop stop = null;
        for (NativeStop nativeStop : (NativeStop[]) stops.getValue()) {
            if (Intrinsics.areEqual(nativeStop.getId(), stopId)) {
                stop = nativeStop;
                break;
            }
        }
        // An unknown stop still consumes the click, but no popup opens.
        if (stop == null) {
            return true;
        }
        popupZoom = feature.getNumberProperty(PROP_ZOOM).doubleValue();
        final NativeStop clickedStop = stop;
        InfoWindowManager infoWindowManager = host.getDataSource();
        // If the host has no InfoWindowManager, popup stays null. Closing the window logs the
        // click and opens the stop through host.showStop.
        popup = infoWindowManager == null ? null : infoWindowManager.showGeometry(feature.geometry(), new InfoWindowListener() {
            @Override
            public void onInfoWindowClosed() {
                AnalyticsManager.INSTANCE.logInfoWindowClick("stop");
                host.showStop(clickedStop);
            }
        }, new InfoWindowOptions(true, 12f), new StopViewFactory(stop));
        return true;
    }

    @Override
    public boolean onFeatureLongClick(Feature feature) {
        // A long click is consumed only when the feature's "magic" property equals this layer's
        // MAGIC constant.
        return MAGIC.equals(feature.getStringProperty("magic"));
    }

    public final void setAllStopsVisible(boolean allStopsVisible) {
        this.allStopsVisible = allStopsVisible;
        // A detached layer only stores the flag; initLayer schedules the refresh later.
        if (isAttached()) {
            scheduleRefresh();
        }
        // Hiding all stops dismisses the popup only when popupZoom is positive, that is, once a
        // click has set it from a feature.
        if (!allStopsVisible && popup != null && popupZoom > 0) {
            if (popup != null) {
                popup.dismiss();
            }
            popup = null;
        }
    }

    public final void scheduleRefresh() {
        // Does nothing until the layer is attached.
        AttachInfo attachInfo = this.attachInfo;
        if (attachInfo == null) {
            return;
        }
        // The bounds passed to the job come from GeoBounds.fromLatLngBounds applied to the visible
        // bounds with ZOOM_REUSE and 0.01.
        GeoBounds bounds = GeoBounds.fromLatLngBounds(attachInfo.visibleBounds, ZOOM_REUSE, 0.01);
        double zoom = attachInfo.cameraPosition.zoom;
        // Fields are copied into locals so the job works on this snapshot even if a setter changes
        // them while it runs.
        boolean allStopsVisible = this.allStopsVisible;
        Collection<StopId> alwaysVisibleStopIds = this.alwaysVisibleStopIds;
        Collection<StopId> ignoredStopIds = this.ignoredStopIds;
        // Loading stays visible until applyRenderInfo hides it.
        showLoading();
        // Cancel the pending preparation before starting a new one
        if (prepareJob != null) {
            prepareJob.cancel(null);
        }
        // Runs on the default dispatcher in GlobalScope, so the cancel above is the only point in
        // this class where a running job is stopped.
        prepareJob = kotlinx.coroutines.BuildersKt.launch(
                kotlinx.coroutines.GlobalScope.INSTANCE,
                kotlinx.coroutines.Dispatchers.getDefault(),
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                new TransitApi(this, allStopsVisible, alwaysVisibleStopIds, ignoredStopIds, zoom, bounds, null)
        );
    }

    /**
     * A preparation has handed its stops to the source: the layer no longer loads.
     */
    public final void applyRenderInfo() {
        hideLoading();
    }

    public final void refreshIfChanged() {
        // Needs both an attachment and a finished render to compare against.
        AttachInfo attachInfo = this.attachInfo;
        if (attachInfo == null) {
            return;
        }
        RenderInfo renderInfo = this.renderInfo;
        if (renderInfo == null) {
            return;
        }
        boolean allStopsVisible = this.allStopsVisible;
        Collection<StopId> alwaysVisibleStopIds = this.alwaysVisibleStopIds;
        Collection<StopId> ignoredStopIds = this.ignoredStopIds;
        // Reads the live camera and visible region directly from the map, not the values saved in
        // attachInfo.
        double zoom = attachInfo.map.getCameraPosition().zoom;
        LatLngBounds bounds = attachInfo.map.getProjection().getVisibleRegion().latLngBounds;

        // Re-render when the zoom crosses the detail level or the view leaves the rendered bounds
        boolean refreshNeeded;
        if (renderInfo.allStopsVisible == allStopsVisible &&
                Intrinsics.areEqual(renderInfo.alwaysVisibleStopIds, alwaysVisibleStopIds) &&
                Intrinsics.areEqual(renderInfo.ignoredStopIds, ignoredStopIds)) {
            double renderedZoom = renderInfo.zoom;
            // The zoom triggers a refresh only when it crosses ZOOM_VISIBLE. A render at 14.2 seen
            // at 15.1 refreshes, a render at 15.5 seen at 16 does not, and a render at 15.5 seen
            // at 14.9 does.
            refreshNeeded = zoom > renderedZoom
                    ? renderedZoom < (double) ZOOM_VISIBLE
                    ? zoom >= (double) ZOOM_VISIBLE
                    : false
                    : zoom < renderedZoom
                    ? renderedZoom >= (double) ZOOM_VISIBLE
                    ? zoom < (double) ZOOM_VISIBLE
                    : false
                    : false;
            if (!refreshNeeded) {
                // At detail zoom, leaving the rendered bounds by the 0.1 margin passed to
                // isOutside also forces a refresh.
                if (zoom >= (double) ZOOM_VISIBLE && renderInfo.bounds.isOutside(bounds, 0.1)) {
                    refreshNeeded = true;
                } else {
                    refreshNeeded = false;
                }
            }
        } else {
            // Any change in the visibility flag or the stop-id sets always forces a refresh.
            refreshNeeded = true;
        }
        if (refreshNeeded) {
            // Clearing renderInfo first makes later idle events return early, so refreshes do not
            // pile up before the new render arrives.
            this.renderInfo = null;
            scheduleRefresh();
        }
    }

    /**
     * Immutable record of what a preparation rendered. It has value equality over all five fields.
     */
    public static final class RenderInfo {

        public final boolean allStopsVisible;
        public final Collection<StopId> alwaysVisibleStopIds;
        public final Collection<StopId> ignoredStopIds;
        public final GeoBounds bounds;
        public final double zoom;

        public RenderInfo(boolean allStopsVisible, Collection<StopId> alwaysVisibleStopIds, Collection<StopId> ignoredStopIds, GeoBounds bounds, double zoom) {
            this.allStopsVisible = allStopsVisible;
            this.alwaysVisibleStopIds = alwaysVisibleStopIds;
            this.ignoredStopIds = ignoredStopIds;
            this.bounds = bounds;
            this.zoom = zoom;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RenderInfo)) {
                return false;
            } else {
                RenderInfo that = (RenderInfo) other;
                if (this.allStopsVisible != that.allStopsVisible) {
                    return false;
                } else if (!Intrinsics.areEqual(this.alwaysVisibleStopIds, that.alwaysVisibleStopIds)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.ignoredStopIds, that.ignoredStopIds)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.bounds, that.bounds)) {
                    return false;
                } else {
                    // Compares the zoom values with Double.equals, so NaN equals NaN and 0.0
                    // differs from -0.0, consistent with Double.hashCode below.
                    return Intrinsics.areEqual(Double.valueOf(this.zoom), Double.valueOf(that.zoom));
                }
            }
        }

        @Override
        public int hashCode() {
            int result = this.allStopsVisible ? 1 : 0;
            result = result * 31 + this.alwaysVisibleStopIds.hashCode();
            result = result * 31 + this.ignoredStopIds.hashCode();
            result = result * 31 + this.bounds.hashCode();
            return result * 31 + Double.hashCode(this.zoom);
        }

        @Override
        public String toString() {
            return "RenderInfo(allStopsVisible=" + this.allStopsVisible + ", alwaysVisibleStopIds=" + this.alwaysVisibleStopIds + ", ignoredStopIds=" + this.ignoredStopIds + ", bounds=" + this.bounds + ", zoom=" + this.zoom + ')';
        }
    }

    /**
     * Wraps a prepared FeatureCollection; equality and hash delegate to the collection.
     */
    public static final class RenderData {

        public final FeatureCollection features;

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RenderData)) {
                return false;
            } else {
                RenderData that = (RenderData) other;
                return !Intrinsics.areEqual(this.features, that.features) ? false : true;
            }
        }

        @Override
        public final int hashCode() {
            return this.features.hashCode();
        }

        @Override
        public final String toString() {
            return "RenderData(features=" + this.features + ')';
        }

        public RenderData(FeatureCollection features) {
            this.features = features;
        }
    }
}
