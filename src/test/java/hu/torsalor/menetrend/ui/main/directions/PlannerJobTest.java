/*
 * Plans offline from the loaded timetable and checks the result, the list rows, and the footer's
 * notes dialog. The drawer's offline switch is turned on first. Two stops are taken from the
 * region's Database, and the planner is opened directly through switchToView with a fixed
 * departure, so no place search is involved. The background search is polled twice: first until
 * any result appears, and later until the state is FINISHED, before the footer's position can be
 * computed. The switch is turned back at the end because the region APIs it changes outlive the
 * test.
 */
package hu.torsalor.menetrend.ui.main.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.layout;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.texts;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.ZonedDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState;
import transit.impl.vegas.Database;
import transit.model.PathInfo;
import transit.model.Place;

/** The trip planner: from the railway station to Plaza on a Wednesday morning, planned offline from the timetable. */
@RunWith(RobolectricTestRunner.class)
public class PlannerJobTest {

    @Test
    public void offlinePlanListsTheTramFromTheStationToPlaza() throws Exception {
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Offline: the drawer's offline switch turns the realtime API off, so the planner asks the timetable.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, false), true);

        // Two stops of the data set, as the app passes them: the database's own stops.
        Database database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(main.regionId);
        // getNearestStop returns the database's own Place objects, so the later assertEquals
        // against getOrigin and getDestination compares with exactly what the planner was given.
        Place station = database.getNearestStop(46.24460, 20.14820);
        Place plaza = database.getNearestStop(46.26400, 20.13900);
        // The departure is a fixed local time in the region's zone, so the timetable lookup falls
        // on the same service day whatever the machine's default zone.
        long departure = ZonedDateTime.of(2027, 3, 10, 8, 0, 0, 0, ZoneId.of("Europe/Budapest")).toInstant().toEpochMilli();
        MainActivity.switchToView(main, new Screen.DirectionsScreen(main.regionId, station, plaza, departure, null), null, false);
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof RoutePlannerFragment);
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;
        assertFalse(planner.online);

        planner.requireView().findViewById(R.id.planner_plan_button).performClick();
        // Polls up to 200 × 50 ms = 10 s of real time, idling the main looper each round so
        // results posted by the background search are delivered.
        for (int i = 0; i < 200 && planner.results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(planner.results.get(0) instanceof PathInfo);
        PathInfo path = (PathInfo) planner.results.get(0);
        assertEquals(station, path.getOrigin());
        assertEquals(plaza, path.getDestination());
        assertTrue(path.getSegments().length > 0);
        // Leaves at or after the chosen time (the app reads getEndTime as the departure) and arrives later.
        assertTrue(path.getEndTime() >= departure && path.getEndTime() < departure + 3_600_000L);
        // getStartTime is read as the arrival, so it must be strictly later than the departure
        // held in getEndTime.
        assertTrue(path.getStartTime() > path.getEndTime());

        RecyclerView list = planner.recyclerView;
        // The list is measured and laid out at 1080 × 1920 so the view holders at positions 0 and
        // 1 are bound. Without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((TextView) row.findViewById(R.id.stepsView)).getText().length() > 0);

        // Under the offline source's header, and after its paths the footer, whose link opens the
        // notes on offline plans.
        assertEquals(main.getString(R.string.planner_results_offline), texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));
        // Paths may keep arriving after the first, so the footer's position is computed only once
        // the search is FINISHED.
        for (int i = 0; i < 200 && planner.plannerState.searchState != RoutePlannerState.SearchState.FINISHED; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Position 0 is the header and 1..n are the paths. For example, 3 results put the footer
        // at position 4.
        int footer = 1 + planner.results.size();
        list.scrollToPosition(footer);
        layout(list);
        TextView notes = (TextView) list.findViewHolderForAdapterPosition(footer).itemView;
        // The displayed footer text must equal the resource string with every "*" removed.
        assertEquals(main.getString(R.string.planner_results_offline_notes).replace("*", ""), notes.getText().toString());
        ((Spanned) notes.getText()).getSpans(0, notes.length(), ClickableSpan.class)[0].onClick(notes);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.planner_results_offline_details)));
        // Dismisses the dialog through its positive button before the offline switch is reset.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Back online: the region APIs outlive the test, and the tests after it expect realtime data.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, true), false);
    }
}
