/*
 * Checks that a trip the server does not know produces the trip screen's error state and not a
 * stop list. The test first opens a known Tarján departure and waits for its stops, so the app and
 * the local server are working. It then reads that screen's arguments and opens a second trip
 * screen whose trip id is the same id with a suffix added. The test passes when the error
 * container, the network error text and Retry are shown and the refresh layout is gone.
 */
package hu.torsalor.menetrend.ui.main.trip;

import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.texts;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import ids.TripId;
import main.ScreenArgsKt;

/**
 * A trip the local server doesn't know (a departure's trip id the data set no longer has): its
 * trip-details answer is "not found", which the realtime API reads as a failed request, so the trip
 * screen shows its full-screen error, the network error message with Retry, in place of the stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class UnknownTripJobTest {

    @Test
    public void unknownTripShowsTheError() throws Exception {
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what launch posted to the main looper, so currentFragment and the views exist
        // before the departure is opened.
        ShadowLooper.idleMainLooper();
        TripFragment known = TripJobTest.openTarjanDepartureAtDomTer(main);
        waitFor(known.recyclerView, () -> texts(known.recyclerView).contains("Dóm tér"));

        // The same departure's screen, for a trip id of the feed that the server has no trip for.
        Screen.TripDetailScreen screen = (Screen.TripDetailScreen) ScreenArgsKt.screenFromBundle(known.requireArguments());
        // Keeps the feed id and service date and changes only the id, so the request is well
        // formed but names a trip the server has none of.
        TripId unknown = new TripId(screen.tripId.feedId, screen.tripId.id + "-withdrawn", screen.tripId.serviceDate);
        MainActivity.switchToView(main, new Screen.TripDetailScreen(screen.regionId, screen.routeId, unknown,
                screen.highlightedStopId, null, null, null), null, false);
        ShadowLooper.idleMainLooper();
        TripFragment trip = (TripFragment) main.currentFragment;
        // Checks that a new fragment was created; without this the error checks below could
        // inspect the stops screen that was already loaded.
        assertTrue(trip != known);

        View error = trip.emptyView.findViewById(R.id.error_container);
        // Polls with the looper idled between tries, because the "not found" reply arrives
        // asynchronously.
        waitFor(trip.emptyView, () -> error.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.transit_error_network_error),
                ((TextView) trip.emptyView.findViewById(R.id.error_text)).getText().toString());
        assertTrue(texts(trip.emptyView).toString(), trip.emptyView.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE);
        // The list's container is hidden while the error shows, so the error replaces the stops
        // rather than sitting above them.
        assertEquals(View.GONE, trip.refreshLayout.getVisibility());
    }
}
