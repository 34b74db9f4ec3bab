/*
 * Tests `StationOverlay` on its own, without the map screen. A bare `CommonMapFragment` is built
 * with its camera at `DOM_TER`, zoom 14, and added over the main activity's content. The overlay
 * is attached to that fragment's map view, map and style, then started, and stopped at the end.
 * Its host is an anonymous `BikeRentalHost` that ignores every call except `showRoute`, which it
 * records in `stationsShown`, and it hands out the fragment's info window manager. The helpers
 * read features from `layer.stationSource` and map each one to a `NativeStation` through its "di"
 * index into `lazyStations`.
 */
package hu.torsalor.menetrend.ui.main.map;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.map.layers.BikeRentalMapLayer;
import app.map.layers.GeoBounds;
import app.map.layers.StationOverlay;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import mapinfo.InfoWindowManager;
import transit.api.StopGroup;
import transit.api.Trip;
import transit.api.TripInfo;
import transit.impl.vegas.model.NativeStation;
import transit.model.Stop;

/**
 * The map's station layer over the Mapbox GL stand-in, on the data set's stations
 * (stubs/data/transit/stations.txt): the stations in view below zoom 15, none from 15, and a tap
 * on a station to its window and from the window to the station's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class MapStationsLayerTest {

    /**
     * The same Dóm tér point that `MapJobTest2` uses.
     */
    private static final LatLng DOM_TER = new LatLng(46.24890, 20.14950);

    /**
     * Assigned inside the test. The host reads it only when called, so nothing may ask the host
     * for its data source before the fragment exists.
     */
    private CommonMapFragment mapFragment;
    /**
     * Every station passed to `showRoute`, in call order; the test expects exactly one.
     */
    private final List<StopGroup> stationsShown = new ArrayList<>();

    /**
     * Only `showRoute` and `getDataSource` do anything; the other callbacks are accepted and
     * ignored.
     */
    private final BikeRentalMapLayer.BikeRentalHost host = new BikeRentalMapLayer.BikeRentalHost() {
        @Override public void setLoading(boolean isLoading) { }
        @Override public void setSelection(Trip trip) { }
        @Override public void showStop(Stop stop) { }
        @Override public void showDeparture(TripInfo tripInfo) { }
        @Override public void showRoute(StopGroup stopGroup) { stationsShown.add(stopGroup); }
        // Returns the fragment's current info window manager, which is null until the fragment's
        // map is ready.
        @Override public InfoWindowManager getDataSource() { return mapFragment.infoWindowManager; }
    };

    @Test
    public void theLayerHoldsTheStationsInViewBelowZoom15AndATapShowsTheStationsActions() throws Exception {
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Starts from the app's default options and overrides only the initial camera.
        MapboxMapOptions options = CommonMapFragment.defaultMapOptions(main)
                .camera(new CameraPosition.Builder().target(DOM_TER).zoom(14).build());
        mapFragment = CommonMapFragment.newInstance(main.regionId, options);
        // `commitNow` attaches the fragment synchronously, so `requireView()` works on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mapFragment).commitNow();
        // The info window manager is set once the map is ready, after which `mapboxMap`, `mapView`
        // and `style` are read.
        waitFor(mapFragment.requireView(), () -> mapFragment.infoWindowManager != null);
        MapboxMap map = mapFragment.mapboxMap;

        StationOverlay layer = new StationOverlay(main.regionId, host);
        // The layer is made visible before it is attached and started.
        layer.setVisible(true);
        layer.attach(main, mapFragment.mapView, map, mapFragment.style);
        layer.start();

        // Around Dóm tér at zoom 14: the railway station and Széchenyi tér, each station in view
        // and none beyond the area the layer renders.
        waitFor(mapFragment.requireView(), () -> names(layer).size() == 2);
        // The `TreeSet` order is alphabetical, so "Széchenyi tér" comes before "Vasútállomás".
        assertEquals("[Széchenyi tér, Vasútállomás]", names(layer).toString());
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        // The rendered area is derived from the visible bounds.
        GeoBounds rendered = GeoBounds.fromLatLngBounds(visible, 1.75, 0.01);
        for (NativeStation station : layer.lazyStations.getValue()) {
            boolean held = names(layer).contains(station.getName());
            // A station inside the visible bounds must be held.
            if (visible.contains(new LatLng(station.getLatitude(), station.getLongitude()))) assertTrue(station.getName(), held);
            // A station outside the rendered area must not be held. Stations between the two areas
            // may go either way.
            if (!rendered.contains(station.getLatitude(), station.getLongitude())) assertFalse(station.getName(), held);
        }

        // A tap on the railway station opens its window, and a tap on the window its actions.
        Feature railway = null;
        // Finds the railway station's feature by mapping each feature back to its station's name.
        for (Feature feature : features(layer)) {
            if ("Vasútállomás".equals(station(layer, feature).getName())) railway = feature;
        }
        // `onFeatureClick` returns true when the layer opens the station's window.
        assertTrue(layer.onFeatureClick(railway));
        // The window's name field shows which station the window is for.
        TextView name = mapFragment.infoWindowManager.getHolder().getView().findViewById(R.id.name);
        assertEquals("Vasútállomás", name.getText().toString());
        Point at = (Point) railway.geometry();
        // A second tap at the same point goes to the open window, which passes the station to the
        // host's `showRoute`.
        assertTrue(mapFragment.onMapClick(new LatLng(at.latitude(), at.longitude())));
        assertEquals(1, stationsShown.size());
        assertEquals("Vasútállomás", stationsShown.get(0).getName());

        // From zoom 15 the stops layer takes over: the layer holds no stations.
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Polls until the station source is empty after the zoom change.
        waitFor(mapFragment.requireView(), () -> features(layer).isEmpty());
        layer.stop();
    }

    private static List<Feature> features(StationOverlay layer) {
        // The source is null until the layer creates it, so this gives an empty list and not null.
        return layer.stationSource == null ? List.of() : layer.stationSource.querySourceFeatures(null);
    }

    private static NativeStation station(StationOverlay layer, Feature feature) {
        // "di" is a number property used as an index into the station array; for example, a
        // feature with di 1 maps to `lazyStations.getValue()[1]`.
        return layer.lazyStations.getValue()[feature.getNumberProperty("di").intValue()];
    }

    private static TreeSet<String> names(StationOverlay layer) {
        TreeSet<String> names = new TreeSet<>();
        // Names are collected into a `TreeSet`, so duplicates collapse and the result is sorted.
        for (Feature feature : features(layer)) names.add(station(layer, feature).getName());
        return names;
    }
}
