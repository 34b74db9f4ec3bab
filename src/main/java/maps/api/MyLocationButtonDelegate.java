/*
 * Keeps a GoogleMap.OnMyLocationButtonClickListener, stored as given, in a final field of a
 * MapLongClickListenerStub subclass.
 */
package maps.api;

import app.map.ipc.MapLongClickListenerStub;

public final class MyLocationButtonDelegate extends MapLongClickListenerStub {
    public final GoogleMap.OnMyLocationButtonClickListener listener;

    public MyLocationButtonDelegate(GoogleMap.OnMyLocationButtonClickListener listener) {
        this.listener = listener;
    }
}
