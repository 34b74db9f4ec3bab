package app.mapinfo;

/**
 * Implement this interface to get notified on certain info window events.
 */
public interface InfoWindowListener {

    /**
     * Called when the info window is closed.
     */
    void onInfoWindowClosed();

}
