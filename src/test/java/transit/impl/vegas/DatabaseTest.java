/*
 * Builds main.db from the files under stubs/data/transit into a per-test temporary folder and
 * loads it through the native library to get a handle. It wraps that handle in Database, then
 * checks the stop count, an accent-free name search and one hour of departures at the stop it
 * found. The departures must all belong to that stop, fall inside the window and come in time
 * order.
 */
package transit.impl.vegas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import database.DatabaseOptions;
import transit.api2.IdentityNameMapper;
import transit.impl.vegas.model.NativeStopTime;
import transit.impl.vegas.model.holders.StopDepartureHolder;
import transit.model.Stop;
import vegasengine.MainDbBuilder;

/** The offline timetable: a region package's main.db opened the way the app opens it, then read through Database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Database open() throws Exception {
        File file = new File(tmp.getRoot(), "main.db");
        // The source path is relative, so the test must run with the project root as its working
        // directory.
        MainDbBuilder.build(new File("stubs/data/transit"), file);
        long handle = Native.INSTANCE.loadDatabaseImpl(file.getAbsolutePath(), null, "szeged");
        return new Database(handle, new DatabaseOptions("szeged", new IdentityNameMapper()));
    }

    @Test
    public void findsAStopWithoutAccentsAndListsItsNextDepartures() throws Exception {
        Database db = open();
        // Ten is the number of stops in the source data; changing those files changes this number.
        assertEquals(10, db.getStopsCount());

        // The query dom lacks the accent of Dóm, and the assertion needs Dóm tér both matched and
        // ranked first.
        List<Stop> found = db.searchStops("dom", true);
        assertEquals("Dóm tér", found.get(0).getName());
        int stop = found.get(0).getNativeId();

        // Monday 14 December 2026, 08:00 in Szeged: workday service, every 15 minutes.
        int base = (int) LocalDateTime.of(2026, 12, 14, 8, 0).atZone(ZoneId.of("Europe/Budapest")).toEpochSecond();
        // The 3600-second window starting at base is the same bound the loop below checks against.
        StopDepartureHolder holder = db.getDepartures(new int[] {stop}, new int[0], base, 3600, 10, 0, 0, false, false);

        assertTrue(holder.departures.length > 0);
        // Starting previous at base means the first comparison also asserts that nothing departs
        // before the requested time.
        long previous = base;
        for (NativeStopTime departure : holder.departures) {
            assertEquals(stop, departure.getStop().getNativeId());
            // Non-decreasing rather than strictly increasing, so two departures at the same second
            // both pass.
            assertTrue(departure.departureTime >= previous);
            // Inclusive bound: a departure at exactly 09:00, base plus 3600, is accepted.
            assertTrue(departure.departureTime <= base + 3600);
            previous = departure.departureTime;
        }
    }
}
