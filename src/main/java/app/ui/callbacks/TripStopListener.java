/*
 * One callback with no arguments, through which stop rows ask for a reload.
 */
package app.ui.callbacks;

/**
 * Listener of the stop rows of a trip: the trip screen, which reloads the trip on request.
 */
public interface TripStopListener {
    void onReloadClicked();
}
