/*
 * Covers four ways of reaching the map: from a bike station's Compose sheet, from the layers
 * button's type dialog, from a long press that is reverse-geocoded, and from the stops list's
 * selection. Every test builds `MainActivity` through `start()`. The package-visible helpers
 * `openMap`, `actionMode` and `ids` are shared with `MapJobTest2`. `waitUntil` polls with real
 * sleeps as well as looper time, since the local server answers on its own threads. `tapCompose`
 * and `waitForCompose` drive Compose content through `ComposeTree` semantics. The long press test
 * changes the static `ShadowGeocoder` presence and restores it in a `finally` block. The layers
 * test reads the "map_type" preference.
 */
package hu.torsalor.menetrend.ui.main.map;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.compose.ui.semantics.SemanticsActions;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bikerental.BikeStationsFragment;
import app.drawer.MainMenuItem;
import app.packages.PackageSelector;
import host.ComposeTree;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.stops.StopsJobTest;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;
import localserver.LocalServer;
import main.ScreenArgsKt;

/**
 * The map's jobs besides the drawer's map (MapJobTest2): a bike station's "Show on map", the map
 * type picker of the layers button, a long press's address, and the stops list's "Show on map".
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /** The data set's Mars tér bike station (bike_stations.txt). */
    private static final LatLng MARS_TER_STATION = new LatLng(46.25590, 20.14010);

    @Test
    public void aBikeStationsShowOnMapOpensTheMapOnTheStation() throws Exception {
        LocalServer.start();
        MainActivity main = start();
        // Switches straight to the bike station list for region "szeged", without going through
        // the drawer.
        MainActivity.switchToView(main, new Screen.BikeStationsListScreen("szeged"), null, false);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.currentFragment instanceof BikeStationsFragment);
        // Compose renders off the view tree, so the poll reads the semantics texts until the
        // station's name shows.
        waitForCompose(() -> ComposeTree.texts().contains("Mars tér"));

        // The station's sheet, then its "Show on map".
        tapCompose("Mars tér");
        // The button is found by its localized string, so the lookup follows the resource and not
        // a literal.
        tapCompose(main.getString(R.string.show_on_map));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof MapFragment2);
        MapFragment2 screen = (MapFragment2) main.currentFragment;
        // The map is read only once its style has loaded, because the camera and layers depend on
        // it.
        waitFor(screen.requireView(), () -> screen.getMapFragment() != null && screen.getMapFragment().style != null);
        MapboxMap map = screen.getMapFragment().mapboxMap;

        // The map stands on the station, with its actions titled by its name ...
        CameraPosition camera = map.getCameraPosition();
        // The camera target must match the station's coordinates within 0.001 degrees on both
        // axes.
        assertEquals(MARS_TER_STATION.getLatitude(), camera.target.getLatitude(), 1e-3);
        assertEquals(MARS_TER_STATION.getLongitude(), camera.target.getLongitude(), 1e-3);
        // The action mode is read from a private field through reflection.
        ActionMode mode = actionMode(screen);
        assertNotNull(mode);
        assertEquals("Mars tér", String.valueOf(mode.getTitle()));
        // ... and the bike layer holds the station.
        waitUntil(() -> ids(map, "x-data-bike-rental").contains("szeged_mars_ter"), () -> ids(map, "x-data-bike-rental").toString());
    }

    @Test
    public void theLayersButtonPicksTheMapType() throws Exception {
        MainActivity main = start();
        MapFragment2 screen = openMap(main);
        CommonMapFragment map = screen.getMapFragment();
        // Keeps the street style's URI so that later steps can check the style was never swapped.
        String street = map.mapboxMap.getStyle().getUri();
        assertEquals("streets", map.getMapType());

        // The layers button offers the street map (checked) and the offline map; without Google
        // Maps, no satellite view.
        screen.requireView().findViewById(R.id.btn_layers).performClick();
        ShadowLooper.idleMainLooper();
        // `getLatestDialog` returns the most recently shown dialog, which is the one the layers
        // button opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<TextView> rows = rows(dialog);
        // Exactly two rows: the street map first, then the offline map.
        assertEquals(2, rows.size());
        assertEquals(main.getString(R.string.mapbox_layer_streets), rows.get(0).getText().toString());
        // `CheckedTextView` implements `Checkable`, so the cast reads the row's checked state.
        assertTrue(((android.widget.Checkable) rows.get(0)).isChecked());
        assertEquals(main.getString(R.string.mapbox_layer_legacy_offline), rows.get(1).getText().toString());

        // The offline map is not installed: the choice says so and opens the updates on its package;
        // the map keeps the street style.
        rows.get(1).performClick();
        ShadowLooper.idleMainLooper();
        // Picking any row dismisses the dialog.
        assertTrue(!dialog.isShowing());
        assertEquals(main.getString(R.string.install_offline_map_first), ShadowToast.getTextOfLatestToast());
        // Takes the intent the choice started, which must target `UpdateActivity`.
        Intent updates = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), updates.getComponent().getClassName());
        // The updates screen receives a `PackageSelector` under "highlighted_package".
        PackageSelector highlighted = updates.getParcelableExtra("highlighted_package");
        assertNotNull(highlighted);
        // The default passed here is also "online", so the check passes whether the key was left
        // unset or was stored as "online". Either way the offline type was not saved.
        assertEquals("online", App.getInstance().preferences.getString("map_type", "online"));
        // The URI matches the one kept at the start, so the failed choice left the style alone.
        assertEquals(street, map.mapboxMap.getStyle().getUri());

        // The street map: picked again, the map loads its style again.
        screen.requireView().findViewById(R.id.btn_layers).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Row 0 is the street map, so this picks the type that is already active.
        rows(again).get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!again.isShowing());
        assertEquals("streets", map.getMapType());
        // Re-picking streets leaves the type and the style URI as they were.
        assertEquals(street, map.mapboxMap.getStyle().getUri());
    }

    @Test
    public void aLongPressGivesThePointsAddressAndItsActions() throws Exception {
        LocalServer.start();
        // The host has no platform geocoder: the address comes from the local server's.
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
        // The `try`/`finally` restores the geocoder's presence even when `longPress` fails, so the
        // static flag does not stay false.
        try {
            longPress();
        } finally {
            org.robolectric.shadows.ShadowGeocoder.setIsPresent(true);
        }
    }

    private static void longPress() throws Exception {
        MainActivity main = start();
        MapFragment2 screen = openMap(main);

        // Beside the National Theatre (places.txt): the geocoder names it.
        LatLng point = new LatLng(46.25270, 20.15010);
        // `onMapLongClick` returns true when the screen takes the press.
        assertTrue(screen.onMapLongClick(point));
        ShadowLooper.idleMainLooper();
        // The title comes from a server lookup made off the main thread. The second supplier
        // reports "no actions" or the current title if the wait times out.
        waitUntil(() -> actionMode(screen) != null && "Szegedi Nemzeti Színház".equals(String.valueOf(actionMode(screen).getTitle())),
                () -> actionMode(screen) == null ? "no actions" : String.valueOf(actionMode(screen).getTitle()));
        ActionMode mode = actionMode(screen);
        assertTrue(mode.getMenu().findItem(R.id.action_plan_from_here).isVisible());
        assertTrue(mode.getMenu().findItem(R.id.action_plan_to_here).isVisible());
        // The point is a place and not a stop, so "show stops" is hidden while both plan actions
        // show.
        assertTrue(!mode.getMenu().findItem(R.id.action_show_stops).isVisible());

        // Plan to here: the planner opens with the place as its destination.
        mode.getMenu().performIdentifierAction(R.id.action_plan_to_here, 0);
        // Lets the planner's fragment transaction run before its arguments are read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The arguments are decoded back into a `Screen`. The cast fails with `ClassCastException`
        // if anything other than the directions screen opened.
        Screen.DirectionsScreen to = (Screen.DirectionsScreen) ScreenArgsKt.screenFromBundle(main.currentFragment.requireArguments());
        assertEquals("Szegedi Nemzeti Színház", to.destination.getName());
    }

    @Test
    public void theStopsListsShowOnMapOpensTheMapOnTheSelectedStop() throws Exception {
        MainActivity main = start();
        // The stops list is a secondary drawer item, unlike the map and the planner.
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("stops", 0, R.string.all_stops, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StopsListFragment list = (StopsListFragment) main.currentFragment;
        // These polling helpers come from `StopsJobTest` and read the stops list's rows.
        StopsJobTest.waitFor(list.recyclerView, () -> StopsJobTest.texts(list.recyclerView).contains("Mars tér"));

        // A long press selects the stop; the selection's "Show on map" opens the map on it.
        StopsJobTest.row(list.recyclerView, "Mars tér").performLongClick();
        ShadowLooper.idleMainLooper();
        // The long press starts the list's selection mode, and the action is performed through its
        // menu.
        assertNotNull(list.actionMode);
        list.actionMode.getMenu().performIdentifierAction(R.id.action_show_on_map, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof MapFragment2);
        MapFragment2 screen = (MapFragment2) main.currentFragment;
        // Waits for the map's style, as in `openMap`, before reading the camera.
        waitFor(screen.requireView(), () -> screen.getMapFragment() != null && screen.getMapFragment().style != null);
        MapboxMap map = screen.getMapFragment().mapboxMap;
        LatLng target = map.getCameraPosition().target;
        // stops.txt's Mars tér.
        assertEquals(46.25560, target.getLatitude(), 1e-3);
        // The target must match Mars tér's stop coordinates within 0.001 degrees.
        assertEquals(20.13970, target.getLongitude(), 1e-3);
        // The stop shows up in "x-data-stops" under the id "mars" once the layer has loaded.
        waitUntil(() -> ids(map, "x-data-stops").contains("mars"), () -> ids(map, "x-data-stops").toString());
    }

    private static MainActivity start() throws Exception {
        Intent next = ReturningUser.launch();
        // `setup()` takes the activity through create, start and resume, and the looper is idled
        // afterwards so that posted startup work is done.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The drawer's Map (map v2), once its style has loaded. */
    static MapFragment2 openMap(MainActivity main) throws InterruptedException {
        // "map_v2" is the drawer key for the map screen.
        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("map_v2", 0, R.string.dashboard_map, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof MapFragment2);
        MapFragment2 screen = (MapFragment2) main.currentFragment;
        // Returns only once the map fragment exists and its style is set, so callers can read
        // `mapboxMap.getStyle()` straight away.
        waitFor(screen.requireView(), () -> screen.getMapFragment() != null && screen.getMapFragment().style != null);
        return screen;
    }

    /** The dialog's map type rows, as the layers button lists them. */
    private static List<TextView> rows(AlertDialog dialog) {
        List<TextView> out = new ArrayList<>();
        // Walks the dialog's whole view tree, because the rows are not reachable through a public
        // list API.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        // Only `CheckedTextView`s are kept, so titles and other text views are skipped. The
        // depth-first walk returns the rows in layout order.
        if (view instanceof android.widget.CheckedTextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The place actions the screen shows (its action mode). */
    static ActionMode actionMode(MapFragment2 screen) {
        try {
            // Reads the private field by name; renaming it turns every lookup into an
            // `AssertionError` wrapping `NoSuchFieldException`.
            Field field = MapFragment2.class.getDeclaredField("actionMode");
            field.setAccessible(true);
            return (ActionMode) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The ids ("eid") of the features a layer's source holds. */
    static List<String> ids(MapboxMap map, String sourceId) {
        List<String> ids = new ArrayList<>();
        GeoJsonSource source = map.getStyle().getSourceAs(sourceId);
        // A source the style does not have yet gives an empty list, which lets `waitUntil` keep
        // polling.
        if (source == null) return ids;
        // A feature without "eid" adds null to the list.
        for (Feature feature : source.querySourceFeatures(null)) ids.add(feature.getStringProperty("eid"));
        return ids;
    }

    /** Taps the Compose element showing text; a shown popup (a sheet) never lets the looper idle. */
    private static void tapCompose(String text) {
        // Invokes the click action from the semantics of the clickable node showing the text; the
        // node is not hit-tested.
        ComposeTree.clickable(text).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // Runs exactly 300 queued main-looper tasks one at a time, a fixed bound in place of
        // idling.
        for (int i = 0; i < 300; i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** Waits (the local server answers on its own threads) until the condition holds; else fails with what is shown. */
    private static void waitUntil(java.util.function.BooleanSupplier condition, java.util.function.Supplier<String> shown) throws InterruptedException {
        // At most 200 rounds, each of 50 ms of real sleep plus 50 ms of looper time, so about 10 s
        // of wall time before the final check.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The condition is tested again after the loop, and on failure the message is whatever
        // `shown` reports at that moment.
        assertTrue(shown.get(), condition.getAsBoolean());
    }

    private static void waitForCompose(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // On failure, prints every text Compose currently shows.
        waitUntil(condition, () -> ComposeTree.texts().toString());
    }
}
