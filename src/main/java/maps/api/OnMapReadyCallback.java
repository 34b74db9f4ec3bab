package maps.api;

import androidx.annotation.RecentlyNonNull;

/**
 * Taken by MapFragment3.getMapAsync, which wraps it in MapReadyDelegate before forwarding it.
 */
public interface OnMapReadyCallback {
    void onMapReady(@RecentlyNonNull GoogleMap googleMap);
}
