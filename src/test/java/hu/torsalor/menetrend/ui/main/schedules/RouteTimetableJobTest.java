/*
 * Checks tram 1's timetable screen: choosing a date, switching direction and picking a stop from
 * the toolbar menu reload the table, and tapping a departure opens its trip. The helpers open a
 * route through the drawer and the route grid. They wait until the fragment has loaded both day
 * sections. Departures are read as a screen reader reads them, through ScheduleView's
 * accessibility helper, because the table draws its entries instead of holding child views. Each
 * test pins the default time zone and restores it afterwards, so clock times match the data set's
 * local times.
 */
package hu.torsalor.menetrend.ui.main.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.texts;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.waitFor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.ScheduleView;
import hu.torsalor.menetrend.ui.main.schedules.list.RoutesListFragment;
import hu.torsalor.menetrend.ui.main.schedules.list.widget.RouteGridCellView;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.main.trip.TripFragment;
import ids.StopId;
import items.ScheduleItem;
import transit.api.TripLeg;

/**
 * Tram 1's timetable: the menu's date, direction and stop change the departures as the data set's
 * timetable has them (line 1 leaves Vasútállomás every 15 minutes from 05:00 on workdays, line 2
 * Tarján from 05:10, 8 minutes later at Klinikák), and a departure opens its trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class RouteTimetableJobTest {
    /**
     * The JVM's default zone from before the test, restored in jvmZone.
     */
    private TimeZone zone;

    /** A Szeged user's phone: the region's time zone, as the start host has it. */
    @Before
    public void regionsZone() {
        zone = TimeZone.getDefault();
        // Set before any activity is built, so the screens compute times in the region's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Budapest"));
    }

    @After
    public void jvmZone() {
        // Restoring it keeps the change from leaking into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    @Test
    public void dateDirectionAndStopChangeTheTimetableAndADepartureOpensItsTrip() throws Exception {
        localserver.LocalServer.start();
        // visible() attaches the window, so views are laid out and have positions.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().visible().get();
        RouteFragment route = openRoute(main, "1");
        assertEquals("1 → Tarján", main.toolbar.getTitle().toString());
        assertEquals("Vasútállomás", main.toolbar.getSubtitle().toString());

        // A Thursday (2027-12-23): the workday timetable, then, on Christmas Eve, the weekend one.
        chooseDate(main, route, 2027, 11, 23);
        List<String> thursday = descriptions(table(route, route.adapter.todaySchedule));
        assertEquals("05:00", thursday.get(0));
        assertEquals("22:45", thursday.get(thursday.size() - 1));
        // One departure every 15 minutes from 05:00 to 22:45: 18 hours times 4 gives 72.
        assertEquals(72, thursday.size());
        // The next-day section follows the weekend timetable, whose first departure is later.
        assertEquals("06:00", descriptions(table(route, route.adapter.tomorrowSchedule)).get(0));

        // The other direction, from its first stop (Vasútállomás is its last).
        main.toolbar.getMenu().performIdentifierAction(R.id.action_route_direction, 0);
        // Each change reloads the route, so the test waits for both day sections again.
        waitLoaded(route);
        assertEquals("1 → Vasútállomás", main.toolbar.getTitle().toString());
        assertEquals("Tarján", main.toolbar.getSubtitle().toString());
        assertEquals("05:10", descriptions(table(route, route.adapter.todaySchedule)).get(0));

        // The stop chosen from the direction's stops.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_route_stop, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog stops = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = stops.getListView();
        List<String> shownNames = new ArrayList<>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) shownNames.add(String.valueOf(names.getAdapter().getItem(i)));
        // The stops in the order offered, without Vasútállomás, where this direction ends.
        assertEquals(List.of("Tarján", "Plaza", "Klinikák", "Széchenyi tér", "Dóm tér"), shownNames);
        int klinikak = shownNames.indexOf("Klinikák");
        // performItemClick with the item's own view and position is what the dialog's click
        // listener receives.
        names.performItemClick(names.getAdapter().getView(klinikak, null, names), klinikak, klinikak);
        waitLoaded(route);
        assertEquals("Klinikák", main.toolbar.getSubtitle().toString());
        ScheduleView table = table(route, route.adapter.todaySchedule);
        List<String> atKlinikak = descriptions(table);
        assertEquals("05:18", atKlinikak.get(0));
        assertEquals("05:33", atKlinikak.get(1));

        // A departure (tapped as a screen reader taps it: it is drawn) opens its trip, which calls at the direction's stops.
        table.accessibilityHelper.getAccessibilityNodeProvider(table).performAction(atKlinikak.indexOf("05:33"), AccessibilityNodeInfo.ACTION_CLICK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof TripFragment);
        TripFragment trip = (TripFragment) main.currentFragment;
        // The trip list loads asynchronously, so the test waits for Klinikák before checking other
        // stops.
        waitFor(trip.recyclerView, () -> texts(trip.recyclerView).contains("Klinikák"));
        assertTrue(texts(trip.recyclerView).toString(), texts(trip.recyclerView).contains("Plaza"));
    }

    /**
     * The direction and day rules: a direction offers its stops but its last (where it only
     * arrives); the other direction keeps the shown stop when it calls there; choosing today again
     * shows today's table, from the current hour on.
     */
    @Test
    public void otherDirectionKeepsTheStopAndTodayStartsAtTheCurrentHour() throws Exception {
        localserver.LocalServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().visible().get();
        RouteFragment route = openRoute(main, "1");
        chooseDate(main, route, 2027, 11, 23);

        main.toolbar.getMenu().performIdentifierAction(R.id.action_route_stop, 0);
        ShadowLooper.idleMainLooper();
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> shownNames = new ArrayList<>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) shownNames.add(String.valueOf(names.getAdapter().getItem(i)));
        // Direction 1 → Tarján offers every stop except Tarján.
        assertEquals(List.of("Vasútállomás", "Dóm tér", "Széchenyi tér", "Klinikák", "Plaza"), shownNames);
        int klinikak = shownNames.indexOf("Klinikák");
        names.performItemClick(names.getAdapter().getView(klinikak, null, names), klinikak, klinikak);
        waitLoaded(route);
        // Line 1 passes Klinikák 10 minutes after leaving Vasútállomás, line 2 8 minutes after Tarján.
        assertEquals("05:10", descriptions(table(route, route.adapter.todaySchedule)).get(0));
        main.toolbar.getMenu().performIdentifierAction(R.id.action_route_direction, 0);
        waitLoaded(route);
        assertEquals("1 → Vasútállomás", main.toolbar.getTitle().toString());
        // The subtitle still shows Klinikák after the switch, because the other direction also
        // calls there.
        assertEquals("Klinikák", main.toolbar.getSubtitle().toString());
        // 05:10 from Tarján plus 8 minutes gives 05:18.
        assertEquals("05:18", descriptions(table(route, route.adapter.todaySchedule)).get(0));

        // Today again: its table starts at the current hour.
        Calendar today = Calendar.getInstance();
        // Today's date, taken from a calendar in the pinned zone.
        chooseDate(main, route, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // startTime is reset to -1 when today is chosen.
        assertEquals(-1L, route.startTime);
        assertTrue(route.adapter.todayHeader.get(0).text.startsWith(main.getString(R.string.route_schedule_today) + ", "));
        // Start of the current hour in seconds: dividing milliseconds by 3,600,000 truncates to
        // whole hours, then times 3600. For example, 7,200,500,000 ms gives 2,000 hours and
        // 7,200,000 s.
        long hourStart = System.currentTimeMillis() / 3_600_000L * 3600L;
        Object todays = route.adapter.todaySchedule.get(0);
        // Only checked when the first row is a ScheduleItem; other kinds of first row are skipped.
        if (todays instanceof ScheduleItem) {
            for (TripLeg departure : ((ScheduleItem) todays).departures) assertTrue(departure.getTimestamp() >= hourStart);
        }
    }

    /** The timetable's, the planner's and a stop's first rows lie below the toolbar, not under it. */
    @Test
    public void firstRowsLieBelowTheToolbar() throws Exception {
        localserver.LocalServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().visible().get();
        assertBelowToolbar(main, openRoute(main, "1").recyclerView.getChildAt(0));
        // Switches screens directly instead of going through the drawer.
        MainActivity.switchToView(main, new Screen.DirectionsScreen(main.regionId, null, null, null, null), null, false);
        ShadowLooper.idleMainLooper();
        assertBelowToolbar(main, main.currentFragment.requireView().findViewById(R.id.planner_source_view));
        // Dóm tér's id, as the loaded database's nearest stop to its coordinates.
        StopId dom = ContentManager.INSTANCE.getLoadedDatabaseForRegion(main.regionId).getNearestStop(46.24890, 20.14950).getId();
        MainActivity.switchToView(main, new Screen.StopDetailScreen(main.regionId, dom, null), null, false);
        ShadowLooper.idleMainLooper();
        assertBelowToolbar(main, ((StopFragment) main.currentFragment).recyclerView.getChildAt(0));
    }

    static void assertBelowToolbar(MainActivity main, View row) {
        int[] toolbar = new int[2], top = new int[2];
        main.toolbar.getLocationInWindow(toolbar);
        row.getLocationInWindow(top);
        // The row's top must be at or below the toolbar's bottom edge: a toolbar at y 24 with
        // height 56 requires the row at y 80 or lower.
        assertTrue(top[1] + " < " + (toolbar[1] + main.toolbar.getHeight()), top[1] >= toolbar[1] + main.toolbar.getHeight());
    }

    /** Opens the routes list from the drawer, then the route's timetable from its cell. */
    static RouteFragment openRoute(MainActivity main, String name) throws Exception {
        // Drains pending setup work before the drawer is used.
        ShadowLooper.idleMainLooper();
        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("routes", 0, R.string.schedules, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RoutesListFragment list = (RoutesListFragment) main.currentFragment;
        View cell = null;
        // Only children currently laid out are searched; if several match, the last one wins.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View child = list.recyclerView.getChildAt(i);
            if (child instanceof RouteGridCellView && name.equals(((RouteGridCellView) child).text)) cell = child;
        }
        assertNotNull("no cell " + name, cell);
        cell.performClick();
        // After the click, the looper must run before the route fragment becomes currentFragment.
        ShadowLooper.idleMainLooper();
        RouteFragment route = (RouteFragment) main.currentFragment;
        waitLoaded(route);
        return route;
    }

    /** The date picker's day, confirmed with its OK button. */
    static void chooseDate(MainActivity main, RouteFragment route, int year, int month, int day) throws Exception {
        main.toolbar.getMenu().performIdentifierAction(R.id.action_route_date, 0);
        ShadowLooper.idleMainLooper();
        // The latest dialog is the date picker that the menu action just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePickerDialog) dialog).updateDate(year, month, day);
        ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date reloads the route.
        waitLoaded(route);
    }

    static void waitLoaded(RouteFragment route) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // firstDay and nextDay are both set once the two sections have loaded.
        waitFor(route.recyclerView, () -> route.firstDay != null && route.nextDay != null);
        // An extra 100 ms of looper time lets the adapter bind the new rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The hour table of a section (the first or the next day), scrolled to. */
    static ScheduleView table(RouteFragment route, app.recycler.delegates.ItemCollection<?> section) {
        RecyclerView rows = route.recyclerView;
        // offsetOf gives the section's first adapter position, where its hour table sits.
        int position = route.adapter.getCollection().offsetOf(section);
        rows.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // The list is laid out by hand so the scrolled-to row is attached as a child before the
        // search.
        rows.layout(0, 0, rows.getWidth(), rows.getHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Matched by adapter position, since rows of the other section may also be
            // ScheduleViews.
            if (row instanceof ScheduleView && rows.getChildAdapterPosition(row) == position) return (ScheduleView) row;
        }
        throw new AssertionError("no timetable at " + position + ": " + texts(rows));
    }

    /** The table's departures as a screen reader reads them ("05:18"), without the show-more entry. */
    static List<String> descriptions(ScheduleView table) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < table.departures.size(); i++) {
            // The show-more entry is skipped by identity, and the original index i is passed so
            // each description belongs to its departure.
            if (table.departures.get(i) != table.showMoreItem) out.add(table.accessibilityHelper.getItemDescription(i));
        }
        return out;
    }
}
