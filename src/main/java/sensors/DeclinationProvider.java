/*
 * Holds the current declination in a public field, NaN at first, and a list of registered
 * callbacks.
 */
package sensors;

import java.util.ArrayList;
import java.util.List;

import app.geo.model.DeclinationListener;

/**
 * The angle, in degrees, that direction arrows add to the bearing they show; NaN while
 * none is known, and the arrows then show the plain bearing.
 */
public final class DeclinationProvider implements DeclinationListener {
    public Float declination = Float.NaN;

    private final List<DeclinationListenerCallback> listeners = new ArrayList<>();

    @Override
    public void addListener(DeclinationListenerCallback listener) {
        // Adding a listener that is already present, by equals, does nothing, so each one is
        // listed once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(DeclinationListenerCallback listener) {
        // Removing a listener that is not present leaves the list unchanged.
        listeners.remove(listener);
    }
}
