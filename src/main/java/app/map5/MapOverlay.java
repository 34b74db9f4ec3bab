/*
 * Base for map overlays. It holds the owning fragment, the map and context that are assigned from
 * outside, and the last camera position and bounds. Subclasses read these when drawing, and
 * updateCameraState refreshes them to report camera changes.
 */
package app.map5;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import hu.torsalor.menetrend.ui.main.map.MapFragment;

import maps.api.MapController;

public abstract class MapOverlay {

    public final MapFragment mapFragment;

    public MapController map;
    public Context context;

    public CameraPosition lastCameraPosition;
    public LatLngBounds lastBounds;

    public MapOverlay(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /**
     * The first call also reports a change, because both stored values start null and equals(null)
     * is false.
     */
    public boolean updateCameraState(CameraPosition newPosition, LatLngBounds newBounds) {
        boolean samePosition = newPosition.equals(lastCameraPosition);
        boolean changed = !newBounds.equals(lastBounds) || !samePosition;
        lastCameraPosition = newPosition;
        lastBounds = newBounds;

        return changed;
    }
}
