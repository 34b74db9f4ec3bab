/*
 * Two callbacks, each carrying the Route of the cell or row the user touched.
 */
package app.ui.callbacks;

import transit.api.Route;

/**
 * Told when the user taps or long-presses a route cell or row.
 */
public interface RouteSelectionListener {
    void onRouteClicked(Route route);

    void onRouteLongClick(Route route);
}
