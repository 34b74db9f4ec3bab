/*
 * Listener binder type for location changes, implemented by MyLocationChangeListenerStub.
 */
package app.map.ipc;

import android.os.IInterface;

public interface OnMyLocationChangeListener extends IInterface {
}
