/*
 * Checks the arrive-by mode from the time row through to the planned results. After setting the
 * default zone and starting the server, the test picks both places with its own choose. It then
 * walks three dialogs in order: the mode list, the date picker, and the time picker, each
 * appearing only after the previous one is confirmed and the looper idled. It compares the time
 * row's label with the expected formatted text, plans, and checks every result's arrival against
 * the chosen instant. It requires at least one routed itinerary and one all-walk itinerary, and
 * restores the default zone in finally.
 */
package hu.torsalor.menetrend.ui.main.directions;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.row;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.texts;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import app.widget.TextFormatter;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState;
import hu.torsalor.menetrend.ui.places.PlaceSearchActivity;
import transit.api.Itinerary;
import transit.model.PathInfo;

/**
 * The planner's time: the user taps the time row, chooses "Arrive by a time", picks tomorrow in the
 * date picker and 12:00 in the time picker, and plans from Móra Ferenc Múzeum to Tarjáni uszoda. The
 * local server plans for an arrival by then: the tram itinerary arrives before noon, and the walk
 * all the way arrives at noon.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerTimeJobTest {

    @Test
    public void arriveByTimeChangesThePlan() throws Exception {
        // The plan's request carries the phone's wall-clock time, which the server reads in the
        // region's zone (the data set's feed.txt): a phone in Szeged.
        TimeZone zone = TimeZone.getDefault();
        // Set before any Calendar is built or time is formatted, so noon below and the labels
        // shown are both in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Budapest"));
        try {
            localserver.LocalServer.start();
            ShadowGeocoder.setIsPresent(false);
            Intent next = ReturningUser.launch();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ShadowLooper.idleMainLooper();
            main.mainDrawer.onItemClicked(new MainMenuItem.Primary("directions", 0, R.string.dashboard_planner, null));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;
            choose(main, planner, R.id.planner_source_view, "mora", "Móra Ferenc Múzeum");
            choose(main, planner, R.id.planner_destination_view, "uszoda", "Tarjáni uszoda");

            // When: arrive by a time; tomorrow; 12:00.
            planner.requireView().findViewById(R.id.planner_time_view).performClick();
            ShadowLooper.idleMainLooper();
            ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals("Arrive by a time", modes.getItemAtPosition(2).toString());
            // Position 2 is the arrive-by entry checked just above, and choosing it opens the date
            // picker that follows.
            modes.performItemClick(modes.getChildAt(2), 2, 2);
            ShadowLooper.idleMainLooper();
            // Tomorrow at 12:00:00.000 in the default zone. On the last day of a month, add rolls
            // over into the next month.
            Calendar noon = Calendar.getInstance();
            noon.add(Calendar.DAY_OF_MONTH, 1);
            noon.set(Calendar.HOUR_OF_DAY, 12);
            noon.set(Calendar.MINUTE, 0);
            noon.set(Calendar.SECOND, 0);
            noon.set(Calendar.MILLISECOND, 0);
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            DatePicker picker = date.getDatePicker();
            // updateDate takes a zero-based month, which is what Calendar.MONTH already holds.
            picker.updateDate(noon.get(Calendar.YEAR), noon.get(Calendar.MONTH), noon.get(Calendar.DAY_OF_MONTH));
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Sets 12:00 on the dialog itself, matching the hour and minute of noon.
            time.updateTime(12, 0);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            Date chosen = noon.getTime();
            String shown = ((TextView) planner.requireView().findViewById(R.id.planner_time_view)).getText().toString();
            // The label wraps the tomorrow word and the formatted noon in the planner_arrive_by
            // format, so a different day or zone changes the string.
            assertEquals(main.getString(R.string.planner_arrive_by, main.getString(R.string.tomorrow) + " " + TextFormatter.formatTime(chosen)), shown);

            planner.requireView().findViewById(R.id.planner_plan_button).performClick();
            waitFor(planner.recyclerView, () -> !planner.results.isEmpty()
                    && planner.plannerState.searchState == RoutePlannerState.SearchState.FINISHED);

            // Every itinerary arrives by noon (the app reads getStartTime as the arrival); the tram's
            // before it, the walk all the way at it.
            boolean tram = false, walk = false;
            for (Object result : planner.results) {
                PathInfo path = (PathInfo) result;
                // getStartTime is read as the arrival and may equal noon but must never be later.
                assertTrue(new Date(path.getStartTime()) + " after " + chosen, path.getStartTime() <= chosen.getTime());
                boolean routed = false;
                // An itinerary counts as routed if any of its segments is a RoutedItinerary, and
                // as walking only otherwise.
                for (Itinerary segment : path.getSegments()) routed |= segment instanceof Itinerary.RoutedItinerary;
                tram |= routed;
                // An all-walk itinerary counts only if its arrival equals noon to the millisecond.
                walk |= !routed && path.getStartTime() == chosen.getTime();
            }
            assertTrue(planner.results.toString(), tram && walk);
            assertTrue(texts(planner.recyclerView).toString(),
                    String.join(" ", texts(planner.recyclerView)).contains("- " + TextFormatter.formatTime(chosen)));
        } finally {
            // Restores the original default zone even when an assertion failed, so later tests run
            // in the zone they started with.
            TimeZone.setDefault(zone);
        }
    }

    /** Opens the place search from the planner's field, types the query and picks the row shown. */
    private static void choose(MainActivity main, RoutePlannerFragment planner, int field, String query, String name) throws Exception {
        planner.requireView().findViewById(field).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlaceSearchActivity search = Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) search.findViewById(R.id.edit_text)).setText(query);
        waitFor(search.recyclerView, () -> texts(search.recyclerView).contains(name));
        row(search.recyclerView, name).performClick();
        // Hands the search's result back to MainActivity by hand. Unlike
        // OnlinePlannerJobTest.choose, this version does not check the field's text afterwards.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
