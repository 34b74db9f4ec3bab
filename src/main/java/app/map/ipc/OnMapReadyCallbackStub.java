/*
 * Delivers the map once it is ready. Transaction code 1 reads the map binder, resolves it to a
 * GoogleMapDelegate, wraps that in a GoogleMap and passes it to the callback of the
 * MapReadyDelegate.
 */
package app.map.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import maps.api.GoogleMap;
import maps.api.MapReadyDelegate;
import maps.internal.GmsStub;

public abstract class OnMapReadyCallbackStub extends GmsStub implements OnMapReadyCallback {

    @Override
    public final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        if (n == 1) {
            final IBinder strongBinder = parcel.readStrongBinder();
            GoogleMapDelegate googleMapDelegate;
            if (strongBinder == null) {
                googleMapDelegate = null;
            }
            else {
                final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                // A same-process object registered under the descriptor is used directly;
                // otherwise the binder is wrapped in GoogleMapDelegateProxy. A null binder yields
                // a null delegate.
                googleMapDelegate = ((queryLocalInterface instanceof GoogleMapDelegate) ? ((GoogleMapDelegate) queryLocalInterface) : new GoogleMapDelegateProxy(strongBinder));
            }
            ((MapReadyDelegate) this).callback.onMapReady(new GoogleMap(googleMapDelegate));
            parcel2.writeNoException();
            return true;
        }
        return false;
    }

    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }
}
