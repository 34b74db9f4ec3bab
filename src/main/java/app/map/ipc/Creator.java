/*
 * Entry point to the remote map service: it takes an initialize call with an ImageWrapper and an
 * int, and hands out the bitmap descriptor factory, the camera update factory and new map fragment
 * delegates.
 */
package app.map.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import maps.internal.BitmapDescriptorFactoryDelegate;
import util.wrapper.ImageWrapper;

public interface Creator extends IInterface {

    BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;

    void initialize(final ImageWrapper wrapper, final int value) throws RemoteException;

    MapFragmentDelegate newMapFragmentDelegate(final ImageWrapper wrapper) throws RemoteException;
}
