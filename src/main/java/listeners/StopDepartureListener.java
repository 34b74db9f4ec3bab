package listeners;

import transit.api.TripLeg;

/**
 * Host of the stop departure rows: told when a departure is tapped or long-pressed.
 */
public interface StopDepartureListener {
    void onStopDepartureClick(TripLeg departure);

    /**
     * Returns true when the long press was consumed.
     */
    boolean onStopDepartureLongClick(TripLeg departure);
}
