/*
 * Assigns MapFragment2's overlay and loading views from the inflated layout by id, failing if
 * either is absent; unbind leaves both assigned.
 */
package hu.torsalor.menetrend.ui.main.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

public final class MapFragment2_ViewBinding implements Unbinder {

    public MapFragment2_ViewBinding(MapFragment2 target, View source) {
        target.mapOverlays = Utils.findRequiredView(source, R.id.map_overlays, "field 'mapOverlays'");
        target.loadingView = Utils.findRequiredView(source, R.id.map_loading, "field 'loadingView'");
    }

    @Override
    public void unbind() {
    }
}
