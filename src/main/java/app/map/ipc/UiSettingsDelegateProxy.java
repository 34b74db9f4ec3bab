/*
 * Client side of UiSettingsDelegate: each setter sends one boolean, encoded as an int, under its
 * own transaction code and reads no reply data.
 */
package app.map.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import maps.internal.GmsParcels;
import maps.internal.GmsProxy;

public final class UiSettingsDelegateProxy extends GmsProxy implements UiSettingsDelegate {

    @Override
    public final void setCompassEnabled(final boolean b) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        final int token = GmsParcels.token;
        // The boolean goes over the wire as an int, 1 for true and 0 for false.
        obtainParcel.writeInt(b ? 1 : 0);
        this.transact(3, obtainParcel);
    }

    @Override
    public final void setZoomControlsEnabled(final boolean b) throws RemoteException {
        final Parcel obtainParcel = this.obtainParcel();
        final int token = GmsParcels.token;
        obtainParcel.writeInt(b ? 1 : 0);
        this.transact(1, obtainParcel);
    }

    public UiSettingsDelegateProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 1);
    }
}
