/*
 * Listener binder type for setOnIndoorStateChangeListener; it declares no methods.
 */
package app.map.ipc;

import android.os.IInterface;

public interface IndoorStateListener extends IInterface {
}
