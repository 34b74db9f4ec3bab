/*
 * Wraps an OnMapReadyCallback in an OnMapReadyCallbackStub subclass; getMapAsync and requestMap
 * hand this wrapper to the remote delegate.
 */
package maps.api;

import app.map.ipc.OnMapReadyCallbackStub;

public final class MapReadyDelegate extends OnMapReadyCallbackStub {
    public final OnMapReadyCallback callback;

    public MapReadyDelegate(OnMapReadyCallback onMapReadyCallback) {
        this.callback = onMapReadyCallback;
    }
}
