/*
 * Runs once the permission flow ends, whatever the answer: it updates the permission row from the
 * current permission state, then reloads the stops.
 */
package tasks;

import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import locationpermission.LocationPermissionFlow;

/**
 * After the location permission was asked for from the stops list: the permission row follows
 * the answer and the stops are loaded again.
 */
public final class StopsPermissionCallback implements LocationPermissionFlow.PermissionCallback {
    public final StopsListFragment fragment;

    public StopsPermissionCallback(StopsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean permissionRequested) {
        // Without an adapter the row update is skipped, but the reload below still runs.
        if (fragment.adapter != null) {
            fragment.adapter.locationPermissionItem.setVisible(!fragment.locationPermission.hasLocationPermission());
        }
        fragment.reloadStops(false);
    }
}
