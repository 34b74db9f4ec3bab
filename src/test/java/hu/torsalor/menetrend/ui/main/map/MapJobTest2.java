/*
 * Exercises the drawer's map end to end: `MapJobsTest.openMap` opens the map screen once its style
 * has loaded, and the test checks the overview camera. It then jumps the camera to `DOM_TER` and
 * polls the "x-data-stops" source until the stops there appear. The helpers `stops`, `stopIds` and
 * `feature` read that source's features and key them by their "eid" string property. `tap` passes
 * a point to the map fragment's click handler and then the screen's, and `MapJobsTest.actionMode`
 * reads the screen's action mode by reflection. The two taps must come in order: the first opens
 * the stop's window, and the second, on the window, gives the actions.
 */
package hu.torsalor.menetrend.ui.main.map;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.view.ActionMode;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;

/**
 * The drawer's Map opens map v2 (MapFragment2 over the Mapbox GL stand-in) on the region's
 * overview; zoomed in on Dóm tér its stop layer holds the data set's stops there, and a tap on a
 * stop opens its window, whose tap gives the stop's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest2 {

    /**
     * The same Dóm tér point that `MapStationsLayerTest` uses.
     */
    private static final LatLng DOM_TER = new LatLng(46.24890, 20.14950);

    @Test
    public void theDrawersMapShowsTheStopsInViewAndAStopsActions() throws Exception {
        // The local server is started before launch, because the stop data the map polls for is
        // loaded after the camera moves.
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // The drawer's Map item (map v2: the host has no Google Maps).
        MapFragment2 screen = MapJobsTest.openMap(main);
        CommonMapFragment map = screen.getMapFragment();
        MapboxMap mapboxMap = map.mapboxMap;
        // The action bar title confirms that the map screen, and not some other screen, is
        // showing.
        assertEquals("Map", String.valueOf(main.getSupportActionBar().getTitle()));

        // The overview: the region's map position (data_config), where stops are not drawn yet.
        CameraPosition overview = mapboxMap.getCameraPosition();
        // Only the latitude of the overview target is checked, within 0.001 degrees; the zoom must
        // be exactly 13.
        assertEquals(46.253, overview.target.getLatitude(), 1e-3);
        assertEquals(13.0, overview.zoom, 1e-6);

        // Zoomed in on Dóm tér: the stops there, not Tarján's.
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(DOM_TER).zoom(16).build()));
        waitFor(screen.requireView(), () -> stopIds(mapboxMap).contains("dom"));
        // A `TreeSet` sorts the ids and drops duplicates, so the assertion messages below print in
        // a stable order.
        TreeSet<String> held = stopIds(mapboxMap);
        assertTrue(held.toString(), held.containsAll(List.of("dom", "railway_a", "railway_b")));
        // Tarján's stop lies outside the zoomed view, so holding it would mean the layer ignored
        // the camera.
        assertFalse(held.toString(), held.contains("tarjan"));
        LatLngBounds visible = mapboxMap.getProjection().getVisibleRegion().latLngBounds;
        Feature dom = feature(mapboxMap, "dom");
        Point at = (Point) dom.geometry();
        LatLng point = new LatLng(at.latitude(), at.longitude());
        // The stop's own geometry is inside the visible bounds, so the taps below land on screen.
        assertTrue(visible.contains(point));

        // A tap on the stop opens its window.
        assertTrue(tap(map, screen, point));
        // A non-null holder shows that the first tap opened an info window and did not go to the
        // screen.
        assertNotNull(map.infoWindowManager.getHolder());

        // A tap on the window gives the stop's actions, titled with its name.
        assertTrue(tap(map, screen, point));
        // The actions are posted from the second tap, so the looper is idled before they are read.
        ShadowLooper.idleMainLooper();
        ActionMode mode = MapJobsTest.actionMode(screen);
        assertNotNull(mode);
        // Only the start of the title is checked.
        assertTrue(String.valueOf(mode.getTitle()), String.valueOf(mode.getTitle()).startsWith("Dóm tér"));
        // A stop gets all four actions, while a long-pressed place in `MapJobsTest` hides "show
        // stops".
        for (int id : new int[] {R.id.action_show_stops, R.id.action_plan_from_here, R.id.action_plan_to_here, R.id.action_nearby_stops}) {
            assertTrue(mode.getMenu().findItem(id).isVisible());
        }

        // "Show the stops" opens the stop.
        mode.getMenu().performIdentifierAction(R.id.action_show_stops, 0);
        // 300 ms of looper time lets the stop fragment's transaction run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof StopFragment);
    }

    /**
     * A tap on the map at a point, as the map hands it on: to its click listeners in the order
     * they were added (the map fragment's, then the screen's) until one takes it.
     */
    private static boolean tap(CommonMapFragment map, MapFragment2 screen, LatLng point) {
        // The short-circuit `||` means the screen's handler runs only when the map fragment's
        // returns false. The result is true when either one took the tap.
        boolean taken = map.onMapClick(point) || screen.onMapClick(point);
        // Runs whatever the handler posted, such as the window or the action mode, before the
        // caller checks it.
        ShadowLooper.idleMainLooper();
        return taken;
    }

    private static List<Feature> stops(MapboxMap map) {
        GeoJsonSource source = map.getStyle().getSourceAs("x-data-stops");
        // Before the style has the source, this gives an empty list rather than null, so callers
        // can keep polling.
        return source == null ? List.of() : source.querySourceFeatures(null);
    }

    private static TreeSet<String> stopIds(MapboxMap map) {
        // Collects ids through `MapJobsTest.ids` and sorts them.
        return new TreeSet<>(MapJobsTest.ids(map, "x-data-stops"));
    }

    private static Feature feature(MapboxMap map, String stopId) {
        for (Feature feature : stops(map)) {
            // Matches on the "eid" string property; a feature without it never matches, because
            // `equals` on the id returns false for null.
            if (stopId.equals(feature.getStringProperty("eid"))) return feature;
        }
        // The failure lists every id the source held, so the test shows what was drawn instead.
        throw new AssertionError(stopId + " not in " + stopIds(map));
    }
}
