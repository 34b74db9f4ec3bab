/*
 * Checks the message the planner shows in place of paths for three failing plans, each driven
 * through plan. plan opens the planner through switchToView with the given places and time, clicks
 * plan, polls until FINISHED, and returns the first result, which here is the message string. The
 * cases run in order on one MainActivity: offline on a day past the timetable, online with no
 * destination, and online with the local server stopped. The offline switch and the server are
 * restored after their cases.
 */
package hu.torsalor.menetrend.ui.main.directions;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState;
import localserver.LocalServer;
import transit.impl.vegas.Database;
import transit.model.Place;

/**
 * A plan that finds nothing says why: offline, a day the timetable doesn't cover; online, a missing
 * destination, or a server that can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerMessagesTest {

    @Test
    public void aDayOutsideTheTimetableAndAnUnreachableServerShowTheirMessage() throws Exception {
        LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Database database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(main.regionId);
        Place station = database.getNearestStop(46.24460, 20.14820);
        Place plaza = database.getNearestStop(46.26400, 20.13900);

        // Offline, a year after the data set's last service day.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, false), true);
        long later = ZonedDateTime.of(2029, 3, 14, 8, 0, 0, 0, ZoneId.of("Europe/Budapest")).toInstant().toEpochMilli();
        // The switch is turned back right after the plan and before the assertion, so a failing
        // assertion cannot leave the app offline.
        Object offline = plan(main, station, plaza, later);
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, true), false);
        assertEquals(main.getString(R.string.time_out_of_validity_range), offline);

        // Online, with no destination and no location: the location message, and no walk or bike
        // times made up without the places.
        assertEquals(main.getString(R.string.missing_location_permission), plan(main, station, null, System.currentTimeMillis()));
        RecyclerView list = ((RoutePlannerFragment) main.currentFragment).recyclerView;
        layout(list);
        // Null means no bike-time row exists after layout, so no times were shown without both
        // places.
        assertNull(list.findViewById(R.id.bike_result_text));

        // Online, with the server down.
        LocalServer.stop();
        // The finally block restarts the server even if the assertion fails, since later tests
        // expect it running.
        try {
            long soon = ZonedDateTime.of(2027, 3, 10, 8, 0, 0, 0, ZoneId.of("Europe/Budapest")).toInstant().toEpochMilli();
            assertEquals(main.getString(R.string.network_planner_error), plan(main, station, plaza, soon));
        } finally {
            LocalServer.start();
        }
    }

    /** Plans between the two places, leaving at the time given; the planner's first result. */
    private static Object plan(MainActivity main, Place from, Place to, long time) throws InterruptedException {
        MainActivity.switchToView(main, new Screen.DirectionsScreen(main.regionId, from, to, time, null), null, false);
        ShadowLooper.idleMainLooper();
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;
        planner.requireView().findViewById(R.id.planner_plan_button).performClick();
        // Waits up to 200 × 50 ms of real time, idling the looper each round so the search's
        // callbacks run on the main thread.
        for (int i = 0; i < 200 && planner.plannerState.searchState != RoutePlannerState.SearchState.FINISHED; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle after FINISHED drains work posted together with the state change before
        // results are read.
        ShadowLooper.idleMainLooper();
        // Returns null when the planner finished with nothing in results.
        return planner.results.isEmpty() ? null : planner.results.get(0);
    }
}
