/*
 * Searches for a destination by name from the route planner and checks that the result returns to
 * the planner and appears in the history. The same file holds the static helpers used by the other
 * place tests. openSearch starts the search from the planner. waitFor polls while idling the
 * looper and re-laying out a view. texts collects visible text, and row finds a list row by its
 * text.
 */
package hu.torsalor.menetrend.ui.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
 * From the planner, the destination is searched by name: the local server's geocoder finds a
 * named place, the offline timetable a stop; the chosen place comes back to the planner and is
 * offered from the history the next time the search opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchJobTest {

    @Test
    public void placeFoundByNameComesBackToThePlannerAndStaysInTheHistory() throws Exception {
        localserver.LocalServer.start();
        // No platform geocoder here: the app asks its geocoder service.
        ShadowGeocoder.setIsPresent(false);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Cleared after launch so the history check below sees only this test's choice.
        PlaceSearchHistory.clear();

        MainActivity.switchToView(main, new Screen.DirectionsScreen(main.regionId, null, null, null, null), null, false);
        ShadowLooper.idleMainLooper();
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;

        PlaceSearchActivity search = openSearch(main, planner);
        ((EditText) search.findViewById(R.id.edit_text)).setText("tarjan");
        // Waits for both sources, the geocoder's place and the timetable's stop, because they
        // answer separately.
        waitFor(search.recyclerView, () -> texts(search.recyclerView).contains("Tarjáni uszoda")
                && texts(search.recyclerView).contains("Tarján"));
        // The stop with its routes, from the timetable; the place with its address, from the geocoder.
        assertTrue(texts(search.recyclerView).toString(), texts(search.recyclerView).contains("Fő fasor 1"));

        // A click on a row finishes the search at once with the place as its result.
        row(search.recyclerView, "Tarjáni uszoda").performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Delivers the search result to main, which fills in the planner's destination field.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ShadowLooper.idleMainLooper();
        String destination = ((TextView) planner.requireView().findViewById(R.id.planner_destination_view)).getText().toString();
        assertTrue(destination, destination.contains("Tarjáni uszoda"));

        // Next time, with nothing typed: my location, the map, then the history.
        PlaceSearchActivity again = openSearch(main, planner);
        // The history row appears only after the search builds its empty-query list.
        waitFor(again.recyclerView, () -> texts(again.recyclerView).contains("Tarjáni uszoda"));
        List<String> shown = texts(again.recyclerView);
        // My location's row must come before the history entry in the order of shown texts.
        assertTrue(shown.toString(), shown.indexOf(main.getString(R.string.my_location)) < shown.indexOf("Tarjáni uszoda"));
    }

    /**
     * Clicking the destination field starts the search from main. getNextStartedActivity consumes
     * that intent, so each call gets the search it just opened.
     */
    public static PlaceSearchActivity openSearch(MainActivity main, RoutePlannerFragment planner) {
        planner.requireView().findViewById(R.id.planner_destination_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceSearchActivity.class.getName(), intent.getComponent().getClassName());
        PlaceSearchActivity search = Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return search;
    }

    /**
     * Tries up to 200 times at 50 ms (about 10 s). Each round idles the looper and lays the view
     * out again, because a RecyclerView adds rows for new data only during layout. On failure the
     * message lists the texts shown.
     */
    public static void waitFor(View shown, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            layout(shown);
        }
        assertTrue(texts(shown).toString(), condition.getAsBoolean());
    }

    public static void layout(View list) {
        // A fixed 1080×1920 px size, with EXACTLY, so every call lays out the same area whatever
        // the activity's window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The texts of every TextView shown in the list. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only the view's own visibility is checked, and text is trimmed so padding in row layouts
        // does not break equality.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /**
     * Looks only at the rows currently attached, so the wanted row must be laid out, which waitFor
     * ensures.
     */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // assertNotNull on null always fails, so the test fails here with the row text in the
        // message; the return after it is never reached.
        assertNotNull("no row shows " + text, null);
        return null;
    }
}
