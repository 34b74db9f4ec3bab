/*
 * Keeps a GoogleMap.OnMapClickListener, stored as given, in a final field of an
 * InfoWindowClickListenerStub subclass.
 */
package maps.api;

import app.map.ipc.InfoWindowClickListenerStub;

public final class MapClickDelegate extends InfoWindowClickListenerStub {
    public final GoogleMap.OnMapClickListener listener;

    public MapClickDelegate(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
