/*
 * Contract for location sources: registering listeners drives updates, while refresh, setActive
 * and getLocationState expose position state.
 */
package app.location2;

import android.app.Activity;
import android.location.Location;

import wl.PlaceDefaults;

public interface LocationProvider {

    Location getLastLocation();

    PlaceDefaults getLocationState();

    void refresh();

    void bindActivity(Activity activity);

    void setActive(boolean active);

    void addListener(LocationUpdateListener locationUpdateListener);

    void removeListener(LocationUpdateListener locationUpdateListener);
}
