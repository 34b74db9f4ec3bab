/*
 * This class is not a ViewBinding and has no getRoot, so callers read rootView or mapView
 * directly.
 */
package w3;

import android.view.View;

/**
 * View binding of row_static_map: the row's root, which is itself the map view.
 */
public final class RowStaticMapBinding {
    public final View rootView;
    public final View mapView;

    public RowStaticMapBinding(View rootView, View mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }
}
