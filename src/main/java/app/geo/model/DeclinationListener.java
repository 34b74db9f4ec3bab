package app.geo.model;

/**
 * A value (an altitude, a compass declination) whose changes registered callbacks are told of.
 */
public interface DeclinationListener {

    void addListener(DeclinationListenerCallback listener);

    void removeListener(DeclinationListenerCallback listener);

    interface DeclinationListenerCallback {
        /**
         * The value of the given source changed.
         */
        void onDeclinationChanged(DeclinationListener listener);
    }
}
