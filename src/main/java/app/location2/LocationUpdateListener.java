/*
 * Callback a provider invokes after publishing new location state.
 */
package app.location2;

public interface LocationUpdateListener {
    void onLocationUpdate();
}
