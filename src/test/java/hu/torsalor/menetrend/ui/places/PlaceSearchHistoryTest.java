/*
 * Exercises the process-wide place search history directly, with no screens. It covers ordering,
 * merging of nearby places with the same name, skipping of the special entries, the 20-entry cap
 * and clearing.
 */
package hu.torsalor.menetrend.ui.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.geo.model.SimplePlace;
import app.places.PlaceConstants;
import app.places.PlaceDefaults;
import place.history.PlaceSearchHistory;
import transit.model.Place;

/** The place search history: newest first, one entry per place, at most 20, emptied by clearing. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchHistoryTest {

    @Test
    public void newestFirstWithoutDuplicatesUpToTwentyAndClearing() {
        // A shared instance: clear first so places left by the UI tests do not change the counts.
        PlaceSearchHistory history = PlaceSearchHistory.instance;
        PlaceSearchHistory.clear();

        Place dom = new SimplePlace(46.24890, 20.14950, "Dóm tér", "Oskola utca");
        Place plaza = new SimplePlace(46.26400, 20.13900, "Plaza", null);
        history.addToHistory(dom);
        history.addToHistory(plaza);
        // The same place chosen again (a metre away) moves to the front instead of standing twice.
        history.addToHistory(new SimplePlace(46.24891, 20.14950, "Dóm tér", "Oskola utca"));
        assertEquals(List.of("Dóm tér", "Plaza"), names(history.getPlaces()));
        // The same name far away is another place.
        history.addToHistory(new SimplePlace(47.49800, 19.04000, "Dóm tér", null));
        assertEquals(3, history.getPlaces().size());
        // My location and the map picker are never kept.
        history.addToHistory(PlaceDefaults.MY_LOCATION);
        history.addToHistory(PlaceConstants.CHOOSE_FROM_MAP);
        assertEquals(3, history.getPlaces().size());

        // Adds 25 places about a kilometre apart, making 28 entries; only the newest 20 remain,
        // with "Place 24" first.
        for (int i = 0; i < 25; i++) history.addToHistory(new SimplePlace(46.2 + i * 0.01, 20.1, "Place " + i, null));
        assertEquals(20, history.getPlaces().size());
        assertEquals("Place 24", history.getPlaces().get(0).getName());

        PlaceSearchHistory.clear();
        assertTrue(history.getPlaces().isEmpty());
    }

    /**
     * Reduces the places to names so the order can be compared as a plain list.
     */
    private static List<String> names(List<Place> places) {
        List<String> out = new ArrayList<>();
        for (Place p : places) out.add(p.getName());
        return out;
    }
}
