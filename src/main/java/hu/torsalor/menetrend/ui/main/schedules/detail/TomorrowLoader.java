/*
 * Reloads the route screen's next day. It does nothing until the fragment is ready, clears nextDay
 * and refreshes the list, then calls loadDays, passing true only while firstDay is still null.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail;

/**
 * Loads the next day's departures of the route screen again (after "show all" was tapped on its
 * shortened table), leaving the first day as it is.
 */
public final class TomorrowLoader {
    public final RouteFragment fragment;

    public TomorrowLoader(RouteFragment fragment) {
        this.fragment = fragment;
    }

    /** Starts loading; the list shows the next day as loading until the departures arrive. */
    public void a() {
        if (!fragment.isReady()) return;
        // Clearing nextDay before the refresh makes the list draw that day as loading.
        fragment.nextDay = null;
        fragment.listRefresher.refresh();
        // A first day still loading is loaded along, as this load supersedes that one.
        fragment.loadDays(fragment.firstDay == null);
    }
}
