/*
 * Drives a whole planning session under Robolectric and checks the bike route's map. It starts the
 * local server, launches the main activity as a returning user and opens the planner from the
 * drawer. `choose` fills the source and then the destination through the place search activity,
 * and the plan button runs the plan. The test waits for a cycling time and taps it to open
 * `ObreNiaDetailFragment`. It then polls the Mapbox style for the "itinerary-line" source and
 * checks the line's endpoints, the camera's target and the zoom. The polling helpers `waitFor`,
 * `texts` and `row` come from `PlaceSearchJobTest`, and each step idles the main looper so that
 * posted work lands before the next read.
 */
package hu.torsalor.menetrend.ui.main.map;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.row;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.texts;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment;
import hu.torsalor.menetrend.ui.places.PlaceSearchActivity;

/**
 * The map of a planned bike route: from Móra Ferenc Múzeum to Tarjáni uszoda (places.txt of the
 * data set), the planner's cycling time opens the route's detail, whose map draws the trip-plan
 * server's route line from the one place to the other and looks at its middle.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {

    @Test
    public void bikeRouteOpensOnTheMapWithTheServersLine() throws Exception {
        // The server is started before the activity is built, so the planner and the place search
        // have it to answer from.
        localserver.LocalServer.start();
        // Makes `Geocoder.isPresent()` report false, as the long-press test in `MapJobsTest` also
        // does.
        ShadowGeocoder.setIsPresent(false);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the tasks that setup posted, so the drawer exists before it is clicked.
        ShadowLooper.idleMainLooper();

        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("directions", 0, R.string.dashboard_planner, null));
        // Advances the looper clock by 300 ms so that delayed tasks run too, and `currentFragment`
        // is then the planner.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;
        // The source must be chosen first, since each `choose` call reads the started activity
        // queued by its own click.
        choose(main, planner, R.id.planner_source_view, "mora", "Móra Ferenc Múzeum");
        choose(main, planner, R.id.planner_destination_view, "uszoda", "Tarjáni uszoda");
        planner.requireView().findViewById(R.id.planner_plan_button).performClick();
        // The result text counts as answered only when it exists and no longer shows "-". Each
        // poll looks the view up again, because the recycler view may rebind it.
        waitFor(planner.recyclerView, () -> planner.recyclerView.findViewById(R.id.bike_result_text) != null
                && !"-".equals(((TextView) planner.recyclerView.findViewById(R.id.bike_result_text)).getText().toString()));

        // The cycling time opens the bike route, on the map.
        planner.recyclerView.findViewById(R.id.bike_container).performClick();
        // Runs the navigation that the click posted before the current fragment is checked.
        ShadowLooper.idleMainLooper();
        // The message prints the fragment that did open, so a failure shows what came up instead.
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof ObreNiaDetailFragment);
        ObreNiaDetailFragment detail = (ObreNiaDetailFragment) main.currentFragment;
        View view = detail.requireView();
        // The checks are ordered so that each guards the next from a null: the map first, then its
        // style, then the source inside the style.
        waitFor(view, () -> detail.mapFragment.mapboxMap != null && detail.mapFragment.mapboxMap.getStyle() != null
                && detail.mapFragment.mapboxMap.getStyle().getSource("itinerary-line") != null);
        MapboxMap map = detail.mapFragment.mapboxMap;
        Style style = map.getStyle();

        // The route line runs from the museum to the swimming pool.
        GeoJsonSource line = style.getSourceAs("itinerary-line");
        // A null filter asks for every feature in the source, and exactly one `LineString` is
        // expected.
        List<Feature> features = line.querySourceFeatures(null);
        assertEquals(1, features.size());
        List<Point> points = ((LineString) features.get(0).geometry()).coordinates();
        // A tolerance of 0.001 degrees is about 111 m of latitude. The first point must lie at the
        // museum and the last point at the pool.
        assertEquals(46.2538, points.get(0).latitude(), 0.001);
        assertEquals(20.1533, points.get(0).longitude(), 0.001);
        assertEquals(46.2705, points.get(points.size() - 1).latitude(), 0.001);
        assertEquals(20.1329, points.get(points.size() - 1).longitude(), 0.001);

        // The camera looks at the middle of the route, close enough to show the streets.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // By now 500 ms of looper time have passed, so the camera move is expected to have
        // settled.
        LatLng target = map.getCameraPosition().target;
        // The expected target is the endpoints' midpoint: (46.2538 + 46.2705) / 2 = 46.26215 and
        // (20.1533 + 20.1329) / 2 = 20.1431. Each message prints the whole camera position.
        assertEquals(String.valueOf(map.getCameraPosition()), (46.2538 + 46.2705) / 2, target.getLatitude(), 0.001);
        assertEquals(String.valueOf(map.getCameraPosition()), (20.1533 + 20.1329) / 2, target.getLongitude(), 0.001);
        // A zoom above 12 is taken here as close enough to show streets.
        assertTrue(String.valueOf(map.getCameraPosition()), map.getCameraPosition().zoom > 12);
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        // Checks that the projection's visible bounds agree with the camera and contain its
        // target.
        assertTrue(visible.toString(), visible.contains(target));
    }

    /** Opens the place search from the planner's field, types the query and picks the row shown. */
    private static void choose(MainActivity main, RoutePlannerFragment planner, int field, String query, String row) throws Exception {
        // The click starts the place search; Robolectric only records that start and creates no
        // activity.
        planner.requireView().findViewById(field).performClick();
        // Takes the recorded intent from the activity's queue, so each call consumes exactly the
        // one its click produced.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the search activity by hand from that intent, since nothing else would create it.
        PlaceSearchActivity search = Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) search.findViewById(R.id.edit_text)).setText(query);
        // Typing runs the search, and the poll waits until the wanted row's text is listed.
        waitFor(search.recyclerView, () -> texts(search.recyclerView).contains(row));
        row(search.recyclerView, row).performClick();
        // Hands the search's result code and result intent to the main activity as the result for
        // that request intent. This is what triggers its `onActivityResult`, which fills the
        // planner field.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Lets the planner apply the returned place before the next field is chosen.
        ShadowLooper.idleMainLooper();
        assertNotNull(((TextView) planner.requireView().findViewById(field)).getText());
    }
}
