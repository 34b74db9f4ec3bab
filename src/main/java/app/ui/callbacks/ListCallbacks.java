package app.ui.callbacks;

/**
 * Actions the rows of the stations list ask of their screen.
 */
public interface ListCallbacks {
    /**
     * The location permission row was clicked.
     */
    void onRequestLocationPermission();
}
