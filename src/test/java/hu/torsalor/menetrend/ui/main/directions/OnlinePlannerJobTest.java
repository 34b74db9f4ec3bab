/*
 * Runs an online plan end to end against the local server and checks both the planner list and the
 * detail screen. Source and destination are filled by choose, which round-trips through
 * PlaceSearchActivity by hand because Robolectric only records started activities. After the plan
 * button, the test waits until results exist and the search is FINISHED. It then checks the first
 * result's type and departure, the list's header and steps text, and the bike and walk times that
 * arrive later. Finally, opening row 1 must show a PathFragment whose texts include both
 * endpoints.
 */
package hu.torsalor.menetrend.ui.main.directions;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.layout;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.texts;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import elmebex.parcel.ElmebexPathInfo;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.directions.detail.PathFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.places.PlaceSearchActivity;
import transit.model.PathInfo;

/**
 * The planner from the drawer plans online where realtime data is on: from Móra Ferenc Múzeum to
 * Tarjáni uszoda (two places of the local geocoder) the list shows the itineraries of the local
 * server's plan-trip, and the first opens with its legs; after them the walking and cycling times of
 * the trip-plan server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlannerJobTest {

    @Test
    public void onlinePlanListsTheServersItineraryAndOpensIt() throws Exception {
        localserver.LocalServer.start();
        ShadowGeocoder.setIsPresent(false);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("directions", 0, R.string.dashboard_planner, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.currentFragment instanceof RoutePlannerFragment);
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;
        // Asserting online first means a failure here points to realtime being off rather than to
        // the plan itself.
        assertTrue(planner.online);

        choose(main, planner, R.id.planner_source_view, "mora", "Móra Ferenc Múzeum");
        choose(main, planner, R.id.planner_destination_view, "uszoda", "Tarjáni uszoda");

        // Taken just before the click, so the departure window below is measured from the moment
        // the plan was requested.
        long now = System.currentTimeMillis();
        planner.requireView().findViewById(R.id.planner_plan_button).performClick();
        waitFor(planner.recyclerView, () -> !planner.results.isEmpty()
                && planner.plannerState.searchState == hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState.SearchState.FINISHED);

        // The server's plan (a tram between two walks where one runs then, and the walk all the way).
        assertTrue(planner.results.toString(), planner.results.get(0) instanceof ElmebexPathInfo);
        PathInfo path = (PathInfo) planner.results.get(0);
        assertTrue(path.getSegments().length > 0);
        // "Leaving now" leaves now (the app reads getEndTime as the departure), not an hour off.
        assertTrue(path.getEndTime() + " " + now, path.getEndTime() >= now - 60_000 && path.getEndTime() < now + 3_600_000);
        List<String> shown = texts(planner.recyclerView);
        // Under the online source's header (its presenter's section).
        assertEquals(shown.toString(), main.getString(R.string.planner_results_online), shown.get(0));
        String steps = ((TextView) planner.recyclerView.getChildAt(1).findViewById(R.id.stepsView)).getText().toString();
        // Walk minutes (positive), then route 1 and the walk from it, or the walk alone.
        assertTrue(steps, steps.matches("\\d+ (1 \\d+ )?"));

        // After the paths, the walking and cycling times of the trip-plan server.
        waitFor(planner.recyclerView, () -> planner.recyclerView.findViewById(R.id.bike_result_text) != null
                && !"-".equals(((TextView) planner.recyclerView.findViewById(R.id.bike_result_text)).getText().toString())
                && ((TextView) planner.recyclerView.findViewById(R.id.bike_result_text)).getVisibility() == View.VISIBLE);
        // The walk time is checked only once, since it is expected to be present by the time the
        // bike time has arrived.
        assertTrue(!"-".equals(((TextView) planner.recyclerView.findViewById(R.id.walk_result_text)).getText().toString()));

        planner.recyclerView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof PathFragment);
        View detail = main.currentFragment.requireView();
        // Lays out the detail view with the shared helper before its texts are collected.
        layout(detail);
        List<String> legs = texts(detail);
        // Its legs, from the start to the destination.
        assertTrue(legs.toString(), legs.contains("Móra Ferenc Múzeum") && legs.contains("Tarjáni uszoda"));
    }

    /** Opens the place search from the planner's field, types the query and picks the row shown. */
    static void choose(MainActivity main, RoutePlannerFragment planner, int field, String query, String row) throws Exception {
        planner.requireView().findViewById(field).performClick();
        // The click only records the started activity, so the test fetches the intent and builds
        // the search activity from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceSearchActivity.class.getName(), intent.getComponent().getClassName());
        PlaceSearchActivity search = Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) search.findViewById(R.id.edit_text)).setText(query);
        // Typing starts the search, and waitFor keeps the looper running until the wanted row text
        // is shown.
        waitFor(search.recyclerView, () -> texts(search.recyclerView).contains(row));
        row(search.recyclerView, row).performClick();
        // Hands the search's result code and data back to MainActivity, using the search's own
        // intent as the request it answers.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
        String text = ((TextView) planner.requireView().findViewById(field)).getText().toString();
        // The check uses contains rather than equals, so the field may show more text around the
        // place name.
        assertTrue(text, text.contains(row));
    }
}
