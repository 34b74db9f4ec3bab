/*
 * Covers the trip screen reached from a stop's departure: with realtime data it shows the server's
 * predicted times and the agency dialog, with offline mode the scheduled times, and for a vehicle
 * the server reports it shows the model and plate. The first two tests share
 * openTarjanDepartureAtDomTer, which uses the list helpers from StopsJobTest. The vehicle test
 * reads the server's vehicle list over HTTP, pulls ids out of the JSON text with a regular
 * expression and opens the trip screen directly. Offline mode is shared state, so the test that
 * turns it on turns it off again.
 */
package hu.torsalor.menetrend.ui.main.trip;

import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.waitFor;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.texts;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import ids.RouteId;
import ids.TripId;

/**
 * Tapping a departure on a stop's screen opens its trip: tram 1 to Tarján calls at the data set's
 stops of line 1, its vehicles run two minutes late (delays.txt), so Dóm tér (3 minutes after the 15-minutely start) shows the time the local server predicts, 5
 * minutes past a quarter; the agency row opens the agency's dialog. Back on the stop, its own
 * title and colour come back.
 */
@RunWith(RobolectricTestRunner.class)
// A phone tall enough for the trip's header and its stops on one screen, as the start host's.
@Config(qualifiers = "w360dp-h1000dp")
public class TripJobTest {

    @Test
    public void departureOpensItsTripWithTheServersTimes() throws Exception {
        // The local server must be up before the activity starts, since the stop and trip screens
        // read departures and predictions from it.
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        TripFragment trip = openTarjanDepartureAtDomTer(main);

        // Waiting for a later stop shows that the trip's stop list has loaded before the view is
        // scrolled.
        waitFor(trip.recyclerView, () -> texts(trip.recyclerView).contains("Klinikák"));
        // Once the trip has left, the screen scrolls to its current stop: the user scrolls back up.
        trip.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The header text only matches once the scroll to the top has been laid out.
        waitFor(trip.recyclerView, () -> texts(trip.recyclerView).contains("Vasútállomás - Tarján"));
        List<String> shown = texts(trip.recyclerView);
        // The rows on screen: line 1's first four stops, in order, under the trip's description.
        assertTrue(shown.toString(), shown.contains("Vasútállomás - Tarján"));
        // The list of shown texts must hold these names in this order, though other texts may come
        // between them.
        String[] stops = {"Vasútállomás", "Dóm tér", "Széchenyi tér", "Klinikák"};
        int last = -1;
        for (String name : stops) {
            // Searches only after the previous match, for example with last = 3 the search starts
            // at index 4; if the name is missing, indexOf gives -1, at equals last and the
            // assertion fails. The header's "Vasútállomás - Tarján" is a different whole string,
            // so it does not count as the first stop.
            int at = shown.subList(last + 1, shown.size()).indexOf(name) + last + 1;
            assertTrue(name + " in " + shown, at > last);
            last = at;
        }

        // The Dóm tér row: scheduled a quarter-hour start + 3 minutes, predicted 2 minutes later.
        View domRow = row(trip.recyclerView, "Dóm tér");
        // The first h:mm or hh:mm found in the row's joined texts is taken as its shown time.
        Matcher time = Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(String.join(" ", texts(domRow)));
        assertTrue(texts(domRow).toString(), time.find());
        // Scheduled at a quarter plus 3 minutes and predicted 2 minutes later, the minute leaves 5
        // when divided by 15; for example 05:18 becomes 05:20, and 20 % 15 = 5.
        assertEquals(texts(domRow).toString(), 5, Integer.parseInt(time.group(2)) % 15);

        // The agency row is found by its fully formatted text, built from the same format string
        // with the agency's name.
        String agencyLine = main.getString(R.string.trip_header_agency_fmt, "Szegedi Közlekedési Társaság");
        row(trip.recyclerView, agencyLine).findViewById(R.id.agency_info).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is shown from the trip fragment's child fragment manager under this tag.
        Fragment dialog = trip.getChildFragmentManager().findFragmentByTag("agency_info_dialog");
        assertTrue(String.valueOf(dialog), dialog instanceof AgencyInfoDialogFragment);
        assertEquals("Szegedi Közlekedési Társaság",
                ((AgencyInfoDialogFragment) dialog).agencyNameView.getText().toString());

        // Back on the stop: its own title, in the app's colour again rather than the trip's.
        ((AgencyInfoDialogFragment) dialog).dismiss();
        // Going back must restore both the stop's title and the app's toolbar colour, which the
        // trip screen had replaced.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof StopFragment);
        assertEquals("Dóm tér", String.valueOf(main.toolbar.getTitle()));
        // The toolbar background is cast to ColorDrawable, so this check needs a plain colour
        // background.
        assertEquals(main.getColor(R.color.flavorColorPrimary), ((ColorDrawable) main.toolbar.getBackground()).getColor());
    }

    /**
     * Realtime versus scheduled: with the drawer's offline switch on, the departure's trip comes
     * from the timetable, so Dóm tér shows its scheduled time, 3 minutes past a quarter.
     */
    @Test
    public void offlineTripShowsTheScheduledTimes() throws Exception {
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Offline mode is turned on before the stop is opened, so the whole path uses timetable
        // data.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, false), true);
        ShadowLooper.idleMainLooper();

        TripFragment trip = openTarjanDepartureAtDomTer(main);

        waitFor(trip.recyclerView, () -> texts(trip.recyclerView).contains("Dóm tér"));
        View domRow = row(trip.recyclerView, "Dóm tér");
        Matcher time = Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(String.join(" ", texts(domRow)));
        assertTrue(texts(domRow).toString(), time.find());
        // The scheduled time is a quarter plus 3 minutes, for example 05:18, and 18 % 15 = 3.
        assertEquals(texts(domRow).toString(), 3, Integer.parseInt(time.group(2)) % 15);
        // Back online: the region APIs outlive the test, and the tests after it expect realtime data.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, true), false);
    }

    /**
     * A vehicle out on the road (vehicles.txt gives the server's vehicles a model and a plate):
     * its trip's header names them, the plate as the app writes it ("ABC-123").
     */
    @Test
    public void vehicleTripShowsItsModelAndPlate() throws Exception {
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        String answer;
        // The base address can be set through the local.server system property; the query asks for
        // the region's vehicles.
        try (InputStream in = new URL(System.getProperty("local.server", "http://127.0.0.1:8765") + "/transit/"
                + main.regionId + "/vehicles-for-location.json?key=test&version=3").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The test is skipped, not failed, when the server reports no vehicle.
        Assume.assumeTrue("no vehicle is out now", answer.contains("\"vehicleId\""));
        // Groups 1 and 2 take the route and trip ids after their "szeged_" prefix, group 3 the
        // service date, group 4 the model, and groups 5 and 6 the three letters and three digits
        // of the plate; the pattern needs these keys in this order in the JSON text.
        Matcher vehicle = Pattern.compile("\"routeId\":\"szeged_([^\"]+)\".*?\"tripId\":\"szeged_([^\"]+)\",\"serviceDate\":\"(\\d+)\","
                + "\"model\":\"([^\"]+)\",\"licensePlate\":\"([A-Z]{3})(\\d{3})\"").matcher(answer);
        assertTrue(answer, vehicle.find());

        // Opens the trip screen straight from the parsed ids, passing "szeged" separately from
        // each id's remaining part.
        main.showScreen(Screen.TripDetailScreen.createForTrip(main.regionId, new RouteId("szeged", vehicle.group(1)),
                new TripId("szeged", vehicle.group(2), vehicle.group(3))), null, false);
        ShadowLooper.idleMainLooper();
        TripFragment trip = (TripFragment) main.currentFragment;
        // The plate is rebuilt with a hyphen between its letters and digits, so "ABC123" gives
        // "ABC-123" after the model and " - ".
        String header = vehicle.group(4) + " - " + vehicle.group(5) + "-" + vehicle.group(6);
        waitFor(trip.recyclerView, () -> texts(trip.recyclerView).contains(header));
    }

    /** The drawer's stops list, Dóm tér, then its next departure towards Tarján: that trip's screen. */
    static TripFragment openTarjanDepartureAtDomTer(MainActivity main) throws InterruptedException {
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("stops", 0, R.string.all_stops, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StopsListFragment list = (StopsListFragment) main.currentFragment;
        waitFor(list.recyclerView, () -> texts(list.recyclerView).contains("Dóm tér"));
        row(list.recyclerView, "Dóm tér").performClick();
        ShadowLooper.idleMainLooper();
        StopFragment stop = (StopFragment) main.currentFragment;
        waitFor(stop.recyclerView, () -> texts(stop.recyclerView).contains("» Tarján"));
        // The first attached row showing "» Tarján" is the tapped departure, which is the next one
        // in list order.
        row(stop.recyclerView, "» Tarján").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(main.currentFragment), main.currentFragment instanceof TripFragment);
        return (TripFragment) main.currentFragment;
    }
}
