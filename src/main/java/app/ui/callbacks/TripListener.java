/*
 * Callback reporting the route group of a selected trip.
 */
package app.ui.callbacks;

import transit.api.RouteGroup;

public interface TripListener {
    void onTripSelected(RouteGroup routeGroup);
}
