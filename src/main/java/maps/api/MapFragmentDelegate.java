/*
 * Serves as the DelegateHost that MapLifecycleDelegate stores once the remote side exists.
 * requestMap wraps a map-ready callback in a MapReadyDelegate, sends it through getMapAsync, and
 * turns a RemoteException into MapRuntimeException.
 */
package maps.api;

import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import ipc.RemoteMapFragmentDelegate;

import java.util.Objects;

import lifecycle.DelegateHost;

import model.MapRuntimeException;

/**
 * Pairs a map fragment with its remote map fragment delegate.
 */
public final class MapFragmentDelegate implements DelegateHost {
    public final
    Fragment fragment;
    public final
    RemoteMapFragmentDelegate delegate;

    public MapFragmentDelegate(Fragment fragment, RemoteMapFragmentDelegate iMapFragmentDelegate) {

        this.delegate = iMapFragmentDelegate;
        // The fragment must not be null; the remote delegate is stored without any check.
        this.fragment = Objects.requireNonNull(fragment, "null reference");
    }

    public final void requestMap(OnMapReadyCallback onMapReadyCallback) {
        try {
            delegate.getMapAsync(new MapReadyDelegate(onMapReadyCallback));
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }
}
