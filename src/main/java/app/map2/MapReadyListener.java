/*
 * Style-load callback that passes the loaded Style straight to the given fragment's applyStyle; it
 * holds no other state.
 */
package app.map2;

import com.mapbox.mapboxsdk.maps.Style;

import hu.torsalor.menetrend.ui.main.map.CommonMapFragment;

// Hands the loaded map style over to the map fragment.
public final class MapReadyListener implements Style.OnStyleLoaded {
    public final CommonMapFragment mapFragment;

    public MapReadyListener(CommonMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        CommonMapFragment mapFragment = this.mapFragment;
        mapFragment.applyStyle(style);
    }
}
