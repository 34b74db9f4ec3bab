/*
 * Drives one user's path through the favourites in a Robolectric run against the local server: the
 * empty root screen, a stop starred from its screen, its next departures on the root screen, an
 * export to another app, deletion in edit mode and import of the exported zip, then a route
 * starred from its timetable. Each screen is reached through MainActivity's currentFragment after
 * the main looper is idled. Lists filled asynchronously are polled with waitFor until a row shows
 * the expected text. The stop screen's departure times are kept and later compared with the root
 * screen's row. The After method empties the process-wide store, so each run starts with no
 * favourites.
 */
package favorites;

import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.waitFor;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.texts;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;
import hu.torsalor.menetrend.ui.main.schedules.list.RoutesListFragment;
import hu.torsalor.menetrend.ui.main.schedules.list.widget.RouteGridCellView;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.secondary.export.ExportActivity;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import transit.api.TripLeg;

/**
 * A stop added to the favourites from its screen (the toolbar's star) shows on the root screen of
 * the favourites with its next departures, the ones the local server computes from the data set.
 * Another app's request for an export gets the favourites as a zip (ExportActivity); deleted in
 * edit mode and imported back from that zip, the stop is on the root screen again. A route added
 * from its timetable shows there too, with its next departures at the stop it was shown at.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobTest {

    /** The favourites store is process-wide: the next test starts with none. */
    @After
    public void forgetFavorites() {
        // Each store's directory is deleted before the map is cleared, all under the store class's
        // lock, so the next test finds neither a cached store nor its files on disk.
        synchronized (app.favorites3.FavoriteStore2.lock) {
            for (app.favorites3.FavoriteStore store : app.favorites3.FavoriteStore2.stores.values()) {
                kotlin.io.FilesKt.deleteRecursively(store.getDirectory());
            }
            app.favorites3.FavoriteStore2.stores.clear();
        }
    }

    @Test
    public void stopAddedFromItsScreenShowsOnTheRootWithDepartures() throws Exception {
        // The server must be running before the activity launches, because the stop screen and the
        // favourites both ask it for departures.
        localserver.LocalServer.start();
        // The favourites' settings: clock times rather than minutes left, to compare with the stop's.
        hu.torsalor.menetrend.App.getInstance().preferences.putBoolean("show_relative_times", false);
        // The cast below relies on this intent opening MainActivity with the favourites root as
        // its current fragment.
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // setup() runs create, start and resume. Idling the looper lets the posted fragment
        // transaction commit before currentFragment is read.
        ShadowLooper.idleMainLooper();
        FavoritesFragment root = (FavoritesFragment) main.currentFragment;
        // The empty-state text proves the store really starts empty. waitFor polls because the
        // list is filled after the first frame.
        waitFor(root.getBinding().recyclerView, () -> texts(root.getBinding().recyclerView).contains("You have no favorites yet"));

        // The drawer's stops list, then Dóm tér.
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("stops", 0, R.string.all_stops, null));
        // Advances the main looper by 300 ms, so work the drawer click posted with a delay runs
        // before the list fragment is cast.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StopsListFragment list = (StopsListFragment) main.currentFragment;
        waitFor(list.recyclerView, () -> texts(list.recyclerView).contains("Dóm tér"));
        // row returns the list row that holds this text, and clicking it opens the stop screen.
        row(list.recyclerView, "Dóm tér").performClick();
        ShadowLooper.idleMainLooper();
        StopFragment stop = (StopFragment) main.currentFragment;
        // Waiting for a departure row means stop.departures is filled before its times are read
        // below.
        waitFor(stop.recyclerView, () -> texts(stop.recyclerView).contains("» Tarján"));

        // The star adds the stop; then it offers to remove it.
        MenuItem star = main.toolbar.getMenu().findItem(R.id.action_favorite);
        assertTrue(star.isVisible());
        assertEquals("Add to favorites", star.getTitle().toString());
        // performIdentifierAction returns true only if the item was handled. The title flipping to
        // "Remove" afterwards shows that the stop was stored.
        assertTrue(main.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("Remove from favorites", main.toolbar.getMenu().findItem(R.id.action_favorite).getTitle().toString());
        // The times of the departures the stop screen shows.
        Set<String> times = new HashSet<>();
        // Formats as zero-padded HH:mm, the same form LocalTime.toString gives for a whole minute,
        // so times from both screens compare as strings.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Departure timestamps are in seconds and Date takes milliseconds, so 60 s becomes 60000
        // ms. The long literal keeps the product from overflowing an int.
        for (TripLeg departure : stop.departures) times.add(format.format(new Date(departure.getTimestamp() * 1000L)));

        // Back on the root screen: the stop with its next departures (route 1, times of the stop screen).
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        FavoritesFragment favorites = (FavoritesFragment) main.currentFragment;
        RecyclerView rows = favorites.getBinding().recyclerView;
        // The details must begin with "1 " (route 1 and a space). This shows the departures have
        // loaded, not just that the row was added.
        waitFor(rows, () -> details(rows, "Dóm tér") != null && details(rows, "Dóm tér").startsWith("1 "));
        assertTrue(!texts(rows).contains("You have no favorites yet"));
        String shown = details(rows, "Dóm tér");
        // The first is one of them, or, where its trip has started to be tracked since, that time
        // with the line's delay (a few minutes).
        java.time.LocalTime first = java.time.LocalTime.parse(shown.substring(2, 7));
        boolean known = false;
        // Accepts the shown time if it is up to five minutes after any stop-screen time. If 08:17
        // is shown and "08:14" is in times, late = 3 matches.
        for (int late = 0; late <= 5; late++) known |= times.contains(first.minusMinutes(late).toString());
        assertTrue(shown + " / " + times, known);

        // Another app asks for the favourites: ExportActivity returns them as a zip.
        ActivityController<ExportActivity> export = Robolectric.buildActivity(ExportActivity.class, new Intent("app.menetrend.REQUEST_EXPORT"));
        // ExportActivity is created as if another package had started it for a result. create()
        // alone is enough for it to set the result read below.
        shadowOf(export.get()).setCallingActivity(new ComponentName("hu.torsalor.menetrend.other", "Other"));
        export.create();
        assertEquals(Activity.RESULT_OK, shadowOf(export.get()).getResultCode());
        Uri zip = shadowOf(export.get()).getResultIntent().getData();
        assertEquals("hu.torsalor.menetrend.szeged.fileprovider", zip.getAuthority());
        // The file behind the handed-out address (this host can't close a provider's stream).
        File file = new File(main.getFilesDir(), "exports/" + zip.getLastPathSegment());
        assertTrue(file.length() > 0);

        // Deleted in edit mode, the list is empty; the zip imported back brings the stop back.
        favorites.getFavoritesController().startEditMode();
        favorites.getFavoritesController().selection.add(favorites.favoritesData.items.get(0));
        assertTrue(favorites.getFavoritesController().actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0));
        ShadowLooper.idleMainLooper();
        waitFor(rows, () -> texts(rows).contains("You have no favorites yet"));
        // The action mode is finished before the import, so the list is back out of edit mode when
        // the imported rows arrive.
        favorites.getFavoritesController().actionMode.finish();
        // Hands the exported file to the fragment's result handler, just as a picker's answer
        // would arrive, with request code 123 and a file URI.
        favorites.onActivityResult(123, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
        // The fragment is fetched again rather than reusing rows, so the check still holds if the
        // root screen was rebuilt by the import.
        RecyclerView imported = ((FavoritesFragment) main.currentFragment).getBinding().recyclerView;
        waitFor(imported, () -> details(imported, "Dóm tér") != null && details(imported, "Dóm tér").startsWith("1 "));

        // A route from its timetable: tram 1 at its first stop, with its next departures there.
        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("routes", 0, R.string.schedules, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RecyclerView cells = ((RoutesListFragment) main.currentFragment).recyclerView;
        // Only attached children are scanned. The cell whose text is exactly "1" gets the click,
        // so "10" or "1A" would not match.
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (cell instanceof RouteGridCellView && "1".equals(((RouteGridCellView) cell).text)) cell.performClick();
        }
        ShadowLooper.idleMainLooper();
        RouteFragment route = (RouteFragment) main.currentFragment;
        // Polls at most 200 times, 20 ms apart (about 4 s), until the route screen has chosen its
        // stop. The real sleeps let work from other threads arrive. If it is still null
        // afterwards, getName throws and the test fails.
        for (int i = 0; i < 200 && route.currentStop == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The name is kept because the route's favourite row is titled with the route number
        // followed by this stop.
        String routeStop = route.currentStop.getName();
        assertTrue(main.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0));
        // The backs leave the route screen and then the routes list. One idle after both lets the
        // pops run.
        main.onBackPressed();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        RecyclerView both = ((FavoritesFragment) main.currentFragment).getBinding().recyclerView;
        // The route row's title is "1 " plus the stop name. Its details must begin with a clock
        // time like 08:17, which shows departures at that stop have loaded.
        waitFor(both, () -> details(both, "1 " + routeStop) != null && details(both, "1 " + routeStop).matches("\\d\\d:\\d\\d.*"));
        // The imported stop keeps its departures next to the newly added route.
        assertTrue(details(both, "Dóm tér").startsWith("1 "));
    }

    /** The departures line of the favourite row whose title starts with the given name. */
    static String details(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.favorite_name);
            TextView details = row.findViewById(R.id.favorite_details);
            if (title != null && details != null && title.getText().toString().startsWith(name)
                    && details.getVisibility() == View.VISIBLE) {
                return details.getText().toString();
            }
        }
        return null;
    }
}
