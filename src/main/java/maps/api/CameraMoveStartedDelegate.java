/*
 * Keeps a GoogleMap.OnCameraMoveStartedListener, stored as given, in a final field of an
 * InfoWindowAdapterStub subclass.
 */
package maps.api;

import app.map.ipc.InfoWindowAdapterStub;

public final class CameraMoveStartedDelegate extends InfoWindowAdapterStub {
    public final GoogleMap.OnCameraMoveStartedListener listener;

    public CameraMoveStartedDelegate(GoogleMap.OnCameraMoveStartedListener listener) {
        this.listener = listener;
    }
}
