/*
 * Remote factory for camera updates: each method returns an ImageWrapper for a move to a position,
 * to a position plus zoom level, or to a zoom level alone.
 */
package app.map.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.model.LatLng;

import util.wrapper.ImageWrapper;

public interface CameraUpdateFactoryDelegate extends IInterface {
    @RecentlyNonNull
    ImageWrapper newLatLng(@RecentlyNonNull LatLng latLng) throws RemoteException;

    @RecentlyNonNull
    ImageWrapper newLatLngZoom(@RecentlyNonNull LatLng latLng, float f) throws RemoteException;

    @RecentlyNonNull
    ImageWrapper newZoom(float f) throws RemoteException;
}
