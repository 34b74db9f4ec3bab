/*
 * Keeps a GoogleMap.OnCameraIdleListener, as given, in a final field of a MarkerClickListenerStub
 * subclass.
 */
package maps.api;

import app.map.ipc.MarkerClickListenerStub;

public final class CameraIdleDelegate extends MarkerClickListenerStub {
    public final GoogleMap.OnCameraIdleListener listener;

    public CameraIdleDelegate(GoogleMap.OnCameraIdleListener listener) {
        this.listener = listener;
    }
}
