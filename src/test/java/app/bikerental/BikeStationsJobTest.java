/*
 * Checks the bike-station list in MainActivity under Robolectric against the local server. It
 * covers opening the list from the drawer, the counts shown, the absence of distances before any
 * fix, distance and name sorting once PlaceDefaults.location is moved near Mars tér, the search
 * filter, planning to a station, and the retry path while the server is down. Compose nodes are
 * read and tapped through ComposeTree. Its waitFor, texts and tap are package-visible and reused
 * by BikeShareStartJobTest. Because PlaceDefaults is a single shared instance, forgetThePlace
 * resets it after each test.
 */
package app.bikerental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.compose.ui.semantics.SemanticsActions;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import host.ComposeTree;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import localserver.LocalServer;
import main.ScreenArgsKt;
import wl.PlaceDefaults;

/**
 * The bike-share stations of the region (bike_stations.txt of the data set, from the local
 * server's bicycle-rental endpoint): the drawer's item lists them with their bikes and free docks;
 * sorting by distance or by name and a name filter change the list; a station's menu plans a trip
 * to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeStationsJobTest {

    /** The device's place is process-wide: no later test stands beside Mars tér. */
    @After
    public void forgetThePlace() {
        // 0, 0 is the value the list reads as no fix.
        PlaceDefaults.location.d(0.0, 0.0);
    }

    @Test
    public void listsTheServersStationsSortedAndFiltered() throws Exception {
        LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // Calls the drawer's handler directly with the bike_stations item instead of clicking a
        // view.
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("bike_stations", 0, R.string.drawer_bike_stations, null));
        // 300 ms of looper time lets the fragment transaction finish before the fragment check.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.currentFragment instanceof BikeStationsFragment);

        // Dóm tér: 12 docks, 5 bikes; Mars tér: 10 docks, no bikes.
        String domCounts = main.getString(R.string.bikeshare_availability_count_alt_fmt, 5, 7);
        String marsCounts = main.getString(R.string.bikeshare_availability_count_alt_fmt, 0, 10);
        // Rows appear only after the server answers, so the wait is on Mars tér's counts before
        // anything is read.
        waitFor(main, () -> texts(main).contains(marsCounts));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("Dóm tér") && shown.contains(domCounts) && shown.contains("Mars tér"));
        // No fix yet (0, 0): the rows show no distance, not thousands of kilometres from 0°, 0°.
        ArrayList<View> distances = new ArrayList<>();
        // findViewsWithText matches substrings in the fragment's views; empty means no "km" label
        // was found.
        main.currentFragment.requireView().findViewsWithText(distances, "km", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(distances.toString(), distances.isEmpty());

        // The user stands beside Mars tér and sorts by distance: Mars tér comes first.
        PlaceDefaults.location.d(46.2560, 20.1400);
        // Switching to name and then back to distance makes the distance order be taken again with
        // the new fix.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_sort_alphabetical, 0);
        waitFor(main, () -> before(main, "Dóm tér", "Mars tér"));
        // Lets the previous sort's work settle before the next menu action.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.toolbar.getMenu().performIdentifierAction(R.id.action_sort_by_proximity, 0);
        waitFor(main, () -> before(main, "Mars tér", "Dóm tér"));

        // By name again: Dóm tér first.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.toolbar.getMenu().performIdentifierAction(R.id.action_sort_alphabetical, 0);
        waitFor(main, () -> before(main, "Dóm tér", "Mars tér"));

        // The name filter keeps Dóm tér only.
        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The second argument submits the query; "dom" still keeps "Dóm tér", so the filter also
        // matches across the accent.
        search.setQuery("dom", true);
        waitFor(main, () -> !texts(main).contains("Mars tér"));
        assertTrue(texts(main).toString(), texts(main).contains("Dóm tér"));

        // The station's menu: plan a trip to it.
        tap(main, "Dóm tér");
        tap(main, main.getString(R.string.plan_to_here));
        assertTrue(main.currentFragment instanceof RoutePlannerFragment);
        // Planning to here fills destination, read back from the planner's arguments.
        Screen.DirectionsScreen directions = (Screen.DirectionsScreen) ScreenArgsKt.screenFromBundle(main.currentFragment.requireArguments());
        assertNotNull(directions.destination);
        assertEquals("Dóm tér", directions.destination.getName());
        TextView to = main.currentFragment.requireView().findViewById(R.id.planner_destination_view);
        assertTrue(to.getText().toString(), to.getText().toString().contains("Dóm tér"));
    }

    @Test
    public void serverFailureShowsRetryAndRetryReloads() throws Exception {
        // The server is down: the list can't load and offers to retry.
        LocalServer.start();
        // Starting and then stopping leaves nothing answering, so the first fetch fails and the
        // list shows retry instead of stations.
        LocalServer.stop();

        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("bike_stations", 0, R.string.drawer_bike_stations, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        String retry = main.getString(R.string.retry);
        waitFor(main, () -> texts(main).contains(retry));
        assertFalse(texts(main).contains("Dóm tér"));

        // The server is back; retry loads the stations.
        LocalServer.start();
        // Tapped only after the server is back, so the fetch that retry starts succeeds.
        tap(main, retry);
        waitFor(main, () -> texts(main).contains("Dóm tér") && texts(main).contains("Mars tér"));
    }

    /** Whether first is shown above second. */
    private static boolean before(MainActivity main, String first, String second) {
        // Both must be shown; indexOf uses the first occurrence, so a duplicate text lower down
        // doesn't change the result.
        List<String> shown = texts(main);
        return shown.contains(first) && shown.contains(second) && shown.indexOf(first) < shown.indexOf(second);
    }

    /**
     * Up to 100 rounds of 50 ms real sleep plus 50 ms of idled looper time, about 5 seconds in
     * all, then a final assert that prints the shown texts.
     */
    static void waitFor(MainActivity main, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(texts(main).toString(), condition.getAsBoolean());
    }

    /** The texts of the Compose elements shown, top to bottom. */
    static List<String> texts(MainActivity main) {
        return ComposeTree.texts();
    }

    /** Taps the element showing text (or its clickable ancestor). */
    static void tap(MainActivity main, String text) throws InterruptedException {
        // Invokes the node's semantics OnClick action directly, without a touch event;
        // ComposeTree.clickable picks the node showing text or its clickable ancestor.
        ComposeTree.clickable(text).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // A shown popup (the menu) polls its position every frame, so the looper is never idle:
        // run a bounded number of tasks instead.
        for (int i = 0; i < 300; i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }
}
