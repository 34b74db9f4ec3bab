/*
 * Receives the result of a location permission request and routes it to one of three screens,
 * picked by the type tag set by the constructor that was used: 0 for the map, 1 for the nearby
 * stations list, 2 for the stops list. For the map it retries activating the location component
 * when permission arrives, then advances the follow mode through none, location, bearing and back
 * to location, and refreshes the my-location button tint. The stations target gets its loading
 * view updated and the stops target hides its permission row.
 */
package app.map2;

import android.location.Location;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import hu.torsalor.menetrend.ui.main.map.CommonMapFragment;
import hu.torsalor.menetrend.ui.main.nearby.StationsFragment;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;

import locationpermission.LocationPermissionFlow;

import com.mapbox.mapboxsdk.camera.CameraUpdate;

import com.mapbox.mapboxsdk.location.LocationComponent;

public final class FragmentCallback implements LocationPermissionFlow.PermissionCallback {

    /**
     * Selects the cast applied to target in onResult; each constructor pairs a tag with the
     * matching fragment type, so tag and target type agree.
     */
    public final int type;
    public final Object target;

    public FragmentCallback(CommonMapFragment mapFragment) {
        this.type = 0;
        this.target = mapFragment;
    }

    public FragmentCallback(StationsFragment stationsFragment) {
        this.type = 1;
        this.target = stationsFragment;
    }

    public FragmentCallback(StopsListFragment stopsFragment) {
        this.type = 2;
        this.target = stopsFragment;
    }

    @Override
    public final void onResult(boolean granted) {
        switch (this.type) {
            case 0: {
                CommonMapFragment mapFragment = (CommonMapFragment) this.target;

                // Activation is retried only when permission was granted, no component exists yet
                // and the style has loaded; otherwise the existing component state is kept.
                if (granted && mapFragment.locationComponent == null && mapFragment.style != null) {
                    // permission granted, try to initialize again
                    mapFragment.activateLocationComponent();
                }

                switch (mapFragment.currentFollowMode) {
                    case 0: // none
                        // The mode moves to location even when no fix is available, so the next
                        // result goes on to bearing.
                        mapFragment.currentFollowMode = 1;

                        if (mapFragment.locationComponent != null) {

                            if (mapFragment.locationPermissionFlow.hasLocationPermission()) {
                                LocationComponent locator = mapFragment.locationComponent;
                                Location location = locator.getLastKnownLocation();
                                if (location != null) {
                                    mapFragment.cameraMovedManually = false;

                                    // Clamps the current zoom into 16..18: at zoom 12 the camera
                                    // goes to 16, at 20 to 18, at 17 it stays 17; the move then
                                    // animates over 300 ms.
                                    double zoom = Math.min(18.0, Math.max(16.0, mapFragment.mapboxMap.getCameraPosition().zoom));
                                    MapboxMap mapboxMap = mapFragment.mapboxMap;
                                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(
                                            location.getLatitude(),
                                            location.getLongitude()),
                                            zoom);
                                    mapboxMap.animateCamera(update, 300);
                                } else {
                                    mapFragment.showLocationUnavailable();
                                }
                            }
                        }
                        break;

                    case 1: // location
                        mapFragment.currentFollowMode = 2;

                        if (mapFragment.locationComponent != null) {
                            Location location = null;
                            if (mapFragment.locationPermissionFlow.hasLocationPermission()) {
                                LocationComponent locator = mapFragment.locationComponent;
                                location = locator.getLastKnownLocation();
                            }
                            // Without permission location stays null, so the unavailable message
                            // shows, yet the tracking modes below are still set.
                            if (location == null) {
                                mapFragment.showLocationUnavailable();
                            }

                            // camera mode 34, render mode 8
                            if (mapFragment.locationComponent.getCameraMode() != 34) {
                                // Each mode is written only when it differs from the current one,
                                // avoiding a redundant set call.
                                mapFragment.locationComponent.setCameraMode(34);
                            }
                            LocationComponent locator = mapFragment.locationComponent;
                            if (locator.getRenderMode() != 8) {
                                mapFragment.locationComponent.setRenderMode(8);
                            }
                        }
                        break;

                    case 2: // bearing
                        // Leaving bearing mode returns to plain location following through
                        // resetLocationMode rather than to none.
                        mapFragment.currentFollowMode = 1;
                        mapFragment.resetLocationMode();
                        break;
                }
                // Runs after every map branch so the button tint matches the new follow mode.
                mapFragment.updateMyLocationButtonTint();
            }
            break;
            case 1:
                ((StationsFragment) this.target).loadingView.update();
                break;
            case 2:
                ((StopsListFragment) this.target).adapter.locationPermissionItem.setVisible(false);
        }
    }
}
