/*
 * Draws a region's transit shapes as a line layer on the map and renders them again off the main
 * thread when visibility or zoom changes. initLayer adds a GeoJSON source and a line layer that
 * take each feature's color, width and minimum zoom from its "c", "w" and "z" properties, then
 * starts the first render. rerender cancels any running pass and launches a ShapesRenderPass on
 * the default dispatcher with the current zoom and visibility; finishRenderPass then hides the
 * loading state. On camera stops, checkThresholds compares the camera with lastInfo and renders
 * again only when the visibility changed or the zoom crossed one of its thresholds.
 */
package app.map.layers;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import hu.torsalor.menetrend.helpers.transit.ContentManager;

import mapstyle.LocaleConverter;

import java.util.List;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import transit.impl.vegas.Database;
import transit.model.views.Polyline;
import kotlin.jvm.internal.Intrinsics;

public final class ShapeOverlay extends BikeRentalMapLayer {

    /**
     * Database loaded for the region given to the constructor; the shapes loader reads from it.
     */
    public final Database database;
    /**
     * All shapes of the database, read on the first getValue call by whichever thread makes it,
     * then kept.
     */
    public final kotlin.Lazy<Polyline[]> shapes;

    /**
     * Set in initLayer and nulled in releaseLayer, so it is null while the layer is detached.
     */
    public GeoJsonSource shapeSource;
    public Job renderJob;
    /**
     * Render state that checkThresholds compares against; while null, camera stops start no
     * render. It is nulled before each threshold-driven rerender and on release.
     */
    public RenderInfo lastInfo;

    /**
     * Read by rerender and checkThresholds; changing it alone starts nothing.
     */
    public boolean visible = true;

    public ShapeOverlay(String region, BikeRentalHost host) {
        super(host);

        database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(region);
        shapes = kotlin.LazyKt.lazy(new ShapesLoader());
    }

    @Override
    public List<String> getSourceIds() {
        return kotlin.collections.CollectionsKt.listOf("x-layer-shapes");
    }

    @Override
    public void initLayer(AttachInfo attachInfo) {
        GeoJsonSource source = new GeoJsonSource("x-data-shapes");
        attachInfo.projection.addSource(source);
        shapeSource = source;

        Layer lineLayer = new LineLayer("x-layer-shapes", "x-data-shapes");
        // A feature is drawn only once the map zoom reaches its "z" value: a feature with z = 13
        // shows from zoom 13 on and is hidden at 12.9.
        Expression filter = Expression.lte(Expression.get("z"), Expression.zoom());
        ((LineLayer) lineLayer).setFilter(filter);
        lineLayer.setProperties(
            PropertyFactory.lineColor(Expression.toColor(Expression.get("c"))),
            PropertyFactory.lineWidth(Expression.get("w"))
        );
        LocaleConverter.addLayer(attachInfo.projection, lineLayer);

        // Starts the first render once layer and source are in place; rerender returns early if
        // attachInfo is not set yet.
        rerender();
    }

    @Override
    public void releaseLayer(AttachInfo attachInfo) {
        // Layer and source are removed only when the style reports itself fully loaded; the fields
        // below are cleared in every case.
        if (attachInfo.projection.isFullyLoaded()) {
            attachInfo.projection.removeLayer("x-layer-shapes");
            attachInfo.projection.removeSource("x-data-shapes");
        }

        shapeSource = null;
        lastInfo = null;
    }

    @Override
    public void onCameraIdle(AttachInfo attachInfo) {
        // While hidden, camera stops run no threshold check, so no render starts from here.
        if (!visible) {
            return;
        }

        checkThresholds();
    }

    public final void rerender() {
        AttachInfo attachInfo = this.attachInfo;
        if (attachInfo == null) {
            return;
        }

        // Zoom and visibility are read here on the calling thread and passed by value, so the
        // background pass works with fixed values.
        double zoom = attachInfo.cameraPosition.zoom;
        boolean visible = this.visible;

        // Loading stays shown until finishRenderPass hides it.
        showLoading();
        // The previous job is cancelled before the launch, so renderJob always refers to the
        // newest pass; cancellation only asks that coroutine to stop.
        if (renderJob != null) {
            renderJob.cancel(null);
        }
        renderJob = kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ShapesRenderPass(this, visible, zoom, null));
    }

    /**
     * Shows or hides the shapes; the next render (rerender, or a camera stop's threshold check)
     * applies it.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * A render pass has handed its shapes to the source: the layer no longer loads.
     */
    public final void finishRenderPass() {
        hideLoading();
    }

    public final void checkThresholds() {
        AttachInfo attachInfo = this.attachInfo;
        if (attachInfo == null) {
            return;
        }

        RenderInfo renderInfo = this.lastInfo;
        if (renderInfo == null) {
            return;
        }

        boolean visible = this.visible;
        double zoom = attachInfo.map.getCameraPosition().zoom;

        // Re-render when the visibility changed or the zoom crossed one of the thresholds of the last render
        boolean update = renderInfo.visible != visible;
        if (!update) {
            // Zooming in: a threshold counts as crossed when the last render was below it and the
            // camera is now at or above it. With a last zoom of 12.5, thresholds [13, 15] and a
            // camera at 13.2, 12.5 < 13 and 13.2 ≥ 13 hold, so the layer renders again.
            if (zoom > renderInfo.zoom) {
                for (Integer threshold : renderInfo.zoomThresholds) {
                    double value = threshold.intValue();
                    if (renderInfo.zoom < value && zoom >= value) {
                        update = true;
                        break;
                    }
                }
            } else if (zoom < renderInfo.zoom) {
                for (Integer threshold : renderInfo.zoomThresholds) {
                    double value = threshold.intValue();
                    if (renderInfo.zoom >= value && zoom < value) {
                        update = true;
                        break;
                    }
                }
            }
        }

        if (update) {
            // Cleared before rerender, so later camera stops do not compare against the old render
            // until new info is stored.
            this.lastInfo = null;
            rerender();
        }
    }

    /**
     * Visibility, zoom and zoom thresholds of one render; checkThresholds reads them through
     * lastInfo.
     */
    public static final class RenderInfo {

        public final boolean visible;
        public final double zoom;
        public final List<Integer> zoomThresholds;

        public RenderInfo(boolean visible, double zoom, List<Integer> zoomThresholds) {
            this.visible = visible;
            this.zoom = zoom;
            this.zoomThresholds = zoomThresholds;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RenderInfo)) {
                return false;
            }
            RenderInfo other = (RenderInfo) o;
            if (visible != other.visible) {
                return false;
            }
            if (zoom != other.zoom) {
                return false;
            }
            return Intrinsics.areEqual(zoomThresholds, other.zoomThresholds);
        }

        @Override
        public int hashCode() {
            int result = visible ? 1 : 0;
            long bits = Double.doubleToLongBits(zoom);
            result = result * 31 + (int) (bits ^ (bits >>> 32));
            return result * 31 + zoomThresholds.hashCode();
        }

        @Override
        public String toString() {
            return "RenderInfo(visible=" + visible + ", zoom=" + zoom + ", zoomThresholds=" + zoomThresholds + ")";
        }
    }

    /**
     * Pairs a render's features with the info that describes them.
     */
    public static final class RenderResult {

        public final RenderData data;
        public final RenderInfo info;

        public RenderResult(RenderData data, RenderInfo info) {
            this.data = data;
            this.info = info;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RenderResult)) {
                return false;
            }
            RenderResult other = (RenderResult) o;
            return Intrinsics.areEqual(data, other.data) && Intrinsics.areEqual(info, other.info);
        }

        @Override
        public int hashCode() {
            return data.hashCode() * 31 + info.hashCode();
        }

        @Override
        public String toString() {
            return "RenderResult(data=" + data + ", info=" + info + ")";
        }
    }

    public static final class RenderData {

        public final FeatureCollection features;

        public RenderData(FeatureCollection features) {
            this.features = features;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RenderData)) {
                return false;
            }
            RenderData other = (RenderData) o;
            return Intrinsics.areEqual(features, other.features);
        }

        @Override
        public int hashCode() {
            return features.hashCode();
        }

        @Override
        public String toString() {
            return "RenderData(features=" + features + ")";
        }
    }

    /**
     * Loader behind the shapes lazy; it runs once, on the first read.
     */
    private final class ShapesLoader extends kotlin.jvm.internal.Lambda<Polyline[]> implements kotlin.jvm.functions.Function0<Polyline[]> {

        public ShapesLoader() {
            super(0);
        }

        @Override
        public Polyline[] invoke() {
            Database database = ShapeOverlay.this.database;
            // Fetches every shape through the database's handle field.
            return database.getAllShapesImpl(database.handle);
        }
    }

}
