/*
 * A plain holder: both fields are public and written directly, and isAvailable only returns
 * available.
 */
package wl;

/**
 * The device's compass heading as last read, in degrees; angle is meaningful only while
 * isAvailable() is true.
 */
public class Orientation {
    public float angle;
    public boolean available;

    public boolean isAvailable() {
        return this.available;
    }
}
