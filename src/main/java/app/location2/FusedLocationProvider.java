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

import s9.i_2;
import s9.k_2;
import s9.p_2;
import s9.w_2;

import app.widget.MultiTypeCallback;

import wl.PlaceDefaults;

/**
 * Location source backed by fused location updates; the handler uses the same message codes as the
 * system provider.
 */
public class FusedLocationProvider implements LocationProvider {
    public final Handler handler;
    public final j9.a_2 fusedClient;
    public final PriorityProvider priorityProvider;
    public Location lastLocation;
    public Set<LocationUpdateListener> listeners = new HashSet<>();
    public final j9.b_2 locationCallback = new j9.b_2() {
        @Override
        public void a(final LocationResult locationResult) {
            // A result may batch several fixes; the last one is taken as the most recent.
            Location location = locationResult.t.size() == 0 ? null : locationResult.t.get(locationResult.t.size() - 1);
            if (location != null) {
                updateLocation(location);
            }
        }
    };
    public final LocationUpdateListener staleListener = new LocationUpdateListener() {
        @Override
        public void onLocationUpdate() {
            // Runs during listener iteration, so removal is posted to the handler.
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
                        // Priority maps to request codes 100 for "high", 105 for "idle" and 102
                        // otherwise.
                        if (!"disabled".equals(priority)) {
                            LocationRequest locationRequest = new LocationRequest();
                            locationRequest.q("high".equals(priority) ? 100 :
                                    "idle".equals(priority) ? 105 :
                                            102
                            );
                            LocationRequest.U(1000L);
                            locationRequest.w = true;
                            // The fastest interval is fixed at 1 s, so the assignment under the
                            // false check never runs.
                            locationRequest.v = 1000L;
                            LocationRequest.U(2000L);
                            locationRequest.u = 2000L;
                            if (!locationRequest.w) {
                                locationRequest.v = (long)(((double)2000L) / 6.0);
                            }
                            locationRequest.y(1.5F);

                            // Publishes the last cached fused fix first so listeners need not wait
                            // for a new update.
                            requestFusedUpdates();

                            fusedClient.e(locationRequest, locationCallback, Looper.getMainLooper());
                        }
                        break;

                    case 4:
                        // Stopping is a no-op, so the fused request stays registered after the
                        // last listener leaves.
                        break;

                    case 6:
                        removeListener(staleListener);
                        break;
                }
            }
        };
        fusedClient = new j9.a_2(context);
    }

    public final void requestFusedUpdates() {
        i_2<Location> task = fusedClient.c();
        MultiTypeCallback callback = new MultiTypeCallback(this);
        w_2 taskImpl = (w_2) task;
        Executor executor = k_2.a;
        taskImpl.b.a(new p_2<>(executor, callback));
        taskImpl.t();
    }

    /**
     * Caller must pass a non-null location; there is no minimum-distance filter here.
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
        // The stop is rescheduled on every removal that leaves the set empty, even if the listener
        // was absent.
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(4, 3500);
        }
    }

    @Override
    public void addListener(LocationUpdateListener listener) {
        // Only the first listener sends a start and cancels a pending stop; each start registers
        // another request.
        boolean bind = listeners.isEmpty();
        listeners.add(listener);
        if (bind) {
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
        // hasAccuracy replaces the zero-accuracy check; a fresh, accurate fix just re-reads the
        // cached fix.
        if (
            lastLocation == null ||
                !lastLocation.hasAccuracy() ||
                lastLocation.getAccuracy() > 100 ||
                System.currentTimeMillis() - lastLocation.getTime() > 60000L
        ) {
            addListener(staleListener);
            handler.removeMessages(6);
            handler.sendEmptyMessageDelayed(6, 15000L);
        } else {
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
            handler.removeMessages(6);
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public PlaceDefaults getLocationState() {
        // Returns the shared state without querying the providers.
        return PlaceDefaults.location;
    }
}
