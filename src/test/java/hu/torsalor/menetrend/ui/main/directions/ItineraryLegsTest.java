/*
 * Drives the app from launch to the detail screen of the first planned itinerary and checks that
 * the detail's rows mirror that itinerary's segments. It starts the local server, turns off the
 * platform geocoder, opens the planner from the drawer, fills both places through
 * OnlinePlannerJobTest.choose, plans, and opens the first result. It builds the expected row types
 * from path.getSegments() and compares them with the tag_path_type tags of the container's
 * children. Last, it expands and collapses the ride's stop list.
 */
package hu.torsalor.menetrend.ui.main.directions;

import static hu.torsalor.menetrend.ui.main.directions.OnlinePlannerJobTest.choose;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.directions.detail.PathFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState;
import transit.api.Itinerary;
import transit.model.PathInfo;

/**
 * The rows an itinerary opens with: a ride is one segment row (route, headsign, stop count) whose
 * stops unfold and fold again, a walk of several legs is framed by its first and last stop, and a
 * one-leg step is only its stop.
 */
@RunWith(RobolectricTestRunner.class)
public class ItineraryLegsTest {

    @Test
    public void itineraryRowsFollowItsSegments() throws Exception {
        localserver.LocalServer.start();
        // Geocoder.isPresent() now returns false, so the place search cannot use the platform
        // geocoder for "mora" and "uszoda".
        ShadowGeocoder.setIsPresent(false);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("directions", 0, R.string.dashboard_planner, null));
        // Idles the main looper for 300 ms of looper time so the fragment transaction started by
        // the drawer click runs before currentFragment is read and cast.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;
        choose(main, planner, R.id.planner_source_view, "mora", "Móra Ferenc Múzeum");
        choose(main, planner, R.id.planner_destination_view, "uszoda", "Tarjáni uszoda");
        planner.requireView().findViewById(R.id.planner_plan_button).performClick();
        // Both conditions are needed: results can be non-empty while the search is still running,
        // and the row clicked next must already be bound.
        waitFor(planner.recyclerView, () -> !planner.results.isEmpty()
                && planner.plannerState.searchState == RoutePlannerState.SearchState.FINISHED);
        PathInfo path = (PathInfo) planner.results.get(0);
        // Child 0 is the source header, as OnlinePlannerJobTest asserts, so child 1 is the first
        // itinerary's row.
        planner.recyclerView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup rows = ((PathFragment) main.currentFragment).getContainerLayout();

        // Row types after the header: 0 a stop, 1 a segment.
        List<Integer> expected = new ArrayList<>();
        // Keeps the last routed segment seen, which is the ride whose summary and stops are
        // checked at the end.
        Itinerary.RoutedItinerary ride = null;
        for (Itinerary segment : path.getSegments()) {
            if (segment instanceof Itinerary.RoutedItinerary) {
                expected.add(1);
                ride = (Itinerary.RoutedItinerary) segment;
            } else if (segment.getLegs().length > 1) {
                expected.add(0); expected.add(1); expected.add(0);
            } else {
                expected.add(0);
            }
        }
        assertTrue("the server's plan has a ride", ride != null);
        List<Integer> types = new ArrayList<>();
        View rideRow = null;
        String walk = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Children without a tag_path_type tag, such as the header, are skipped, so only typed
            // rows are compared with the expected list.
            Object type = rows.getChildAt(i).getTag(R.id.tag_path_type);
            if (type != null) types.add((Integer) type);
            // The tags are compared by identity, so rideRow stays null unless a row's tag is that
            // very segment object from path.
            if (rows.getChildAt(i).getTag(R.id.tag_path_segment) == ride) rideRow = rows.getChildAt(i);
            // Only a segment-type row (tag 1) tagged with the first segment is read, giving the
            // summary of the walk that opens the plan.
            if (Integer.valueOf(1).equals(type) && rows.getChildAt(i).getTag(R.id.tag_path_segment) == path.getSegments()[0])
                walk = ((TextView) rows.getChildAt(i).findViewById(R.id.summary)).getText().toString();
        }
        assertEquals(expected, types);
        // The walk to the ride: its metres and its (positive) minutes.
        assertTrue(walk, walk.matches("\\d+ meters, \\d+ min"));

        int legs = ride.getLegs().length;
        String summary = ((TextView) rideRow.findViewById(R.id.summary)).getText().toString();
        // A ride of n legs passes n − 1 stops after boarding, so a 5-leg ride's summary starts
        // with "4 stop". The prefix also matches "4 stops".
        assertTrue(summary, summary.startsWith((legs - 1) + " stop"));
        ViewGroup stops = rideRow.findViewById(R.id.stops);
        // The first click fills the stops container with one row per leg, and the second click
        // further down must empty it again.
        rideRow.findViewById(R.id.stops_expand).performClick();
        assertEquals(legs, stops.getChildCount());
        // The last stop row shows the name of the place of the ride's last leg.
        assertEquals(ride.getLegs()[legs - 1].getPlace().getName(),
                ((TextView) stops.getChildAt(legs - 1).findViewById(R.id.description)).getText().toString());
        rideRow.findViewById(R.id.stops_expand).performClick();
        assertEquals(0, stops.getChildCount());
    }
}
