/*
 * Callers register a TrackingListener to be told of changes and read the shared Orientation from
 * getState. Add and remove each listener in pairs, since sensing runs while any listener remains.
 */
package app.tracking;

import tracking.TrackingListener;
import wl.Orientation;

/**
 * Source of the device's heading; it follows the sensors while at least one listener is
 * registered.
 */
public interface TrackingProvider {
    void addListener(TrackingListener listener);

    void removeListener(TrackingListener listener);

    /**
     * The heading as rows use it; the same object, kept up to date, for as long as the provider lives.
     */
    Orientation getState();
}
