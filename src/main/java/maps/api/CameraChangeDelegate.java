/*
 * Stores a GoogleMap.OnCameraChangeListener, as given, in a final field of a
 * MyLocationChangeListenerStub subclass.
 */
package maps.api;

import app.map.ipc.MyLocationChangeListenerStub;

public final class CameraChangeDelegate extends MyLocationChangeListenerStub {
    public final GoogleMap.OnCameraChangeListener listener;

    public CameraChangeDelegate(GoogleMap.OnCameraChangeListener listener) {
        this.listener = listener;
    }
}
