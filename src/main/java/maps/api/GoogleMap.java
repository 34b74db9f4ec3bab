/*
 * Wraps a GoogleMapDelegate and exposes map operations as plain calls. Each operation forwards to
 * the delegate and turns the checked RemoteException into an unchecked RuntimeRemoteException.
 * Handles returned for markers, circles, polylines and projections are wrapped in their API
 * classes, and a null marker or polyline handle is passed back as null. The only local state is a
 * lazily built CameraUpdate around the UI settings delegate.
 */
package maps.api;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.map.ipc.GoogleMapDelegate;

import com.google.android.gms.maps.model.CameraPosition;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;


public class GoogleMap {
    public final GoogleMapDelegate delegate;

    /**
     * Built lazily by getCachedUpdate and then reused; it stays null until the first successful
     * call.
     */
    public CameraUpdate cachedUpdate;

    public GoogleMap(@RecentlyNonNull GoogleMapDelegate iGoogleMapDelegate) {
        Objects.requireNonNull(iGoogleMapDelegate, "null reference");
        this.delegate = iGoogleMapDelegate;
    }

    public final void moveCamera(@RecentlyNonNull CameraUpdate cameraUpdate) {
        try {
            // The update must hold an IObjectWrapper. An update built around a UiSettingsDelegate,
            // such as the one getCachedUpdate returns, fails this cast with ClassCastException.
            delegate.moveCamera((IObjectWrapper) cameraUpdate.delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @RecentlyNullable
    public final Marker addTileOverlay(@RecentlyNonNull MarkerOptions markerOptions) {
        try {
            // Sends the options to addMarker; a null handle from the delegate comes back as null
            // rather than as a Marker.
            zzx marker = delegate.addMarker(markerOptions);
            if (marker != null) {
                return new Marker(marker);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @RecentlyNonNull
    public final Circle addPolygon(@RecentlyNonNull CircleOptions polylineOptions) {
        try {
            // Sends the options to addCircle and wraps whatever handle comes back in a new Circle.
            return new Circle(delegate.addCircle(polylineOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @RecentlyNullable
    public final Polyline addGroundOverlay(@RecentlyNonNull PolylineOptions polylineConfig) {
        try {
            // Sends the options to addPolyline; as with markers, a null handle yields a null
            // result.
            zzad polyline = delegate.addPolyline(polylineConfig);
            if (polyline != null) {
                return new Polyline(polyline);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @RecentlyNonNull
    public final CameraPosition getCameraPosition() {
        try {
            // Returned exactly as the delegate supplies it, without wrapping.
            return delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @RecentlyNonNull
    public final Projection getProjection() {
        try {
            // Each call fetches a fresh ProjectionDelegate and wraps it in a new Projection;
            // nothing is cached.
            return new Projection(delegate.getProjection());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @RecentlyNonNull
    public final CameraUpdate getCachedUpdate() {
        try {
            // Built only on the first call. If getUiSettings throws at that point, the field stays
            // null and the next call tries again.
            if (this.cachedUpdate == null) {
                this.cachedUpdate = new CameraUpdate(this.delegate.getUiSettings());
            }
            return this.cachedUpdate;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setMapType(int i) {
        try {
            // The int is forwarded as is, with no range check on this side.
            this.delegate.setMapType(i);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTrafficEnabled(boolean z) {
        try {
            this.delegate.setTrafficEnabled(z);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * These listener interfaces declare no methods; their instances are held by wrapper classes
     * such as MapClickDelegate and CameraIdleDelegate.
     */
    public interface OnMapClickListener {
    }

    public interface OnMyLocationButtonClickListener {
    }

    public interface OnCameraIdleListener {
    }

    public interface OnCameraMoveStartedListener {
    }

    @Deprecated
    public interface OnCameraMoveCanceledListener {
    }

    @Deprecated
    public interface OnCameraChangeListener {
    }

}
