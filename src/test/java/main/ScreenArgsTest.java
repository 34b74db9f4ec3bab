/*
 * Builds one screen of each kind, sends each through ScreenArgsKt.screenToBundle and straight back
 * through screenFromBundle, and compares the result with the input. It also takes an encoded
 * schedule screen, removes its route_ids key and checks that decoding throws rather than
 * rebuilding a schedule with no routes. assertEquals relies on Screen's equals. The schedule
 * screen holds an int array, so its check passes only if that equals compares array contents
 * rather than array identity.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import hu.torsalor.menetrend.ui.main.Screen;

import ids.RouteId;
import ids.StopId;
import ids.TripId;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen goes into a Bundle when MainActivity saves or opens it, and must come back equal. */
@RunWith(RobolectricTestRunner.class)
public class ScreenArgsTest {

    /**
     * Encodes and decodes in one step, so a field the encoder drops or the decoder misreads shows
     * up as an equals failure.
     */
    private static Screen roundTrip(Screen screen) {
        return ScreenArgsKt.screenFromBundle(ScreenArgsKt.screenToBundle(screen));
    }

    @Test
    public void screensComeBackFromTheirBundle() {
        Screen favorites = new Screen.FavoritesScreen("szeged", 4L, "Work");
        // Mixes nulls and set values in the optional slots, so the round trip has to keep an
        // absent value absent and not turn it into a default such as 0.
        Screen schedule = new Screen.ScheduleDetailScreen("szeged", new int[] {5, 7}, null, 12, 1, 1_700_000_000_000L, true, null);
        Screen trip = new Screen.TripDetailScreen("szeged", new RouteId("1", "r7"), new TripId("1", "t3", "20261213"),
                new StopId("1", "s2"), null, null, 1_700_000_000_000L);
        // Built through the createOverview factory, so whatever fields that factory fills in are
        // what the round trip must keep.
        Screen map = Screen.MapScreen.createOverview("szeged", Arrays.asList(new StopId("1", "s1"), new StopId("1", "s2")));

        assertEquals(favorites, roundTrip(favorites));
        assertEquals(schedule, roundTrip(schedule));
        assertEquals(trip, roundTrip(trip));
        assertEquals(map, roundTrip(map));
    }

    @Test
    public void aScheduleWithoutRoutesIsRejected() {
        Bundle bundle = ScreenArgsKt.screenToBundle(new Screen.ScheduleDetailScreen("szeged", new int[] {5}, null, null, null, null, null, null));
        // Encoding first and only then deleting the key leaves every other key valid, so the
        // IllegalArgumentException can come only from the missing route_ids.
        bundle.remove("route_ids");
        assertThrows(IllegalArgumentException.class, () -> ScreenArgsKt.screenFromBundle(bundle));
    }
}
