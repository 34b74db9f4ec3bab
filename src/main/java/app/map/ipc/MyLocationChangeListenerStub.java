/*
 * Keeps the camera on the user while following is on. Transaction code 1 unwraps the reported
 * Location and, if the MapContainerFragment has a map controller and followLocation is set, moves
 * the camera to that Location.
 */
package app.map.ipc;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import app.map2.MapContainerFragment;
import maps.api.CameraChangeDelegate;
import maps.api.CameraUpdateFactory;
import maps.api.GoogleMap;
import maps.internal.GmsStub;
import util.wrapper.ImageWrapper;
import util.wrapper.ObjectWrapper;

public abstract class MyLocationChangeListenerStub extends GmsStub implements OnMyLocationChangeListener {

    @Override
    public final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        if (n == 1) {
            final ImageWrapper stub = ImageWrapper.Stub.asInterface(parcel.readStrongBinder());
            final GoogleMap.OnMyLocationChangeListener locationListener = ((CameraChangeDelegate) this).listener;
            final Location location = (Location) ObjectWrapper.unwrap(stub);
            // The listener is assumed to be a MapContainerFragment; another type fails with
            // ClassCastException.
            final MapContainerFragment mapContainerFragment = (MapContainerFragment) locationListener;
            final GoogleMap mapController = mapContainerFragment.mapController;
            if (mapController != null && location != null && mapContainerFragment.followLocation) {
                // The current zoom is floored, clamped to 16..18 and rounded to an int: 14.7
                // becomes 16, 17.9 becomes 17 and 19.2 becomes 18. The user's zoom is kept only
                // inside that band.
                final int n3 = (int) Math.round(Math.min(Math.max(16.0, Math.floor(mapController.getCameraPosition().zoom)), 18.0));
                mapContainerFragment.mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), n3));
            }
            parcel2.writeNoException();
            return true;
        }
        return false;
    }

    public MyLocationChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
    }
}
