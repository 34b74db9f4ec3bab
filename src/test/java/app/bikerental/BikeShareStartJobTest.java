/*
 * Drives the bike-station list end to end through MainActivity under Robolectric, against the
 * local server. It simulates a GPS fix near Mars tér, clicks the drawer row, and checks the list
 * order, the sort menu items, the search filter, the station sheet and both plan actions against
 * the planner's arguments and views. Helpers find views or Compose nodes by their text. run paces
 * the main looper by hand and moves the clock, while waitFor adds real sleeps because the server
 * answers on its own threads. The finally block clears the fix so the process-wide provider
 * carries nothing into later tests.
 */
package app.bikerental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.location.Providers;
import app.location2.SystemLocationProvider;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import localserver.LocalServer;
import main.ScreenArgsKt;

/**
 * The bike-share stations as the start command reaches them: the drawer's "Bike stations" row, the
 * toolbar's sort item and search field (submitted with the keyboard's action key), a station's
 * sheet (its menu) and its plan actions (the sort and filter rules and the retry are
 * BikeStationsJobTest's). The data set's stations: Dóm tér (code 01, 5 bikes, 7 free docks) and Mars tér
 * (code 02, no bikes, 10 free docks), 1.1 km apart.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeShareStartJobTest {

    /**
     * Latitude then longitude of a point near Mars tér; with this fix the distance sort puts Mars
     * tér above Dóm tér.
     */
    private static final double[] BESIDE_MARS_TER = {46.2560, 20.1400};

    @Test
    public void fromTheDrawerSortedFilteredAndPlannedFromAndTo() throws Exception {
        // Started before launch so the list fetch made when the drawer row opens has a server to
        // reach.
        LocalServer.start();
        // Cast to the system-backed provider so its locationManager can be shadowed, both to
        // simulate the fix and to clear it in finally.
        SystemLocationProvider provider = (SystemLocationProvider) Providers.getLocationProvider();
        try {
            // Granted before the activity is built; the simulated fix comes from the GPS provider,
            // which needs fine location.
            shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent next = ReturningUser.launch();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Drains the tasks posted during setup before the fix is delivered.
            ShadowLooper.idleMainLooper();
            standAt(provider, BESIDE_MARS_TER);

            // The drawer's row, as the user taps it.
            click(main, main.getString(R.string.drawer_bike_stations));
            waitFor(main, () -> main.currentFragment instanceof BikeStationsFragment);
            // A row line is the name, the operator label and the bikes/free-docks text joined by
            // single spaces, the same way lines() joins a row's three texts.
            String dom = "Dóm tér " + main.getString(R.string.bikeshare_operator_generic) + " "
                    + main.getString(R.string.bikeshare_availability_count_alt_fmt, 5, 7);
            String mars = "Mars tér " + main.getString(R.string.bikeshare_operator_generic) + " "
                    + main.getString(R.string.bikeshare_availability_count_alt_fmt, 0, 10);
            // Sorted by distance at first: Mars tér, beside the user, comes first.
            waitFor(main, () -> order(main, mars, dom));
            // Only the sort that isn't applied is offered: with distance active, the name item
            // shows and the distance item is hidden.
            assertTrue(main.toolbar.getMenu().findItem(R.id.action_sort_alphabetical).isVisible());
            assertFalse(main.toolbar.getMenu().findItem(R.id.action_sort_by_proximity).isVisible());

            // By name: Dóm tér first; the menu then offers the distance again.
            main.toolbar.getMenu().performIdentifierAction(R.id.action_sort_alphabetical, 0);
            waitFor(main, () -> order(main, dom, mars));
            assertTrue(main.toolbar.getMenu().findItem(R.id.action_sort_by_proximity).isVisible());
            assertFalse(main.toolbar.getMenu().findItem(R.id.action_sort_alphabetical).isVisible());
            main.toolbar.getMenu().performIdentifierAction(R.id.action_sort_by_proximity, 0);
            waitFor(main, () -> order(main, mars, dom));

            // The name filter: typed into the toolbar's search field and submitted.
            search(main, "mars");
            // The filter is matched case-insensitively here: "mars" keeps Mars tér's row and drops
            // Dóm tér's.
            waitFor(main, () -> lines(main).contains(mars) && !lines(main).contains(dom));

            // The station's sheet: its name and its actions.
            BikeStationsJobTest.tap(main, "Mars tér");
            // The sheet's texts replace the row texts in the tree; its title is upper-cased, so
            // the assertion looks for MARS TÉR.
            List<String> sheet = BikeStationsJobTest.texts(main);
            assertTrue(sheet.toString(), sheet.contains("MARS TÉR") && sheet.contains(main.getString(R.string.show_on_map))
                    && sheet.contains(main.getString(R.string.plan_from_here)) && sheet.contains(main.getString(R.string.plan_to_here)));

            // Plan from here: the planner opens with the station as its start.
            BikeStationsJobTest.tap(main, main.getString(R.string.plan_from_here));
            assertTrue(main.currentFragment instanceof RoutePlannerFragment);
            // The planner's arguments are decoded back into a DirectionsScreen; planning from here
            // fills only source and leaves destination null.
            Screen.DirectionsScreen from = (Screen.DirectionsScreen) ScreenArgsKt.screenFromBundle(main.currentFragment.requireArguments());
            assertEquals("Mars tér", from.source.getName());
            assertEquals(null, from.destination);
            TextView source = main.currentFragment.requireView().findViewById(R.id.planner_source_view);
            assertTrue(source.getText().toString(), source.getText().toString().contains("Mars tér"));

            // Back on the list (still filtered), plan to the station.
            main.onBackPressed();
            // The filter survives the trip to the planner and back, so Dóm tér stays hidden.
            waitFor(main, () -> main.currentFragment instanceof BikeStationsFragment && lines(main).contains(mars));
            assertFalse(lines(main).contains(dom));
            BikeStationsJobTest.tap(main, "Mars tér");
            BikeStationsJobTest.tap(main, main.getString(R.string.plan_to_here));
            assertTrue(main.currentFragment instanceof RoutePlannerFragment);
            Screen.DirectionsScreen to = (Screen.DirectionsScreen) ScreenArgsKt.screenFromBundle(main.currentFragment.requireArguments());
            assertEquals("Mars tér", to.destination.getName());
            assertEquals(null, to.source);
            TextView destination = main.currentFragment.requireView().findViewById(R.id.planner_destination_view);
            assertTrue(destination.getText().toString(), destination.getText().toString().contains("Mars tér"));
        } finally {
            // Runs even when an assertion fails, so no later test starts beside Mars tér.
            provider.updateLocation(null);
            // The provider outlives the test: its device forgets the fix too.
            for (String name : new String[] {LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER})
                shadowOf(provider.locationManager).setLastKnownLocation(name, null);
        }
    }

    /** The device reports a fix there, as the system's location manager does. */
    private static void standAt(SystemLocationProvider provider, double[] where) {
        // Filled in like a real GPS fix: 5 m accuracy and timestamped now on both the wall clock
        // and the elapsed-realtime clock.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(where[0]);
        here.setLongitude(where[1]);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadowed manager hands the fix to its listeners; run(100) then lets the callbacks
        // they post execute on the main looper.
        shadowOf(provider.locationManager).simulateLocation(here);
        run(100);
    }

    /** Types the query into the toolbar's search field and presses the keyboard's action key. */
    private static void search(MainActivity main, String query) {
        // Expanded only when collapsed, so the toolbar holds the search field before findViewById
        // looks it up.
        if (!main.toolbar.getMenu().findItem(R.id.action_search).isActionViewExpanded()) {
            main.toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        }
        TextView field = main.toolbar.findViewById(androidx.appcompat.R.id.search_src_text);
        field.setText(query);
        // Fires the editor action as the keyboard's search key would, which submits the query
        // instead of only typing it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(100);
    }

    /** Clicks the view showing text (or its clickable ancestor), as the start's tap does. */
    private static void click(MainActivity main, String text) {
        // Searched from the decor view so rows outside the fragment's content, such as the
        // drawer's, are found too.
        View view = find(main.getWindow().getDecorView(), text);
        assertTrue("no view " + text, view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        run(300);
    }

    /**
     * Depth-first in child order: returns the first TextView whose text equals text exactly, or
     * null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Each station's row as one line: its texts joined, as a screen reader reads the row. */
    private static List<String> lines(MainActivity main) {
        List<String> texts = BikeStationsJobTest.texts(main);
        List<String> out = new java.util.ArrayList<>();
        // A row starts at a text ending in " tér" and takes the next two texts with it; i + 2 <
        // size keeps i + 2 in range. For texts [Mars tér, op, 0/10, Dóm tér, op, 5/7] lines start
        // at 0 and 3. The match is case-sensitive, so an upper-cased sheet title isn't counted.
        for (int i = 0; i + 2 < texts.size(); i++) {
            if (texts.get(i).endsWith(" tér")) out.add(texts.get(i) + " " + texts.get(i + 1) + " " + texts.get(i + 2));
        }
        return out;
    }

    /**
     * True only when exactly two rows are shown in the given order; a filtered or half-loaded list
     * never matches.
     */
    private static boolean order(MainActivity main, String first, String second) {
        List<String> shown = lines(main);
        return shown.size() == 2 && shown.get(0).equals(first) && shown.get(1).equals(second);
    }

    /**
     * Up to 300 rounds, about 15 seconds of real sleep, each followed by 50 ms of looper time; on
     * timeout the assert prints the texts then shown.
     */
    private static void waitFor(MainActivity main, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            // The local server answers on its own threads, in real time; the list is fetched again
            // every 10 seconds of the app's clock.
            Thread.sleep(50);
            run(50);
        }
        assertTrue(BikeStationsJobTest.texts(main).toString(), condition.getAsBoolean());
    }

    /**
     * The main looper's tasks due within the next millis, then the clock moves on to then. A
     * bounded number of tasks: a shown popup (a station's sheet) polls its place on every frame.
     */
    private static void run(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (int i = 0; i < 1000; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            // Stops when the next task time is zero or later than end; tasks due after end stay
            // queued.
            if (next.isZero() || next.toMillis() > end) break;
            looper.runOneTask();
        }
        // Running tasks may already have moved the clock; only the remaining gap is added, so the
        // clock ends exactly at end and never goes back.
        long now = SystemClock.uptimeMillis();
        if (now < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - now));
    }
}
