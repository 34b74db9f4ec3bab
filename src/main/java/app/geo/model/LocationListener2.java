package app.geo.model;

/**
 * A location whose coordinates can change, telling its registered callbacks each time they do.
 */
public interface LocationListener2 {

    void addListener(LocationListenerCallback listener);

    void removeListener(LocationListenerCallback listener);

    interface LocationListenerCallback {
        /**
         * The coordinates of the given location changed.
         */
        void onLocationChanged(LocationListener2 listener);
    }
}
