/*
 * A client-side binder proxy for the maps service's map fragment delegate. Each method packs its
 * arguments into a data parcel and sends it under a fixed transaction code. Lifecycle calls such
 * as onCreate, onStart or onPause carry a Bundle or nothing and read no reply. Only
 * onSaveInstanceState and onCreateView use transactForReply to read data back. The codes must
 * match the remote interface named by DESCRIPTOR, so changing one sends the call to a different
 * remote method.
 */
package app.map.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import wrapperio.WrapperReader;
import dynamicwrapper.ImageWrapper;
import mapsbinder.ParcelHelper;
import binderproxy.RemoteProxy;

public final class MapFragmentDelegateProxy extends RemoteProxy implements MapFragmentDelegate {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IMapFragmentDelegate";

    public MapFragmentDelegateProxy(IBinder base) {
        super(base, DESCRIPTOR, 1);
    }

    @Override
    public final void initialize(ImageWrapper in, GoogleMapOptions out, Bundle result) throws RemoteException {
        Parcel env = obtainData();
        // The wrapper, options and Bundle are written in this order; the remote side reads them by
        // position, so the order must not change.
        ParcelHelper.writeStrongInterface(env, in);
        ParcelHelper.writeParcelable(env, out);
        ParcelHelper.writeParcelable(env, result);
        sendTransaction(2, env);
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback out) throws RemoteException {
        Parcel env = obtainData();
        ParcelHelper.writeStrongInterface(env, out);
        sendTransaction(12, env);
    }

    @Override
    public final void onCreate(Bundle out) throws RemoteException {
        Parcel env = obtainData();
        ParcelHelper.writeParcelable(env, out);
        sendTransaction(3, env);
    }

    @Override
    public final void onStart() throws RemoteException {
        Parcel env = obtainData();
        sendTransaction(15, env);
    }

    @Override
    public final void onDestroyView() throws RemoteException {
        Parcel env = obtainData();
        sendTransaction(7, env);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        Parcel env = obtainData();
        sendTransaction(8, env);
    }

    @Override
    public final void onLowMemory() throws RemoteException {
        Parcel env = obtainData();
        sendTransaction(9, env);
    }

    @Override
    public final void onPause() throws RemoteException {
        Parcel env = obtainData();
        sendTransaction(6, env);
    }

    @Override
    public final void onResume() throws RemoteException {
        Parcel env = obtainData();
        sendTransaction(5, env);
    }

    @Override
    public final void onSaveInstanceState(Bundle out) throws RemoteException {
        Parcel env = obtainData();
        ParcelHelper.writeParcelable(env, out);
        Parcel data = transactForReply(10, env);
        // The reply starts with an int flag; a non-zero value means a Bundle follows, and it is
        // read into the caller's own Bundle rather than returned.
        if (data.readInt() != 0) {
            out.readFromParcel(data);
        }
        data.recycle();
    }

    @Override
    public final void onStop() throws RemoteException {
        Parcel env = obtainData();
        sendTransaction(16, env);
    }

    @Override
    public final ImageWrapper onCreateView(ImageWrapper objectWrapper, ImageWrapper objectWrapper2, Bundle out) throws RemoteException {
        Parcel env = obtainData();
        ParcelHelper.writeStrongInterface(env, objectWrapper);
        ParcelHelper.writeStrongInterface(env, objectWrapper2);
        ParcelHelper.writeParcelable(env, out);
        Parcel data = transactForReply(4, env);
        // The method's result is the wrapper read from the reply to transaction 4.
        ImageWrapper objectWrapper3 = WrapperReader.readWrapper(data);
        return objectWrapper3;
    }
}
