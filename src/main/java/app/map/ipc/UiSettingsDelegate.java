/*
 * Remote UI settings of a map, from GoogleMapDelegate.getUiSettings; they toggle the compass and
 * zoom controls.
 */
package app.map.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabled(boolean compassEnabled) throws RemoteException;

    void setZoomControlsEnabled(boolean zoomControlsEnabled) throws RemoteException;
}
