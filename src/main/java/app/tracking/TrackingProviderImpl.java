/*
 * Tracks its listeners in a HashSet. The first add registers for rotation vector events at UI
 * rate, and removing the last unregisters. Each sensor event turns the rotation vector into a
 * rotation matrix and then into an azimuth, which is stored as heading and written into the shared
 * Orientation. Every listener is then called, and it reads that same Orientation through getState.
 */
package app.tracking;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashSet;
import java.util.Set;

import tracking.TrackingListener;
import wl.Orientation;

/**
 * Heading from the rotation vector sensor: listens while listeners are registered and tells them
 * on each change. Without the sensor the heading stays unknown (NaN).
 */
public final class TrackingProviderImpl implements TrackingProvider, SensorEventListener {
    public final SensorManager sensorManager;
    public final Set<TrackingListener> listeners = new HashSet<>();
    /**
     * These are scratch buffers reused for every event. rotation holds a 3×3 rotation matrix, and
     * orientation holds azimuth, pitch and roll in radians.
     */
    public final float[] rotation = new float[9];
    public final float[] orientation = new float[3];

    /**
     * Degrees from north, clockwise.
     */
    public float heading = Float.NaN;
    public final Orientation state = new Orientation();

    public TrackingProviderImpl(Context context) {
        // If the context gives no sensor service, this stays null and the provider never listens.
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void addListener(TrackingListener listener) {
        // Checked before adding, so only the step from zero listeners to one registers with the
        // sensor. Adding a listener already in the set changes nothing.
        boolean start = listeners.isEmpty();
        listeners.add(listener);
        if (start && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void removeListener(TrackingListener listener) {
        listeners.remove(listener);
        // Unregisters whenever the set is empty after removal, including when the listener was not
        // in it.
        if (listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public Orientation getState() {
        return state;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // Azimuth runs from -π to π radians. Adding 360 before the modulo maps it into 0..360, so
        // -90° becomes 270°.
        heading = (float) ((Math.toDegrees(orientation[0]) + 360.0) % 360.0);
        state.available = true;
        // angle is the negated heading, so a heading of 270 gives -270.
        state.angle = -heading;
        // Iterates over a copy, so a listener may add or remove listeners inside its callback
        // without disturbing the loop.
        for (TrackingListener listener : new HashSet<>(listeners)) {
            listener.onTrackingStateChanged();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
