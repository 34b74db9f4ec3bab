/*
 * Builds CameraUpdate objects by asking one statically held CameraUpdateFactoryDelegate for the
 * underlying handle and wrapping it. Every factory call goes through getDelegate, so the delegate
 * field must be assigned first. A RemoteException from the delegate is rethrown as the unchecked
 * MapRuntimeException.
 */
package maps.api;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;

import app.map.ipc.CameraUpdateFactoryDelegate;

import model.MapRuntimeException;

public final class CameraUpdateFactory {
    /**
     * Shared by all callers; while it is null, each factory method fails inside getDelegate with
     * "CameraUpdateFactory is not initialized".
     */
    public static CameraUpdateFactoryDelegate delegate;

    @RecentlyNonNull
    public static CameraUpdate newLatLng(@RecentlyNonNull LatLng latLng) {
        try {
            return new CameraUpdate(getDelegate().newLatLng(latLng));
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    @RecentlyNonNull
    public static CameraUpdate newLatLngZoom(@RecentlyNonNull LatLng latLng, float f) {
        // A null target is rejected here, before any remote call; the zoom value f is passed on
        // without a range check.
        Preconditions.checkNotNull(latLng, "latLng must not be null");
        try {
            return new CameraUpdate(getDelegate().newLatLngZoom(latLng, f));
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public static CameraUpdateFactoryDelegate getDelegate() {
        CameraUpdateFactoryDelegate iCameraUpdateFactoryDelegate = delegate;
        Preconditions.checkNotNull(iCameraUpdateFactoryDelegate, "CameraUpdateFactory is not initialized");
        return iCameraUpdateFactoryDelegate;
    }
}
