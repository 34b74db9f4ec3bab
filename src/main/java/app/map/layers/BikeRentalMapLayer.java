/*
 * Base for a map layer bound to a Mapbox map in a fixed lifecycle: attach, then start and stop any
 * number of times, then detach. attach records the camera and visible bounds in an AttachInfo,
 * registers the layer for camera idle events and calls initLayer; detach undoes this through
 * releaseLayer. Each camera idle refreshes the recorded position and bounds before the
 * onCameraIdle(AttachInfo) hook runs, so subclasses read current values there. The loading flag
 * mirrors what was last sent to the host, so the host hears only changes.
 */
package app.map.layers;

import android.content.Context;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.List;

import mapinfo.InfoWindowManager;

import kotlin.collections.EmptyList;

import transit.api.StopGroup;
import transit.api.Trip;
import transit.api.TripInfo;
import transit.model.Stop;

import kotlin.jvm.internal.Intrinsics;

public abstract class BikeRentalMapLayer implements com.mapbox.mapboxsdk.maps.MapboxMap.OnCameraIdleListener {
    /**
     * Non-null exactly while attached; isAttached and every lifecycle step read it.
     */
    public AttachInfo attachInfo;
    public boolean started;
    public boolean loading;
    public final BikeRentalHost host;

    public BikeRentalMapLayer(BikeRentalHost host) {
        this.host = host;
    }

    public List<String> getSourceIds() {
        return EmptyList.INSTANCE;
    }

    public abstract void initLayer(AttachInfo info);

    public abstract void releaseLayer(AttachInfo info);

    public final void showLoading() {
        // The host is told only on a change, so two showLoading calls in a row send one
        // setLoading(true).
        if (!this.loading) {
            this.loading = true;
            this.host.setLoading(true);
        }
    }

    public final void hideLoading() {
        if (this.loading) {
            this.loading = false;
            this.host.setLoading(false);
        }
    }

    public final boolean isAttached() {
        return this.attachInfo != null;
    }

    /**
     * Attaches to a map whose style has loaded: records the camera and visible bounds, listens for
     * the camera coming to rest and lets the layer add its sources and layers to the style.
     */
    public final void attach(Context context, com.mapbox.mapboxsdk.maps.MapView mapView, com.mapbox.mapboxsdk.maps.MapboxMap map, Style style) {
        // A second attach without detach throws here, before the idle listener could be registered
        // twice.
        if (this.isAttached()) {
            throw new AssertionError("Already attached to a map");
        }
        AttachInfo info = new AttachInfo(context, mapView, map, style, map.getCameraPosition(),
                map.getProjection().getVisibleRegion().latLngBounds);
        this.attachInfo = info;
        map.addOnCameraIdleListener(this);
        this.initLayer(info);
    }

    public final void start() {
        // start, stop and detach each throw AssertionError before attach or after detach.
        if (!this.isAttached()) {
            throw new AssertionError("Not attached to a map");
        } else {
            AttachInfo info = this.attachInfo;
            if (info != null) {
                this.started = true;
                this.onLayerStart(info);
                CameraPosition camera = info.map.getCameraPosition();
                // If the camera moved since the last recorded position, the idle handling runs at
                // once so the layer catches up without waiting for the next camera idle.
                if (!Intrinsics.areEqual(camera, info.cameraPosition)) {
                    onCameraIdle();
                }
            }
        }
    }

    public void onLayerStart(BikeRentalMapLayer.AttachInfo info) {
    }

    public final void detach() {
        if (!this.isAttached()) {
            throw new AssertionError("Not attached to a map");
        } else {
            AttachInfo info = this.attachInfo;
            if (info != null) {
                // Idle callbacks stop before releaseLayer runs and before attachInfo is cleared.
                info.map.removeOnCameraIdleListener(this);

                this.releaseLayer(info);
                this.attachInfo = null;
                // Clears any loading state the layer left so the host does not keep showing it.
                this.hideLoading();
            }

        }
    }

    public final void stop() {
        if (!this.isAttached()) {
            throw new AssertionError("Not attached to a map");
        } else {
            AttachInfo info = this.attachInfo;
            if (info != null) {
                // onLayerStop runs while started is still true. The idle listener stays
                // registered, so the recorded camera keeps updating while stopped.
                this.onLayerStop(info);
                this.started = false;
            }

        }
    }

    public void onLayerStop(BikeRentalMapLayer.AttachInfo info) {
    }

    @Override
    public void onCameraIdle() {
        AttachInfo info = this.attachInfo;
        if (info != null) {
            CameraPosition camera = info.map.getCameraPosition();
            Intrinsics.checkNotNullParameter(camera, "<set-?>");
            info.cameraPosition = camera;
            LatLngBounds bounds = info.map.getProjection().getVisibleRegion().latLngBounds;
            Intrinsics.checkNotNullParameter(bounds, "<set-?>");
            info.visibleBounds = bounds;
            this.onCameraIdle(info);
        }
    }

    public void onCameraIdle(BikeRentalMapLayer.AttachInfo info) {
    }

    /**
     * These default handlers report false; subclasses override them.
     */
    public boolean onFeatureClick(Feature feature) {
        return false;
    }

    public boolean onFeatureLongClick(Feature feature) {
        return false;
    }

    /**
     * Holds the map, context and style (in projection) for one attachment; the MapView argument is
     * not kept. cameraPosition and visibleBounds change on each camera idle.
     */
    public static final class AttachInfo {
        public final com.mapbox.mapboxsdk.maps.MapboxMap map;
        public final Style projection;
        public CameraPosition cameraPosition;
        public LatLngBounds visibleBounds;
        public final Context context;

        public AttachInfo(Context context, com.mapbox.mapboxsdk.maps.MapView style, com.mapbox.mapboxsdk.maps.MapboxMap map, Style projection, CameraPosition cameraPosition, LatLngBounds visibleBounds) {
            this.context = context;
            this.map = map;
            this.projection = projection;
            this.cameraPosition = cameraPosition;
            this.visibleBounds = visibleBounds;
        }
    }

    /**
     * Callbacks through which a layer reports loading and passes a trip, stop, departure or route
     * on to its host.
     */
    public interface BikeRentalHost {
        void setLoading(boolean isLoading);

        void setSelection(Trip trip);

        void showStop(Stop stop);

        void showDeparture(TripInfo tripInfo);

        void showRoute(StopGroup stopGroup);

        InfoWindowManager getDataSource();
    }
}
