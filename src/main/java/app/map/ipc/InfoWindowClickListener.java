/*
 * Listener binder type for info window clicks, implemented by InfoWindowClickListenerStub.
 */
package app.map.ipc;

import android.os.IInterface;

public interface InfoWindowClickListener extends IInterface {
}
