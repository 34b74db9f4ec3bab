/*
 * Shows a region's stations as icons on the map, opens an info window when one is tapped, and
 * renders the station data again off the main thread when visibility, zoom or the viewed area
 * change. initLayer registers a GeoJSON source, the "station" image and a symbol layer hidden from
 * zoom 15 on, then starts the first render. rerender cancels any running pass and launches a
 * StationsRenderPass with the zoom, visibility and padded view bounds; applyRenderInfo then hides
 * the loading state. Camera stops run checkThresholds against lastInfo and close the open info
 * window once its station is out of view.
 */
package app.map.layers;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;

import hu.torsalor.menetrend.helpers.transit.ContentManager;

import java.util.List;

import analytics.AnalyticsManager;
import app.map3.InfoViews;
import app.mapinfo.InfoWindowHandle;
import app.mapinfo.InfoWindowListener;
import mapinfo.InfoWindowManager;
import app.mapinfo.InfoWindowOptions;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeStation;
import kotlin.jvm.internal.Intrinsics;

public final class StationOverlay extends BikeRentalMapLayer {

    /**
     * Database loaded for the constructor's region; both loaders and the station info view read
     * it.
     */
    public final Database database;
    /**
     * Lazily holds the database's stop count, computed on the first read.
     */
    public final kotlin.Lazy<Integer> lazyRegion;
    /**
     * All stations, read once on first access; a clicked feature's "di" value indexes into this
     * array.
     */
    public final kotlin.Lazy<NativeStation[]> lazyStations;

    public GeoJsonSource stationSource;
    /**
     * Info window opened by the last station click, or null; it is dismissed on hide or when its
     * station drops out of view.
     */
    public InfoWindowHandle selection;
    /**
     * "z" value of the last clicked feature, the lowest zoom at which that station is drawn.
     */
    public double lastZoom;
    /**
     * Starts false, so onCameraIdle does nothing until setVisible(true) is called.
     */
    public boolean visible;
    public Job renderJob;
    public RenderInfo lastInfo;

    public StationOverlay(String region, BikeRentalHost host) {
        super(host);

        database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(region);
        lazyRegion = kotlin.LazyKt.lazy(new RegionLoader());
        lazyStations = kotlin.LazyKt.lazy(new StationsLoader());
    }

    @Override
    public List<String> getSourceIds() {
        return kotlin.collections.CollectionsKt.listOf("x-layer-stations");
    }

    @Override
    public boolean onFeatureClick(Feature feature) {
        // Logged first, so the click counts even when no window opens.
        AnalyticsManager.INSTANCE.logMarkerClick("station");

        // "di" is the station's index in the lazyStations array; a value outside the array throws.
        int id = feature.getNumberProperty("di").intValue();
        NativeStation station = ((NativeStation[]) lazyStations.getValue())[id];
        // Kept so onCameraIdle can close the window once the camera zooms out below the zoom where
        // this station appears.
        lastZoom = feature.getNumberProperty("z").doubleValue();

        InfoWindowHandle window;

        InfoWindowManager dataSource = host.getDataSource();
        // Without a data source no window opens and the selection becomes null.
        if (dataSource == null) {
            window = null;
        } else {
            Geometry geometry = feature.geometry();
            Intrinsics.checkNotNull(geometry);
            // Closing the window logs it and asks the host to show the station's route; the view
            // is built from the container the manager passes in.
            window = dataSource.showGeometry(geometry, new InfoWindowListener() {
                @Override
                public void onInfoWindowClosed() {
                    AnalyticsManager.INSTANCE.logInfoWindowClick("station");
                    host.showRoute(station);
                }
            }, new InfoWindowOptions(true, 12.0f), new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object o) {
                    ViewGroup viewGroup = (ViewGroup) o;
                    return InfoViews.createStationView(viewGroup.getContext(), viewGroup, database, station);
                }
            });
        }
        selection = window;
        // The click is always reported as handled.
        return true;
    }

    // Only features carrying this marker property belong to this layer
    @Override
    public boolean onFeatureLongClick(Feature feature) {
        return Intrinsics.areEqual(feature.getStringProperty("magic"), "3q24ez");
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;

        // Renders only while attached; a detached layer picks up the flag in initLayer's first
        // render.
        if (isAttached()) {
            rerender();
        }

        // Hiding also dismisses any open info window so it does not remain over a hidden station.
        if (!this.visible && selection != null) {
            InfoWindowHandle it = selection;
            if (it != null) {
                it.dismiss();
            }
            selection = null;
        }
    }

    @Override
    public void initLayer(AttachInfo attachInfo) {
        GeoJsonOptions options = new GeoJsonOptions();
        // The source builds tiles only up to zoom 14; at higher zooms the map reuses the zoom 14
        // data.
        options.put("maxzoom", 14);
        GeoJsonSource source = new GeoJsonSource("x-data-stations", options);
        attachInfo.projection.addSource(source);
        stationSource = source;

        // Registered under the same name the layer's iconImage uses; releaseLayer removes it.
        attachInfo.projection.addImage("station",
            BitmapFactory.decodeResource(attachInfo.context.getResources(), hu.torsalor.menetrend.szeged.R.drawable.ic_map_station)
        , false);

        SymbolLayer symbolLayer = new SymbolLayer("x-layer-stations", "x-data-stations");
        // Largest value below 15, so the layer is hidden from zoom 15 on
        float maxZoom = Math.nextAfter(15.0F, Double.NEGATIVE_INFINITY);
        symbolLayer.setMaxZoom(maxZoom);
        // A station shows only once the zoom reaches its "z" value, e.g. z = 12 is drawn from zoom
        // 12 on.
        symbolLayer.setFilter(Expression.lte(Expression.get("z"), Expression.zoom()));
        // Overlap and placement checks are switched off so every matching station is drawn even
        // where icons collide. Icon size is interpolated exponentially with base 0.5 between the
        // stops: 0.5 at zoom 8, 0.66 at 11, 0.8 at 14 and 1.0 at 15, staying 0.5 below zoom 8.
        symbolLayer.setProperties(
            PropertyFactory.iconAllowOverlap(Boolean.TRUE),
            PropertyFactory.textAllowOverlap(Boolean.TRUE),
            PropertyFactory.iconIgnorePlacement(Boolean.TRUE),
            PropertyFactory.textIgnorePlacement(Boolean.TRUE),
            PropertyFactory.iconImage("station"),
            PropertyFactory.iconAnchor("center"),
            PropertyFactory.iconSize(Expression.interpolate(Expression.exponential(0.5F), Expression.zoom(), new Expression.Stop[]{
                Expression.stop(8.0F, 0.5F),
                Expression.stop(11.0F, 0.66F),
                Expression.stop(14.0F, 0.8F),
                Expression.stop(15.0F, 1.0F)
            }))
        );
        attachInfo.projection.addLayer(symbolLayer);

        rerender();
    }

    @Override
    public void releaseLayer(AttachInfo attachInfo) {
        // Removal runs only on a fully loaded style; selection, source and lastInfo are cleared in
        // every case, and the window reference is dropped here without being dismissed.
        if (attachInfo.projection.isFullyLoaded()) {
            attachInfo.projection.removeLayer("x-layer-stations");
            attachInfo.projection.removeSource("x-data-stations");
            attachInfo.projection.removeImage("station");
        }

        selection = null;
        stationSource = null;
        lastInfo = null;
    }

    @Override
    public void onCameraIdle(AttachInfo attachInfo) {
        // While hidden, neither the threshold check nor the window dismissal runs.
        if (!visible) {
            return;
        }

        checkThresholds();

        // The window closes when the layer is hidden at zoom 15 and above, or when the camera is
        // below the clicked station's zoom: with z = 12 and a camera at 11.5, 11.5 < 12 holds and
        // the window is dismissed.
        if (selection != null && (attachInfo.map.getCameraPosition().zoom >= 15.0 || attachInfo.map.getCameraPosition().zoom < lastZoom)) {
            InfoWindowHandle it = selection;
            if (it != null) {
                it.dismiss();
            }
            selection = null;
        }
    }

    public final void rerender() {
        AttachInfo attachInfo = this.attachInfo;
        if (attachInfo == null) {
            return;
        }

        // The render area comes from the visible bounds through GeoBounds.fromLatLngBounds with
        // 1.75 and 0.01, computed before the launch.
        final GeoBounds paddedBounds = GeoBounds.fromLatLngBounds(attachInfo.visibleBounds, 1.75, 0.01);
        // Zoom and visibility are captured here so the background pass gets fixed values.
        double zoom = attachInfo.cameraPosition.zoom;
        boolean visible = this.visible;

        // Loading stays shown until applyRenderInfo hides it.
        showLoading();
        // The previous pass is cancelled first, so renderJob always refers to the newest one.
        if (renderJob != null) {
            renderJob.cancel(null);
        }
        renderJob = kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new StationsRenderPass(this, visible, zoom, paddedBounds, null));
    }

    /**
     * A render pass has handed its stations to the source: the layer no longer loads.
     */
    public final void applyRenderInfo() {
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
        // Area of the current view, tested against the rendered area with a 0.1 margin.
        LatLngBounds bounds = attachInfo.map.getProjection().getVisibleRegion().latLngBounds;

        // Re-render when the visibility changed, the zoom crossed 15 or the view left the rendered area
        boolean update = renderInfo.visible != visible ||
            (zoom > renderInfo.zoom
                ? renderInfo.zoom < 15.0 && zoom >= 15.0
                : zoom < renderInfo.zoom && renderInfo.zoom >= 15.0 && zoom < 15.0) ||
            renderInfo.bounds.isOutside(bounds, 0.1);

        // With a last render at 14.2 and a camera at 15.1, zoom 15 is crossed and the layer
        // renders again; from 16 to 15.5 both values lie at or above 15, so only a visibility
        // change or leaving the area triggers a render. An equal zoom takes the zoom-out branch
        // and yields false.
        if (update) {
            // Cleared so no comparison runs against the outdated area until new info is stored.
            this.lastInfo = null;
            rerender();
        }
    }

    /**
     * Pairs a station render's features with the info that describes them.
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
     * Visibility, zoom and area of one render; checkThresholds reads them through lastInfo.
     */
    public static final class RenderInfo {

        public final boolean visible;
        public final double zoom;
        public final GeoBounds bounds;

        public RenderInfo(boolean visible, double zoom, GeoBounds bounds) {
            this.visible = visible;
            this.zoom = zoom;
            this.bounds = bounds;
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
            return Intrinsics.areEqual(bounds, other.bounds);
        }

        @Override
        public int hashCode() {
            int result = visible ? 1 : 0;
            long bits = Double.doubleToLongBits(zoom);
            result = result * 31 + (int) (bits ^ (bits >>> 32));
            return result * 31 + bounds.hashCode();
        }

        @Override
        public String toString() {
            return "RenderInfo(visible=" + visible + ", zoom=" + zoom + ", bounds=" + bounds + ")";
        }
    }

    /**
     * Loader for lazyRegion; it returns the database's stop count, boxed to an Integer.
     */
    private final class RegionLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        public RegionLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return database.getStopsCount();
        }
    }

    /**
     * Loader for lazyStations; it reads the database's station array once.
     */
    private final class StationsLoader extends kotlin.jvm.internal.Lambda<NativeStation[]> implements kotlin.jvm.functions.Function0<NativeStation[]> {

        public StationsLoader() {
            super(0);
        }

        @Override
        public NativeStation[] invoke() {
            return database.getStations();
        }
    }

}
