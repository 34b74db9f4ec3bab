// Stand-in for the Mapbox telemetry library's TelemetryEnabler (not served here). Nothing is sent
// from this build; the state asked for is kept and returned, as the library does.
package com.mapbox.android.telemetry;

public final class TelemetryEnabler {

    public enum State {
        ENABLED,
        DISABLED
    }

    private static State state = State.DISABLED;

    public static synchronized State updateTelemetryState(State telemetryState) {
        state = telemetryState;
        return state;
    }
}
