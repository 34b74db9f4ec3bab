package hu.torsalor.menetrend.ui.main.schedules.detail;

/**
 * Loads the next day's departures of the route screen.
 */
public final class TomorrowLoader {
    public final RouteFragment fragment;

    public TomorrowLoader(RouteFragment fragment) {
        this.fragment = fragment;
    }

    /** Starts loading. */
    public void a() {
        fragment.listRefresher.refresh();
    }
}
