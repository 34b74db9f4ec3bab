/*
 * Keeps a GoogleMap.OnCameraMoveCanceledListener, stored unchanged and without a null check, in a
 * CameraChangeListenerStub subclass.
 */
package maps.api;

import app.map.ipc.CameraChangeListenerStub;

public final class CameraMoveCanceledDelegate extends CameraChangeListenerStub {
    public final GoogleMap.OnCameraMoveCanceledListener listener;

    public CameraMoveCanceledDelegate(GoogleMap.OnCameraMoveCanceledListener listener) {
        this.listener = listener;
    }
}
