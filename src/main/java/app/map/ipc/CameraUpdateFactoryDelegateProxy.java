/*
 * Client side of the camera update factory. Each call writes its arguments into a request parcel
 * from obtainParcel, sends it with transactAndRead under a fixed transaction code, and reads the
 * ImageWrapper reply through ImageWrapperParcels.
 */
package app.map.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import maps.internal.GmsParcels;
import maps.internal.GmsProxy;
import maps.util.ImageWrapperParcels;
import util.wrapper.ImageWrapper;

public final class CameraUpdateFactoryDelegateProxy extends GmsProxy implements CameraUpdateFactoryDelegate {

    public CameraUpdateFactoryDelegateProxy(final IBinder binder) {
        // The descriptor string matches the one CreatorProxy passes to queryLocalInterface before
        // it falls back to this proxy.
        super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 1);
    }

    @Override
    public final ImageWrapper newLatLng(final LatLng latLng) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        GmsParcels.writeTyped(obtainParcel, latLng);
        return ImageWrapperParcels.read(transactAndRead(8, obtainParcel));
    }

    @Override
    public final ImageWrapper newLatLngZoom(final LatLng latLng, final float n) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        // The LatLng is written before the zoom float, and a Parcel is read back in write order,
        // so swapping these two writes would garble the request.
        GmsParcels.writeTyped(obtainParcel, latLng);
        obtainParcel.writeFloat(n);
        return ImageWrapperParcels.read(transactAndRead(9, obtainParcel));
    }

    @Override
    public final ImageWrapper newZoom(final float n) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        obtainParcel.writeFloat(n);
        return ImageWrapperParcels.read(transactAndRead(4, obtainParcel));
    }
}
