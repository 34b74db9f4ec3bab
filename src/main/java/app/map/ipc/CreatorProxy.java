/*
 * Client side of the Creator interface over a Binder. Each getter sends a request under its own
 * transaction code, reads a strong binder from the reply and turns it into a typed delegate. A
 * null binder stays null. An object in the same process that answers queryLocalInterface with the
 * expected type is returned as is, and any other binder is wrapped in the matching proxy class.
 * The reply parcel is recycled before returning, and the resulting delegate is built from the
 * IBinder alone. initialize sends its arguments with transact and reads nothing back.
 */
package app.map.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import maps.internal.BitmapDescriptorConstants;
import maps.internal.BitmapDescriptorFactoryDelegate;
import maps.internal.BitmapDescriptorFactoryDelegateProxy;
import maps.internal.GmsParcels;
import maps.internal.GmsProxy;
import util.wrapper.ImageWrapper;

public final class CreatorProxy extends GmsProxy implements Creator {

    @Override
    public final BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException {
        // Code 5 takes no arguments, so the parcel from obtainParcel is sent without further
        // writes.
        final Parcel transactAndRead = this.transactAndRead(5, this.obtainParcel());
        final IBinder strongBinder = transactAndRead.readStrongBinder();
        final int version = BitmapDescriptorConstants.version;
        BitmapDescriptorFactoryDelegate bitmapDescriptorFactoryDelegate;
        if (strongBinder == null) {
            bitmapDescriptorFactoryDelegate = null;
        }
        else {
            // queryLocalInterface gives a non-null object only for a binder in this process; the
            // instanceof check covers an object registered under this descriptor but of another
            // type, which then also gets a proxy.
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            if (queryLocalInterface instanceof BitmapDescriptorFactoryDelegate) {
                bitmapDescriptorFactoryDelegate = (BitmapDescriptorFactoryDelegate) queryLocalInterface;
            }
            else {
                bitmapDescriptorFactoryDelegate = new BitmapDescriptorFactoryDelegateProxy(strongBinder);
            }
        }
        // Recycled only after readStrongBinder, because the binder has to be read out of the reply
        // before the parcel goes back to the pool.
        transactAndRead.recycle();
        return bitmapDescriptorFactoryDelegate;
    }

    public CreatorProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.ICreator", 1);
    }

    @Override
    public final CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException {
        final Parcel transactAndRead = this.transactAndRead(4, this.obtainParcel());
        final IBinder strongBinder = transactAndRead.readStrongBinder();
        CameraUpdateFactoryDelegate cameraUpdateFactoryDelegate;
        if (strongBinder == null) {
            cameraUpdateFactoryDelegate = null;
        }
        else {
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (queryLocalInterface instanceof CameraUpdateFactoryDelegate) {
                cameraUpdateFactoryDelegate = (CameraUpdateFactoryDelegate) queryLocalInterface;
            }
            else {
                cameraUpdateFactoryDelegate = new CameraUpdateFactoryDelegateProxy(strongBinder);
            }
        }
        transactAndRead.recycle();
        return cameraUpdateFactoryDelegate;
    }

    @Override
    public final void initialize(final ImageWrapper imageWrapper, final int n) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        GmsParcels.writeWrapper(obtainParcel, imageWrapper);
        obtainParcel.writeInt(n);
        // transact, unlike transactAndRead, yields no reply parcel here, so there is nothing to
        // read or recycle.
        this.transact(6, obtainParcel);
    }

    @Override
    public final MapFragmentDelegate newMapFragmentDelegate(final ImageWrapper imageWrapper) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        GmsParcels.writeWrapper(obtainParcel, imageWrapper);
        // Unlike the two getters, this call sends an argument, the ImageWrapper written above,
        // under code 2.
        final Parcel transactAndRead = this.transactAndRead(2, obtainParcel);
        final IBinder strongBinder = transactAndRead.readStrongBinder();
        MapFragmentDelegate mapFragmentDelegate;
        if (strongBinder == null) {
            mapFragmentDelegate = null;
        }
        else {
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
            if (queryLocalInterface instanceof MapFragmentDelegate) {
                mapFragmentDelegate = (MapFragmentDelegate) queryLocalInterface;
            }
            else {
                mapFragmentDelegate = new MapFragmentDelegateProxy(strongBinder);
            }
        }
        transactAndRead.recycle();
        return mapFragmentDelegate;
    }
}
