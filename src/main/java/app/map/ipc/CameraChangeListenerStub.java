/*
 * Receives camera-change calls from the maps service over a binder and passes each new camera
 * position, with the map's visible bounds, to the fragment's route, vehicle and shape layers. Only
 * transaction code 1 is handled; any other code returns false without reading the parcel.
 */
package app.map.ipc;

import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import hu.torsalor.menetrend.ui.main.map.MapFragment;
import maps.api.CameraChangeBridge;

import mapsbinder.BinderStub;
import mapsbinder.ParcelHelper;

public abstract class CameraChangeListenerStub extends BinderStub implements IndoorStateListener {
    public CameraChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel in, Parcel out, int flags) {
        if (i != 1) {
            return false;
        }
        CameraPosition position = ParcelHelper.readParcelable(in, CameraPosition.CREATOR);
        // The cast assumes the concrete object is a CameraChangeBridge whose listener is a
        // MapFragment; anything else throws ClassCastException.
        MapFragment fragment = (MapFragment) ((CameraChangeBridge) this).listener;
        LatLngBounds bounds = fragment.map.getProjection().getVisibleRegion().latLngBounds;
        fragment.routeLayer.onCameraChanged(position, bounds);
        fragment.vehicleLayer.onCameraChanged(position, bounds);
        fragment.shapeLayer.onCameraChanged(position, bounds);
        out.writeNoException();
        return true;
    }
}
