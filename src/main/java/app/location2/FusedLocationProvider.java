/*
 * Supplies device location through the Play Services fused client, with updates requested while
 * listeners are registered. Listener changes become messages on a main-thread Handler: 2 builds a
 * request from the PriorityProvider and subscribes, 4 is accepted with no action, and 6 drops the
 * internal stale listener. Each fix from the client is stored in lastLocation, pushed to
 * PlaceDefaults.location and announced to every listener. refresh and setActive use the stale
 * listener to keep a watch open for up to 15 s, until a fix within 100 m arrives.
 */
package app.location2;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.widget.MultiTypeCallback;

import wl.PlaceDefaults;

public class FusedLocationProvider implements LocationProvider {
    public final Handler handler;
    public final FusedLocationProviderClient fusedClient;
    public final PriorityProvider priorityProvider;
    public Location lastLocation;
    public Set<LocationUpdateListener> listeners = new HashSet<>();
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(final LocationResult locationResult) {
            // An empty batch is ignored; otherwise only the final location in the list is taken.
            Location location = locationResult.getLocations().size() == 0 ? null : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
            if (location != null) {
                updateLocation(location);
            }
        }
    };
    /**
     * Posts message 6 instead of removing itself, because it runs inside updateLocation's loop
     * over the listener set and removing there would break the iteration. Accuracy must be above 0
     * and at most 100 m, so a 40 m fix ends the watch and a 150 m fix does not.
     */
    public final LocationUpdateListener staleListener = new LocationUpdateListener() {
        @Override
        public void onLocationUpdate() {
            if (lastLocation != null && lastLocation.getAccuracy() > 0.0 && lastLocation.getAccuracy() <= 100.0) {
                handler.sendEmptyMessage(6);
            }
        }
    };

    public FusedLocationProvider(Context context, PriorityProvider priorityProvider) {
        this.priorityProvider = priorityProvider;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        String priority = priorityProvider.getPriority();
                        if (!"disabled".equals(priority)) {
                            LocationRequest locationRequest = new LocationRequest();
                            // Any priority string other than "high" or "idle", unknown ones
                            // included, gets code 102.
                            locationRequest.setPriority("high".equals(priority) ? 100 :
                                    "idle".equals(priority) ? 105 :
                                            102
                            );
                            // The fastest interval is fixed at 1 s.
                            locationRequest.setFastestInterval(1000L);
                            locationRequest.setInterval(2000L);
                            locationRequest.setSmallestDisplacement(1.5F);

                            requestFusedUpdates();

                            // Results are delivered on the main looper, the same thread as the
                            // handler and the listener calls.
                            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                        }
                        break;

                    case 4:
                        break;

                    case 6:
                        removeListener(staleListener);
                        break;
                }
            }
        };
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Asks the client for its cached last location; the completed task goes to a MultiTypeCallback
     * on the main-thread executor.
     */
    public final void requestFusedUpdates() {
        Task<Location> task = fusedClient.getLastLocation();
        MultiTypeCallback callback = new MultiTypeCallback(this);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnCompleteListener(executor, callback);
    }

    /**
     * Every non-null fix is accepted without comparing it to the previous one, and listeners are
     * told only after the shared state is updated.
     */
    public final void updateLocation(final Location location) {
        lastLocation = location;
        PlaceDefaults.location.d(location.getLatitude(), location.getLongitude());
        for (LocationUpdateListener listener : listeners) {
            listener.onLocationUpdate();
        }
    }

    @Override
    public void removeListener(LocationUpdateListener listener) {
        listeners.remove(listener);
        // When the last listener leaves, a pending start is cancelled and message 4 is queued 3.5
        // s later. Removing an unknown listener from an already empty set also reaches this
        // branch.
        if (listeners.isEmpty()) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(4, 3500);
        }
    }

    @Override
    public void addListener(LocationUpdateListener listener) {
        // Only the change from no listeners to one sends a start; HashSet ignores a duplicate add.
        boolean bind = listeners.isEmpty();
        listeners.add(listener);
        if (bind) {
            // Cancels a message 4 still queued from a recent removal before starting again.
            handler.removeMessages(4);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void refresh() {
        // The current fix is stale when it is missing, has no accuracy, is coarser than 100 m or
        // is older than 60 s. For example, a 30 m fix taken 90 s ago is stale.
        if (
            lastLocation == null ||
                !lastLocation.hasAccuracy() ||
                lastLocation.getAccuracy() > 100 ||
                System.currentTimeMillis() - lastLocation.getTime() > 60000L
        ) {
            addListener(staleListener);
            // Clearing a pending 6 first restarts the 15 s window on each stale refresh instead of
            // stacking timeouts.
            handler.removeMessages(6);
            handler.sendEmptyMessageDelayed(6, 15000L);
        } else {
            // A usable fix only triggers a last-location fetch, without subscribing to updates.
            requestFusedUpdates();
        }
    }

    @Override
    public void bindActivity(Activity activity) {}

    @Override
    public void setActive(boolean active) {
        if (active) {
            refresh();
        } else {
            // Sends 6 at once to drop the stale listener, which schedules a stop if it was the
            // only listener.
            handler.removeMessages(6);
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public PlaceDefaults getLocationState() {
        return PlaceDefaults.location;
    }
}
