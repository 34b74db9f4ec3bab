package wl;

/**
 * The device heading as the station rows use it: while active, rotation (degrees) is added to a
 * bearing from north to get the direction relative to the device.
 */
public final class CompassState {
    public boolean active;
    public float rotation;

    public boolean isActive() {
        return active;
    }
}
