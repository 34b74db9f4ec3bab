/*
 * Checks that a stop shows realtime departures from the local test server, that the drawer's
 * offline switch swaps them for timetable departures, and that a direct nearby-arrivals request
 * still answers when its window starts past the forward time. The test drives the UI through the
 * stops list helpers in StopsJobTest and then calls the region's API client directly with its own
 * callback. The offline switch is global state shared with later tests, so it is turned back
 * before the direct request.
 */
package hu.torsalor.menetrend.ui.main.stops;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import app.widget.RegionApi;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import ids.StopId;
import requests.NearbyArrivalsRequest;
import responses.ArrivalsResponse;
import transit.api.TripLeg;
import transit.api2.ResultCallback;
import transit.api2.TimeFilter;
import transit.model.Stop;

/**
 * A stop's departures come from the region's realtime API (the local server) where the region has
 * it: tram 1's vehicles run two minutes late (delays.txt of the data set), and its next trip at
 * Dóm tér shows that delay on the stop screen; with realtime data switched off the stop shows the
 * timetable.
 */
@RunWith(RobolectricTestRunner.class)
public class StopRealtimeJobTest {

    @Test
    public void stopShowsTheServersRealtimeDepartures() throws Exception {
        // The server must be running before the activity starts, because the stop screen asks it
        // for departures.
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // The drawer entry is built directly with the "stops" id instead of being searched for in
        // the menu adapter.
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("stops", 0, R.string.all_stops, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StopsListFragment list = (StopsListFragment) main.currentFragment;
        StopsJobTest.waitFor(list.recyclerView, () -> StopsJobTest.texts(list.recyclerView).contains("Dóm tér"));

        StopsJobTest.row(list.recyclerView, "Dóm tér").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof StopFragment);
        StopFragment stop = (StopFragment) main.currentFragment;

        // Builds the localized "2 minutes late" text for a quantity of 2, which the realtime delay
        // of tram 1 should produce.
        String late = main.getResources().getQuantityString(R.plurals.stop_dep_delay_late, 2, 2);
        StopsJobTest.waitFor(stop.recyclerView, () -> StopsJobTest.texts(stop.recyclerView).contains(late));
        List<String> shown = StopsJobTest.texts(stop.recyclerView);
        assertTrue(shown.toString(), shown.contains("» Tarján"));
        // Captured while realtime data is on, because the direct request below is checked against
        // this departure's time.
        TripLeg last = stop.departures.get(stop.departures.size() - 1);

        // Realtime versus timetable: the drawer's offline switch turns realtime data off, and the
        // stop shows the timetable's departures, without delays.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, false), true);
        StopsJobTest.waitFor(stop.recyclerView, () -> !StopsJobTest.texts(stop.recyclerView).contains(late)
                && StopsJobTest.texts(stop.recyclerView).contains("» Tarján"));
        // Every shown text must be free of a delay suffix, which assumes the delay strings in the
        // test locale end with "late".
        for (String text : StopsJobTest.texts(stop.recyclerView)) assertFalse(text, text.endsWith("late"));
        // Back online: the region APIs outlive the test, and the tests after it expect realtime data.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, true), false);

        // A window whose first departure lies past its forward time (the list's last, not yet
        // running departure, half a minute ahead, with a one-second forward time) still answers
        // with that departure.
        TimeFilter window = new TimeFilter((int) last.getTravelTime() - 30, 1, 5, 0, 1, true);
        // The request covers every stop the fragment shows, not only the stop that was tapped.
        List<StopId> stopIds = new ArrayList<>();
        for (Stop each : stop.stops) stopIds.add(each.getId());
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();
        // The request goes through the same API client the region uses, with the filter built
        // above; the result arrives on the callback.
        RegionApi.getForRegion(stop.args.regionId).apiClient.enqueue(
                new NearbyArrivalsRequest(stopIds, null, window, true),
                new ResultCallback<NearbyArrivalsRequest, ArrivalsResponse>() {
                    @Override
                    public void onSuccess(NearbyArrivalsRequest request, ArrivalsResponse response) {
                        answer.set(response);
                    }

                    @Override
                    public void onFailed(NearbyArrivalsRequest request, int errorCode) {
                        // The error code is stored as an Integer, so the assertion below reports
                        // it through String.valueOf if the call fails.
                        answer.set(errorCode);
                    }

                    @Override
                    public void onStarted(NearbyArrivalsRequest request) {
                        // Only onStarted sets the flag the polling loop waits on.
                        finished.set(true);
                    }
                }, null);
        // Polls at most 100 times with 100 ms sleeps, about 10 seconds, idling the main looper
        // after each sleep so posted callbacks run.
        for (int i = 0; i < 100 && !finished.get(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof ArrivalsResponse);
        List<Long> times = new ArrayList<>();
        for (TripLeg leg : ((ArrivalsResponse) answer.get()).legs) times.add(leg.getTimestamp());
        // Leg timestamps are compared with the last departure's travel time, so both are read as
        // values on the same time scale.
        assertTrue(times.toString(), times.contains(last.getTravelTime()));
    }
}
