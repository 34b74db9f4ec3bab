/*
 * Walks the timetables flow in a Robolectric activity: it opens the drawer's routes item, checks
 * the route grid and its search filter, then taps a route cell and inspects the departures of the
 * next day's schedule. Each UI step is followed by idling the main looper, because clicks,
 * filtering and screen changes only take effect once their posted work runs. The data comes from
 * the app's bundled data set, so the expected route numbers and times are fixed. The private
 * helpers read route cells straight from the RecyclerView's attached children.
 */
package hu.torsalor.menetrend.ui.main.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.ScheduleView;
import hu.torsalor.menetrend.ui.main.schedules.list.RoutesListFragment;
import hu.torsalor.menetrend.ui.main.schedules.list.widget.RouteGridCellView;
import transit.api.TripLeg;

/**
 * Routes and timetables: the drawer's routes item lists the data set's routes, the search narrows
 * them, and a tap opens the route's timetable with the data set's departures.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesJobTest {

    @Test
    public void drawerListsRoutesFilterAndOpenTimetable() throws Exception {
        Intent next = ReturningUser.launch();
        // setup() drives the activity to resumed, and visible() attaches it to a window so views
        // are measured and laid out; the child lookups on RecyclerViews below only see views that
        // have been laid out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper();

        // The drawer's "Timetables" item; the screen opens once the drawer has closed.
        MainMenuItem routesItem = null;
        // Scans every drawer entry, not only the first match, so the last entry with id "routes"
        // is the one clicked.
        for (int i = 0; i < main.mainDrawer.menuAdapter.getItemCount(); i++) {
            MainMenuItem item = main.mainDrawer.menuAdapter.getCollection().get(i);
            if (item.id.equals("routes")) routesItem = item;
        }
        main.mainDrawer.onItemClicked(routesItem);
        // The screen change is posted with a delay, so 300 ms of looper time are run before
        // currentFragment is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.currentFragment instanceof RoutesListFragment);
        RoutesListFragment list = (RoutesListFragment) main.currentFragment;
        assertEquals(main.getString(R.string.schedules), main.toolbar.getTitle().toString());
        // The data set's four routes, under their categories.
        assertEquals(List.of("1", "2", "3", "4"), cellTexts(list.recyclerView));

        // Searching for a terminus leaves the routes that serve it.
        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // With submit false the query only changes the search text, and the list filters from that
        // change; the idle that follows lets the filter result reach the adapter.
        search.setQuery("Tarján", false);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1", "4"), cellTexts(list.recyclerView));
        // A non-empty result must hide the empty-state view, not only add cells.
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // Tram 1: its timetable from its first stop towards Tarján.
        cell(list.recyclerView, "1").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof RouteFragment);
        RouteFragment route = (RouteFragment) main.currentFragment;
        // The timetable loads while real time passes, so the loop sleeps and idles up to 200 times
        // at 20 ms, about 4 seconds, until nextDay is filled; the assertions below read nextDay,
        // so they fail if it is still null.
        for (int i = 0; i < 200 && route.nextDay == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("1 → Tarján", main.toolbar.getTitle().toString());

        // The next day's table (scrolled to): line 1 leaves its first stop every 15 minutes from
        // 05:00 on workdays, every 30 from 06:00 at weekends.
        RecyclerView rows = route.recyclerView;
        // offsetOf turns the tomorrow schedule item into its adapter position, so the scroll lands
        // on that day's table.
        rows.scrollToPosition(route.adapter.getCollection().offsetOf(route.adapter.tomorrowSchedule));
        ShadowLooper.idleMainLooper();
        // Laying out again with the current size attaches the rows at the new scroll position as
        // children, which the loop below relies on.
        rows.layout(0, 0, rows.getWidth(), rows.getHeight());
        List<TripLeg> tomorrow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // The next day's ScheduleView is the row whose first departure has the same timestamp
            // as nextDay's first; empty rows are skipped before get(0).
            if (row instanceof ScheduleView && !((ScheduleView) row).departures.isEmpty()
                    && ((ScheduleView) row).departures.get(0).getTimestamp() == route.nextDay.get(0).getTimestamp()) {
                tomorrow = ((ScheduleView) row).departures;
            }
        }
        assertTrue(tomorrow != null && tomorrow.size() >= 33);
        LocalTime first = time(tomorrow.get(0));
        // first + "" serves as the failure message, so a wrong start time shows up in the report.
        assertTrue(first + "", first.equals(LocalTime.of(5, 0)) || first.equals(LocalTime.of(6, 0)));
        for (TripLeg departure : tomorrow) {
            // A remainder of 0 fits both the 15-minute and the 30-minute spacing, for example
            // 05:45 gives 45 % 15 = 0 and 06:30 gives 30 % 15 = 0.
            assertEquals(0, time(departure).getMinute() % 15);
        }
    }

    private static LocalTime time(TripLeg departure) {
        // Timestamps are epoch seconds, and the fixed zone turns them into wall-clock time
        // whatever zone the machine running the test is set to.
        return Instant.ofEpochSecond(departure.getTimestamp()).atZone(ZoneId.of("Europe/Budapest")).toLocalTime();
    }

    /**
     * Only attached children are read, so the result holds the cells on screen, in child order;
     * any other view type, such as a category header, is skipped.
     */
    private static List<String> cellTexts(RecyclerView recyclerView) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof RouteGridCellView) texts.add(((RouteGridCellView) child).text);
        }
        return texts;
    }

    private static View cell(RecyclerView recyclerView, String text) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof RouteGridCellView && text.equals(((RouteGridCellView) child).text)) return child;
        }
        // Fails the test with the missing text when no attached cell matches exactly.
        throw new AssertionError("no cell " + text);
    }
}
