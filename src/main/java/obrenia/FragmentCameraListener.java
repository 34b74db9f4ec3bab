/*
 * Listens for the start of map camera moves for the detail fragment; when the move was begun by a
 * user gesture, it sets the fragment's sheet to state 4 and stores a camera lock deadline 750 ms
 * ahead.
 */
package obrenia;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment;

import java.util.Objects;

public final class FragmentCameraListener implements MapboxMap.OnCameraMoveStartedListener {

    public final ObreNiaDetailFragment fragment;

    public FragmentCameraListener(ObreNiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public final void onCameraMoveStarted(int i2) {
        ObreNiaDetailFragment fragment = this.fragment;
        int i3 = ObreNiaDetailFragment.DEFAULT_INDEX;
        Objects.requireNonNull(fragment);
        // Reason 1 is the Mapbox gesture reason, so camera moves started by code or animations
        // change nothing here.
        if (i2 == 1) {
            fragment.sheetBehavior.setState(4);
            // The deadline is in wall-clock milliseconds, e.g. a gesture at 10000 sets it to
            // 10750.
            fragment.cameraLockUntil = System.currentTimeMillis() + 750;
        }
    }
}
