package app.map.layers;

import android.content.Context;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.z_2;

import java.util.List;

import mapinfo.MapDataSource;

import kotlin.collections.EmptyList;

import transit.api.StopGroup;
import transit.api.Trip;
import transit.api.TripInfo;
import transit.model.Stop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base map layer with attach, start, stop and detach lifecycle; attachInfo being non-null means
 * attached.
 */
public abstract class BikeRentalMapLayer implements com.mapbox.mapboxsdk.maps.v_2.d_2 {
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

    /**
     * Host loading calls happen only on state changes, so repeated show or hide calls send nothing
     * extra.
     */
    public final void showLoading() {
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
     * Throws when not attached; refreshes camera state at once if the camera moved since it was
     * last recorded.
     */
    public final void start() {
        if (!this.isAttached()) {
            throw new AssertionError("Not attached to a map");
        } else {
            AttachInfo info = this.attachInfo;
            if (info != null) {
                this.started = true;
                this.onLayerStart(info);
                CameraPosition camera = info.map.e();
                if (!Intrinsics.areEqual(camera, info.cameraPosition)) {
                    a();
                }
            }
        }
    }

    public void onLayerStart(BikeRentalMapLayer.AttachInfo info) {
    }

    /**
     * Removes this from the map's camera listeners before releasing, then clears attachInfo and
     * loading so the host is not left showing a spinner.
     */
    public final void detach() {
        if (!this.isAttached()) {
            throw new AssertionError("Not attached to a map");
        } else {
            AttachInfo info = this.attachInfo;
            if (info != null) {
                com.mapbox.mapboxsdk.maps.g_2 dispatcher = info.map.e;
                if (dispatcher.y.contains(this)) {
                    dispatcher.y.remove(this);
                }

                this.releaseLayer(info);
                this.attachInfo = null;
                this.hideLoading();
            }

        }
    }

    /**
     * Leaves the layer attached; only the started flag and subclass hook change.
     */
    public final void stop() {
        if (!this.isAttached()) {
            throw new AssertionError("Not attached to a map");
        } else {
            AttachInfo info = this.attachInfo;
            if (info != null) {
                this.onLayerStop(info);
                this.started = false;
            }

        }
    }

    public void onLayerStop(BikeRentalMapLayer.AttachInfo info) {
    }

    @Override
    public void a() {
        AttachInfo info = this.attachInfo;
        if (info != null) {
            CameraPosition camera = info.map.e();
            Intrinsics.checkNotNullParameter(camera, "<set-?>");
            info.cameraPosition = camera;
            LatLngBounds bounds = info.map.c.c().x;
            Intrinsics.checkNotNullParameter(bounds, "<set-?>");
            info.visibleBounds = bounds;
            this.onCameraIdle(info);
        }
    }

    public void onCameraIdle(BikeRentalMapLayer.AttachInfo info) {
    }

    public boolean onFeatureClick(Feature feature) {
        return false;
    }

    public boolean onFeatureLongClick(Feature feature) {
        return false;
    }

    public static final class AttachInfo {
        public final com.mapbox.mapboxsdk.maps.v_2 map;
        public final z_2 projection;
        public CameraPosition cameraPosition;
        public LatLngBounds visibleBounds;
        public final Context context;

        public AttachInfo(Context context, com.mapbox.mapboxsdk.maps.u_2 style, com.mapbox.mapboxsdk.maps.v_2 map, z_2 projection, CameraPosition cameraPosition, LatLngBounds visibleBounds) {
            this.context = context;
            this.map = map;
            this.projection = projection;
            this.cameraPosition = cameraPosition;
            this.visibleBounds = visibleBounds;
        }
    }

    public interface BikeRentalHost {
        void setLoading(boolean isLoading);

        void setSelection(Trip trip);

        void showStop(Stop stop);

        void showDeparture(TripInfo tripInfo);

        void showRoute(StopGroup stopGroup);

        MapDataSource getDataSource();
    }
}
