/*
 * Follows a destination chosen on the map from the route planner back to the planner. It shares
 * openSearch, row, texts and waitFor with PlaceSearchJobTest. Results travel by hand from map to
 * search to main through Robolectric's receiveResult, because activities built this way do not
 * deliver results to each other. The history is cleared after launch and then checked by reopening
 * the search. A final pass cancels the map and checks that the search stays open.
 */
package hu.torsalor.menetrend.ui.places;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.openSearch;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.row;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.texts;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import place.history.PlaceSearchHistory;

/**
 * From the planner, the destination is chosen on the map: the map opens on the region's centre,
 * the local server's geocoder names the place nearest to it in the title, OK hands it to the
 * planner, and it is offered from the history the next time. Cancelling the map leaves the search
 * open with nothing chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchJobTest {

    /** The data set's place nearest the region's map centre (46.253, 20.148 in data_config). */
    private static final String AT_CENTRE = "Szegedi Nemzeti Színház";

    @Test
    public void placeChosenOnTheMapComesBackToThePlannerAndStaysInTheHistory() throws Exception {
        localserver.LocalServer.start();
        // With the platform geocoder reported absent, the map's lookup of the camera position must
        // go to the local server.
        ShadowGeocoder.setIsPresent(false);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Cleared after launch, so places stored by earlier tests in the process cannot satisfy
        // the history check.
        PlaceSearchHistory.clear();

        MainActivity.switchToView(main, new Screen.DirectionsScreen(main.regionId, null, null, null, null), null, false);
        ShadowLooper.idleMainLooper();
        // The cast holds because the directions screen was just switched to and the looper idled.
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;

        PlaceSearchActivity search = openSearch(main, planner);
        MapSearchActivity map = openMap(search);
        // The camera settles on the centre; its lookup names the nearest place in the title.
        waitFor(map.toolbar, () -> AT_CENTRE.equals(String.valueOf(map.toolbar.getTitle())));
        // OK is enabled only once a place is named, so this checks the lookup result reached the
        // button too.
        assertTrue(map.okButton.isEnabled());

        map.okButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Passes the map's result code and intent to the search as if the map had been started for
        // a result, using the map's intent to identify the request.
        shadowOf(search).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
        // The search then forwards the chosen place to the main activity, which updates the
        // planner fragment.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
        String destination = ((TextView) planner.requireView().findViewById(R.id.planner_destination_view)).getText().toString();
        // Uses contains, so the field may show more than the place name.
        assertTrue(destination, destination.contains(AT_CENTRE));

        // Next time, the place is in the history.
        PlaceSearchActivity again = openSearch(main, planner);
        // The place is offered again without anything typed.
        waitFor(again.recyclerView, () -> texts(again.recyclerView).contains(AT_CENTRE));

        // Cancelling the map chooses nothing: the search stays open.
        MapSearchActivity cancelled = openMap(again);
        cancelled.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel finishes the map with RESULT_CANCELED and no place chosen.
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        shadowOf(again).receiveResult(cancelled.getIntent(), shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        ShadowLooper.idleMainLooper();
        // A cancelled result must not finish the search.
        assertFalse(again.isFinishing());
    }

    /** Taps the search's "Choose on the map" row and opens the map screen it starts. */
    private static MapSearchActivity openMap(PlaceSearchActivity search) throws InterruptedException {
        // Waits for the fixed "choose from map" row, which the search shows above its results.
        String choose = search.getString(R.string.choose_from_map);
        waitFor(search.recyclerView, () -> texts(search.recyclerView).contains(choose));
        row(search.recyclerView, choose).performClick();
        // Takes the intent the row's click started; a different activity fails the next assertion.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(MapSearchActivity.class.getName(), intent.getComponent().getClassName());
        // Built from that intent, so the map screen gets the extras the search passed.
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return map;
    }
}
