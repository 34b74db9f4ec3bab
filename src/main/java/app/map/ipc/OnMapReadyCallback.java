/*
 * Callback binder type for MapFragmentDelegate.getMapAsync, implemented by OnMapReadyCallbackStub.
 */
package app.map.ipc;

import android.os.IInterface;

public interface OnMapReadyCallback extends IInterface {
}
