/*
 * Client side of ProjectionDelegate: it sends a request with no arguments under code 3 and reads
 * the VisibleRegion out of the reply with its CREATOR.
 */
package app.map.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import maps.internal.GmsParcels;
import maps.internal.GmsProxy;
import maps.model.VisibleRegion;

public final class ProjectionDelegateProxy extends GmsProxy implements ProjectionDelegate {

    public ProjectionDelegateProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate", 1);
    }

    @Override
    public final VisibleRegion getVisibleRegion() throws RemoteException {
        final Parcel transactAndRead = this.transactAndRead(3, this.obtainParcel());
        final VisibleRegion visibleRegion = GmsParcels.readTyped(transactAndRead, VisibleRegion.CREATOR);
        // Recycled only after readTyped has consumed the reply.
        transactAndRead.recycle();
        return visibleRegion;
    }
}
