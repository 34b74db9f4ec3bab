/*
 * Checks the place search's notices when the geocoder gives nothing. A two-letter query shows the
 * minimum-length header. Stopping the local server makes the geocoder section show its network
 * error, while timetable stops still appear.
 */
package hu.torsalor.menetrend.ui.places;

import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.openSearch;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.texts;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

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
import localserver.LocalServer;

/**
 * What the place search says when the geocoder has nothing to give: a query too short to send,
 * and a geocoder that can't be reached, while the timetable's stops are still found.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchNoticeTest {

    @Test
    public void aShortQueryAndAnUnreachableGeocoderShowTheirNotice() throws Exception {
        LocalServer.start();
        // Forces the app to query the local server, so stopping the server makes the geocoder
        // unreachable.
        ShadowGeocoder.setIsPresent(false);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        MainActivity.switchToView(main, new Screen.DirectionsScreen(main.regionId, null, null, null, null), null, false);
        ShadowLooper.idleMainLooper();
        PlaceSearchActivity search = openSearch(main, (RoutePlannerFragment) main.currentFragment);
        EditText input = search.findViewById(R.id.edit_text);

        // Two letters: the geocoder isn't asked, the header says how many letters it takes.
        input.setText("ta");
        // The notice is the string formatted with 3, so this passes only for that minimum length.
        waitFor(search.recyclerView, () -> texts(search.recyclerView).contains(main.getString(R.string.places_minimum_length, 3)));

        // The geocoder's server is down: its section says so, and the stops are found all the same.
        LocalServer.stop();
        // The server was stopped just above; the finally block restarts it so later tests in the
        // process find it running.
        try {
            input.setText("tarjan");
            // Waits for both the error and the stop "Tarján", showing the two sources fail
            // independently.
            waitFor(search.recyclerView, () -> texts(search.recyclerView).contains(main.getString(R.string.places_network_error))
                    && texts(search.recyclerView).contains("Tarján"));
            // The geocoder's place, found in the full job test, is absent here.
            assertFalse(texts(search.recyclerView).contains("Tarjáni uszoda"));
        } finally {
            LocalServer.start();
        }
    }
}
