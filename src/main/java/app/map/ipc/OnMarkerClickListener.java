/*
 * Listener binder type for marker clicks, implemented by MarkerClickListenerStub.
 */
package app.map.ipc;

import android.os.IInterface;

public interface OnMarkerClickListener extends IInterface {
}
