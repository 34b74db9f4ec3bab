/*
 * Drives the map's stop, vehicle and point layers inside a Robolectric-built main screen and
 * checks what they render and what taps on them lead to. Each test first calls openMap, directly
 * or through openStopsLayer, which replaces the main and mapFragment fields. The anonymous host
 * and the action helper read those fields later, so they only work after that call. Layer contents
 * are read back from the layers' GeoJSON sources as sets of "eid" properties. Polling helpers
 * advance the main looper while the layers prepare their data.
 */
package hu.torsalor.menetrend.ui.main.map;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import app.map.layers.BikeRentalMapLayer;
import app.map.layers.GeoBounds;
import app.map.layers.StopsMapLayer;
import app.map.layers.VehicleLayer;
import app.map3.PlaceActionCallback;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import mapinfo.InfoWindowManager;
import transit.api.StopGroup;
import transit.api.Trip;
import transit.api.TripInfo;
import transit.impl.vegas.model.NativeStop;
import transit.model.Place;
import transit.model.Stop;

/**
 * The map's stop layer over the Mapbox GL stand-in, on the data set's stops (stubs/data/transit):
 * which stops it holds for a camera position, and what a tap on one of them leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class MapStopsLayerTest {

    /**
     * Camera targets for the tests; the Tarján checks expect its stops and Dóm tér's never to be
     * held together at the zooms used here.
     */
    private static final LatLng DOM_TER = new LatLng(46.24890, 20.14950);
    private static final LatLng SZECHENYI_TER = new LatLng(46.25475, 20.14900);
    private static final LatLng TARJAN = new LatLng(46.27130, 20.13560);

    /**
     * Assigned anew by openMap in every test, and null before that.
     */
    private MainActivity main;
    private CommonMapFragment mapFragment;
    /**
     * Filled by host.showStop in call order, so a test can count how many stop taps reached the
     * host.
     */
    private final List<Stop> stopsShown = new ArrayList<>();

    /** The layer's host in the map screen: here it keeps the stops whose window was tapped. */
    private final BikeRentalMapLayer.BikeRentalHost host = new BikeRentalMapLayer.BikeRentalHost() {
        @Override public void setLoading(boolean isLoading) { }
        @Override public void setSelection(Trip trip) { }
        @Override public void showStop(Stop stop) { stopsShown.add(stop); }
        @Override public void showDeparture(TripInfo tripInfo) { }
        @Override public void showRoute(StopGroup stopGroup) { }
        // Read at call time rather than captured, so the host can exist with the test instance
        // before openMap creates the fragment.
        @Override public InfoWindowManager getDataSource() { return mapFragment.infoWindowManager; }
    };

    @Test
    public void theLayerHoldsTheStopsInViewFromZoom15() throws Exception {
        // Zoom 15 is the lowest zoom at which the layer holds stops, as the zoom-14 step below
        // shows.
        StopsMapLayer layer = openStopsLayer(DOM_TER, 15);
        MapboxMap map = mapFragment.mapboxMap;

        // Around Dóm tér at zoom 15: every stop in view, none far outside it; Tarján is too far.
        await(layer, () -> !stopIds(layer).isEmpty());
        // The layer fills its source asynchronously, so the first non-empty set is awaited before
        // anything is checked.
        assertHoldsTheStopsInView(layer, map);
        assertTrue(stopIds(layer).toString(), stopIds(layer).containsAll(List.of("dom", "railway_a", "railway_b")));
        assertFalse(stopIds(layer).toString(), stopIds(layer).contains("tarjan"));

        // Below zoom 15 the layer holds no stops.
        map.moveCamera(CameraUpdateFactory.zoomTo(14));
        // The move is handled by the layer only after the main looper runs, so emptiness is polled
        // rather than asserted at once.
        await(layer, () -> stopIds(layer).isEmpty());

        // Closer in, at zoom 17, fewer: Dóm tér, not the Plaza nor Újszeged two kilometres off.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(DOM_TER).zoom(17).build()));
        // The whole condition is polled, so the test waits until the zoom-15 stops are dropped,
        // not merely until Dóm tér is present.
        await(layer, () -> stopIds(layer).contains("dom") && !stopIds(layer).contains("plaza") && !stopIds(layer).contains("ujszeged"));
        assertHoldsTheStopsInView(layer, map);

        // At Tarján: Tarján, not Dóm tér.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(TARJAN).zoom(16).build()));
        // Waits until Dóm tér is gone as well, since right after the move the source can still
        // hold the old stops.
        await(layer, () -> stopIds(layer).contains("tarjan") && !stopIds(layer).contains("dom"));
        assertHoldsTheStopsInView(layer, map);
    }

    /** Waits for the layer's preparation on the background thread and the main thread. */
    private void await(StopsMapLayer layer, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 seconds, each draining the main looper so posted
        // results are applied; the loop ends as soon as the condition holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more after the loop; on timeout the message carries the
        // held ids, the layer's renderInfo and the camera position.
        assertTrue(stopIds(layer) + " " + layer.renderInfo + " " + mapFragment.mapboxMap.getCameraPosition(), condition.getAsBoolean());
    }

    /**
     * Every stop of the data set that the camera shows is held, and none that lies beyond the
     * area the layer prepares (half a view more on each side).
     */
    private static void assertHoldsTheStopsInView(StopsMapLayer layer, MapboxMap map) {
        // Read after the await, so the bounds match the camera position the layer last prepared
        // for.
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        GeoBounds prepared = GeoBounds.fromLatLngBounds(visible, 1.5, 0.01);
        TreeSet<String> ids = stopIds(layer);
        // Every stop the layer loaded is visited, not just the held ones, so both missing and
        // stray stops are caught; stops between the visible and the prepared bounds may be held or
        // not.
        for (NativeStop stop : (NativeStop[]) layer.stops.getValue()) {
            String id = stop.getId().id;
            if (visible.contains(new LatLng(stop.getLatitude(), stop.getLongitude()))) {
                assertTrue(id + " in view " + visible + ", held " + ids, ids.contains(id));
            }
            if (!prepared.contains(stop.getLatitude(), stop.getLongitude())) {
                assertFalse(id + " far from " + visible + ", held " + ids, ids.contains(id));
            }
        }
    }

    @Test
    public void aTappedStopOpensItsWindowAndTheWindowItsActions() throws Exception {
        StopsMapLayer layer = openStopsLayer(DOM_TER, 16);
        // Only the presence of "dom" matters here, so the shared view-based waitFor is used
        // instead of await.
        waitFor(mapFragment.requireView(), () -> stopIds(layer).contains("dom"));
        Feature dom = feature(layer, "dom");

        // A tap on the stop opens its window, with the stop's name.
        assertTrue(layer.onFeatureClick(dom));
        InfoWindowManager windows = mapFragment.infoWindowManager;
        // The holder exists only once a window is open.
        assertNotNull(windows.getHolder());
        TextView name = windows.getHolder().getView().findViewById(R.id.name);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("Dóm tér"));

        // A tap on the window shows the stop's actions.
        Point at = (Point) dom.geometry();
        // A map click at the open window's coordinates counts as a tap on the window: it must be
        // consumed and reach host.showStop exactly once.
        assertTrue(mapFragment.onMapClick(new LatLng(at.latitude(), at.longitude())));
        assertEquals(1, stopsShown.size());
        Stop stop = stopsShown.get(0);
        assertEquals("dom", stop.getId().id);

        // Each action opens its screen.
        assertTrue(action(stop, R.id.action_show_stops) instanceof StopFragment);
        assertTrue(action(stop, R.id.action_plan_from_here) instanceof RoutePlannerFragment);
        assertTrue(action(stop, R.id.action_plan_to_here) instanceof RoutePlannerFragment);
        assertTrue(action(stop, R.id.action_nearby_stops) instanceof StopsListFragment);
    }

    @Test
    public void theVehicleLayerHoldsTheServersVehiclesInView() throws Exception {
        // Vehicle positions come from the local server, so it must be running before the layer
        // starts.
        localserver.LocalServer.start();
        openMap(SZECHENYI_TER, 14);
        MapboxMap map = mapFragment.mapboxMap;
        // Built, attached and started in the same order as the stop layer in openStopsLayer.
        VehicleLayer layer = new VehicleLayer(main.regionId, host);
        layer.setAllVehiclesVisible(true);
        layer.attach(main, mapFragment.mapView, map, mapFragment.style);
        layer.start();
        // getLastRenderInfo stays null until the layer has rendered once; after that it gives the
        // area it asked for.
        waitFor(mapFragment.requireView(), () -> layer.getLastRenderInfo() != null);

        // The vehicles the server has on the road in the area the layer asked for, each at its
        // place: as many features, each inside the area.
        GeoBounds area = layer.getLastRenderInfo().getArea();
        // Asks the server for the same area directly, passing twice the area's spans as the
        // request spans, to learn how many vehicles it reports.
        String url = System.getProperty("local.server", "http://127.0.0.1:8765") + "/transit/" + main.regionId
                + "/vehicles-for-location.json?key=test&version=3&lat=" + area.centerLat + "&lon=" + area.centerLon
                + "&latSpan=" + area.latSpan * 2 + "&lonSpan=" + area.lonSpan * 2;
        String answer;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Counts occurrences of the vehicleId key: splitting gives one more piece than matches, so
        // two matches give three pieces and a count of 2. The -1 limit keeps trailing empty
        // pieces, so a match at the very end still counts.
        int onTheRoad = answer.split("\"vehicleId\"", -1).length - 1;
        GeoJsonSource source = map.getStyle().getSourceAs("x-data-vehicles");
        List<Feature> vehicles = source.querySourceFeatures(null);
        // One feature per vehicle the server reported; the server's full answer becomes the
        // failure message.
        assertEquals(answer, onTheRoad, vehicles.size());
        for (Feature vehicle : vehicles) {
            Point at = (Point) vehicle.geometry();
            assertTrue(at.toString(), area.contains(at.latitude(), at.longitude()));
            // Each vehicle's icon property must name an image already added to the style.
            assertNotNull(map.getStyle().getImage(vehicle.getStringProperty("icon")));
        }

        // Below zoom 14 the layer shows no vehicles of the area.
        map.moveCamera(CameraUpdateFactory.zoomTo(13));
        // The source is queried again on every poll; emptiness after zooming to 13 shows the layer
        // has cleared it.
        waitFor(mapFragment.requireView(), () -> source.querySourceFeatures(null).isEmpty());
        // Ends the run that layer.start() began.
        layer.stop();
    }

    @Test
    public void aPointsActionsTakeTheGeocodersAddress() throws Exception {
        localserver.LocalServer.start();
        // Makes Robolectric report the platform Geocoder as absent for this test.
        ShadowGeocoder.setIsPresent(false);
        openMap(DOM_TER, 15);
        List<Place> placesShown = new ArrayList<>();

        // A long press at the museum (places.txt of the data set) opens the point's actions; the
        // geocoder's name for it becomes their title and the place shown on the map.
        PlaceActionCallback callback = new PlaceActionCallback(new PlaceActionCallback.PlaceActionHost() {
            @Override public void showPlace(Place place) { placesShown.add(place); }
            @Override public void onPlaceDeselected() { }
            @Override public void updatePlace(Place place, boolean commit) { }
            @Override public void refreshMap() { }
            @Override public Activity getActivity() { return main; }
        }, main.regionId, 46.25380, 20.15330);
        // Started through the activity's AppCompat delegate; the mode's title changes once the
        // name for the point arrives, which is what the next wait polls.
        ActionMode mode = main.getDelegate().startSupportActionMode(callback);
        waitFor(mapFragment.requireView(), () -> "Móra Ferenc Múzeum".equals(String.valueOf(mode.getTitle())));
        // Exactly one place reaches the host, with the looked-up name and the pressed latitude.
        assertEquals(1, placesShown.size());
        assertEquals("Móra Ferenc Múzeum", placesShown.get(0).getName());
        assertEquals(46.25380, placesShown.get(0).getLatitude(), 1e-6);

        // Its plan action plans to it.
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_plan_to_here));
        // 300 ms of main looper time lets the screen change run before currentFragment is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof RoutePlannerFragment);
        mode.finish();
    }

    /** Starts the stop's action mode as the map screen does, taps the item and returns the screen it opens. */
    private Object action(Stop stop, int itemId) throws Exception {
        // This host ignores all callbacks; only the mode's title, its menu and the resulting
        // screen matter here.
        PlaceActionCallback callback = new PlaceActionCallback(new PlaceActionCallback.PlaceActionHost() {
            @Override public void showPlace(Place place) { }
            @Override public void onPlaceDeselected() { }
            @Override public void updatePlace(Place place, boolean commit) { }
            @Override public void refreshMap() { }
            @Override public Activity getActivity() { return main; }
        }, main.regionId, stop);
        ActionMode mode = main.getDelegate().startSupportActionMode(callback);
        assertNotNull(mode);
        // A stop's action mode carries the stop's name as its title.
        assertEquals(stop.getName(), String.valueOf(mode.getTitle()));
        Menu menu = mode.getMenu();
        // findItem also returns hidden items, so visibility is asserted before the tap.
        assertTrue(menu.findItem(itemId).isVisible());
        callback.onActionItemClicked(mode, menu.findItem(itemId));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Finished before returning, so the next call starts its own mode.
        mode.finish();
        return main.currentFragment;
    }

    /**
     * Order matters: attach needs the map view, map and style from the fragment that openMap
     * creates, and start comes last.
     */
    private StopsMapLayer openStopsLayer(LatLng target, double zoom) throws Exception {
        openMap(target, zoom);
        StopsMapLayer layer = new StopsMapLayer(main.regionId, host);
        layer.setAllStopsVisible(true);
        layer.attach(main, mapFragment.mapView, mapFragment.mapboxMap, mapFragment.style);
        layer.start();
        return layer;
    }

    /** The main screen, with the map (its fragment, as the map screens hold it) over it at a camera position. */
    private void openMap(LatLng target, double zoom) throws Exception {
        Intent next = ReturningUser.launch();
        // setup drives the activity through creation, start and resume; the looper is drained
        // afterwards so posted startup work runs.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        MapboxMapOptions options = CommonMapFragment.defaultMapOptions(main)
                .camera(new CameraPosition.Builder().target(target).zoom(zoom).build());
        mapFragment = CommonMapFragment.newInstance(main.regionId, options);
        // commitNow adds the fragment synchronously over the whole content area, so its view
        // exists for the wait below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mapFragment).commitNow();
        // Polls until the fragment has its infoWindowManager, which the host and the tap test rely
        // on.
        waitFor(mapFragment.requireView(), () -> mapFragment.infoWindowManager != null);
    }

    private static List<Feature> features(StopsMapLayer layer) {
        GeoJsonSource source = layer.stopSource;
        // stopSource is null until the layer has created it; returning an empty list lets the
        // waits keep polling instead of throwing.
        return source == null ? List.of() : source.querySourceFeatures(null);
    }

    private static TreeSet<String> stopIds(StopsMapLayer layer) {
        // A sorted set keeps failure messages stable and collapses duplicate ids.
        TreeSet<String> ids = new TreeSet<>();
        for (Feature feature : features(layer)) ids.add(feature.getStringProperty("eid"));
        return ids;
    }

    private static Feature feature(StopsMapLayer layer, String stopId) {
        for (Feature feature : features(layer)) {
            if (stopId.equals(feature.getStringProperty("eid"))) return feature;
        }
        // Fails with the held ids when the stop is absent, rather than returning null.
        throw new AssertionError(stopId + " not in " + stopIds(layer));
    }
}
