/*
 * A no-argument callback that carries no heading value.
 */
package tracking;

/**
 * Told when the device's heading, as the tracking provider keeps it, has changed.
 */
public interface TrackingListener {
    void onTrackingStateChanged();
}
