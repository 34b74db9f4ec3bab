/*
 * Supplies device location through the platform LocationManager, reading the network, gps and
 * passive providers and keeping the best fix. The first listener posts message 2 to a main-thread
 * Handler, which subscribes to the providers the priority allows, seeds a fix from their last
 * known locations and sets updatesRequested. Message 4, queued 3.5 s after the last listener
 * leaves, unsubscribes. isBetterLocation ranks two fixes by age, accuracy and provider; it picks
 * both the seed and the live fixes onLocationChanged accepts. updateLocation stores the fix,
 * mirrors it into PlaceDefaults.location and notifies every listener.
 */
package app.location2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

import logging.AppLogger;

import wl.PlaceDefaults;

@SuppressLint("MissingPermission")
public class SystemLocationProvider implements LocationProvider, LocationListener {
    public final Context context;
    public final PriorityProvider priorityProvider;
    public Handler handler;
    /**
     * Set by the first updateLocation call, even one with a null fix. Once it is true,
     * getLocationState stops querying the providers.
     */
    public boolean hasFix;
    public Location lastLocation;
    public LocationManager locationManager;
    /**
     * True between a handled message 2 and a handled message 4, so repeated starts do not register
     * twice.
     */
    public boolean updatesRequested = false;
    /**
     * Posts message 6 rather than removing itself, because it is called while updateLocation
     * iterates the listener set. A fix is good enough at accuracy above 0 and up to 100 m.
     */
    public LocationUpdateListener staleListener = new LocationUpdateListener() {
        @Override
        public void onLocationUpdate() {
            if (lastLocation != null && lastLocation.getAccuracy() > 0.0 && lastLocation.getAccuracy() <= 100.0) {
                handler.sendEmptyMessage(6);
            }
        }
    };
    public Set<LocationUpdateListener> listeners = new HashSet<>();


    public SystemLocationProvider(final Context context, final PriorityProvider priorityProvider) {
        this.context = context;
        this.priorityProvider = priorityProvider;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Location gpsLocation;
                switch (msg.what) {
                    case 2:
                        // A missing manager or an active subscription makes the start a no-op.
                        // "disabled" also leaves updatesRequested false, so a later start can
                        // still subscribe.
                        if (locationManager != null && !updatesRequested) {
                            String priority = priorityProvider.getPriority();
                            if ("disabled".equals(priority)) {
                                break;
                            } else {
                                Location networkLocation = null;
                                try {
                                    // Subscriptions follow the priority: "high" registers network
                                    // and gps, "balanced" network only, and "idle" passive only.
                                    // Any other value registers none but still reads the last
                                    // known fixes. Time and distance thresholds of 0 ask for every
                                    // update.
                                    if ("high".equals(priority) || "balanced".equals(priority)) {
                                        locationManager.requestLocationUpdates("network", 0, 0.0F, SystemLocationProvider.this);
                                    }
                                    // If subscribing throws, this read is skipped and the fix
                                    // stays null.
                                    networkLocation = locationManager.getLastKnownLocation("network");
                                } catch (IllegalArgumentException e) {
                                    AppLogger.INSTANCE.warn("LocationManager threw IllegalArgumentException on network provider");
                                } catch (SecurityException ignored) {}

                                try {
                                    if ("high".equals(priority)) {
                                        locationManager.requestLocationUpdates("gps", 0, 0.0F, SystemLocationProvider.this);
                                    }
                                    gpsLocation = locationManager.getLastKnownLocation("gps");
                                } catch (IllegalArgumentException e) {
                                    gpsLocation = null;
                                    AppLogger.INSTANCE.warn("LocationManager threw IllegalArgumentException on gps provider");
                                } catch (SecurityException ignored) {
                                    gpsLocation = null;
                                }

                                Location passiveLocation = null;
                                try {
                                    if ("idle".equals(priority)) {
                                        locationManager.requestLocationUpdates("passive", 0, 0.0F, SystemLocationProvider.this);
                                    }
                                    passiveLocation = locationManager.getLastKnownLocation("passive");
                                } catch (IllegalArgumentException e) {
                                    AppLogger.INSTANCE.warn("LocationManager threw IllegalArgumentException on passive provider");
                                } catch (SecurityException ignored) {}

                                // Picks the best of three in two rounds: passive replaces gps
                                // unless gps is better, then that winner replaces network unless
                                // network is better. With only a passive fix, both gps and network
                                // end up holding it.
                                if (!isBetterLocation(gpsLocation, passiveLocation)) {
                                    gpsLocation = passiveLocation;
                                }
                                if (!isBetterLocation(networkLocation, gpsLocation)) {
                                    networkLocation = gpsLocation;
                                }
                                // Runs even when all three are null, which clears lastLocation and
                                // sets hasFix.
                                updateLocation(networkLocation);
                                updatesRequested = true;
                            }
                        }
                        break;

                    case 4:
                        // Unsubscribes only when a subscription is recorded; clearing the flag
                        // lets the next message 2 subscribe again.
                        if (locationManager != null && updatesRequested) {
                            try {
                                locationManager.removeUpdates(SystemLocationProvider.this);
                            } catch (SecurityException ignored) {}
                            updatesRequested = false;
                        }
                        break;

                    case 6:
                        removeListener(staleListener);
                        break;
                }
            }
        };

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    public void removeListener(LocationUpdateListener listener) {
        // The size is read before removal, so a stop is scheduled only when the listener was
        // present and was the last one. Removing an unknown listener does nothing.
        boolean unbind = listeners.size() == 1;
        if (listeners.remove(listener) && unbind) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(4, 3500);
        }
    }

    @Override
    public void addListener(LocationUpdateListener listener) {
        boolean bind = listeners.isEmpty();

        // Starts only when the set was empty and the add was new.
        if (listeners.add(listener) && bind){
            handler.removeMessages(4);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Returns true when location should replace currentBestLocation. A null location always loses,
     * and a missing current best loses to any non-null fix. Fixes under 0.25 m apart count as the
     * same and return false.
     */
    public final boolean isBetterLocation(final Location location, final Location currentBestLocation) {
        if (location == null) {
            return false;
        }
        if (currentBestLocation == null) {
            return true;
        }

        if (location.distanceTo(currentBestLocation) < 0.25F) {
            return false;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 120000;
        boolean isSignificantlyLater = timeDelta < -120000;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyLater) {
            return false;
        }

        // Check how accurate this location is
        int deltaAccuracy = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = deltaAccuracy > 0;
        boolean isMoreAccurate = deltaAccuracy < 0;
        boolean isSignificantlyLessAccurate = deltaAccuracy > 200;

        // Check if the old and new location are from the same provider
        String provider1 = location.getProvider();
        String provider2 = currentBestLocation.getProvider();
        // Two null providers count as the same provider.
        boolean isFromSameProvider = (provider1 == null) ? provider2 == null : provider1.equals(provider2);

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }

    public final void updateLocation(final Location location) {
        if (location == null) {
            // A null fix clears the stored location and writes 0.0, 0.0 into the shared state.
            lastLocation = null;
            PlaceDefaults.location.d(0.0, 0.0);
        } else {
            // The literal 0x1.40000p0F is 1.25, so a fix replaces the stored one only after moving
            // at least 1.25 m. Smaller moves keep the old fix but still notify listeners.
            if (lastLocation == null || lastLocation.distanceTo(location) >= 0x1.40000p0F) {
                lastLocation = location;
                PlaceDefaults.location.d(location.getLatitude(), location.getLongitude());
            }
        }
        hasFix = true;
        for (LocationUpdateListener listener : listeners) {
            listener.onLocationUpdate();
        }
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }


    @Override
    public void refresh() {
        // Location reports accuracy 0.0 when it has none, so that counts as stale, along with
        // coarser than 100 m or older than 60 s. A fresh fix makes refresh do nothing.
        if (lastLocation == null ||
                lastLocation.getAccuracy() == 0.0d ||
                lastLocation.getAccuracy() > 100.0 ||
                System.currentTimeMillis() - lastLocation.getTime() > 60000
        ) {
            addListener(staleListener);
            // Removing a pending 6 restarts the 15 s timeout instead of queueing a second one.
            handler.removeMessages(6);
            handler.sendEmptyMessageDelayed(6, 15000L);
        }
    }

    @Override
    public void bindActivity(Activity activity) {}

    @Override
    public void setActive(boolean active) {
        if (active) {
            refresh();
        } else {
            // Drops the stale listener at once, which schedules a stop if it was the only
            // listener.
            handler.removeMessages(6);
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public PlaceDefaults getLocationState() {
        // Queries the providers only until a first fix has been recorded; after that the shared
        // state is returned as it is.
        if (locationManager == null || hasFix) {
            return PlaceDefaults.location;
        }
        Location networkLocation = null;
        try {
            networkLocation = locationManager.getLastKnownLocation("network");
        } catch (IllegalArgumentException | SecurityException ignored) {}

        Location gpsLocation = null;
        try {
            gpsLocation = locationManager.getLastKnownLocation("gps");
        } catch (IllegalArgumentException | SecurityException ignored) {}

        Location passiveLocation = null;
        try {
            passiveLocation = locationManager.getLastKnownLocation("passive");
        } catch (IllegalArgumentException | SecurityException ignored) {}

        // Same two-round selection as message 2, but without subscribing.
        if (!isBetterLocation(gpsLocation, passiveLocation)) {
            gpsLocation = passiveLocation;
        }
        if (!isBetterLocation(networkLocation, gpsLocation)) {
            networkLocation = gpsLocation;
        }
        // Always sets hasFix, so this fallback runs at most once.
        updateLocation(networkLocation);
        return PlaceDefaults.location;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // A live fix replaces the stored one only when isBetterLocation prefers it, so a slightly
        // newer, coarser fix from a different provider is dropped.
        if (isBetterLocation(location, lastLocation)) {
            updateLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {/*nothing*/}

    @Override
    public void onProviderEnabled(String provider) {/*nothing*/}

    @Override
    public void onProviderDisabled(String provider) {/*nothing*/}
}
