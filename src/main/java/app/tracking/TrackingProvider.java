package app.tracking;

import tracking.TrackingListener;

/**
 * Source of the device's heading; it follows the sensors while at least one listener is
 * registered.
 */
public interface TrackingProvider {
    void addListener(TrackingListener listener);

    void removeListener(TrackingListener listener);
}
