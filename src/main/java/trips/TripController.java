/*
 * Contract for running a trip search between two places at a given time and time type, with cancel
 * and destroy steps.
 */
package trips;

import trip.option.TripTimeType;
import transit.model.Place;

public interface TripController {
    boolean isSearching();

    boolean hasResult();

    void setListener(ObserverRegistry registry);

    void start();

    void startSearch(long time, TripTimeType timeType, Place origin, Place destination);

    void cancel();

    void destroy();
}
