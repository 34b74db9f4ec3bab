/*
 * Opens the stops list from the drawer, filters it by typing an unaccented name, opens the
 * matching stop and checks its title, routes row and departures. Its static helpers are shared by
 * the other stop and trip tests: waitFor polls a condition while running the main looper, texts
 * flattens a view tree into its trimmed texts, and row finds an attached list child that shows a
 * text. All checks read attached views only, so they see what is laid out on screen.
 */
package hu.torsalor.menetrend.ui.main.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;

/** From the drawer's stops list, filtered by a name typed without accents, a stop opens on its departures. */
@RunWith(RobolectricTestRunner.class)
public class StopsJobTest {

    @Test
    public void filteredStopOpensOnItsDepartures() throws Exception {
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // The drawer's "all stops" item.
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("stops", 0, R.string.all_stops, null));
        // The list screen is shown after a delay, so 300 ms of looper time are run first.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.currentFragment instanceof StopsListFragment);
        StopsListFragment list = (StopsListFragment) main.currentFragment;

        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("dom", false);
        // Typing "dom" must match "Dóm tér", so the filter ignores accents, and it must drop "Mars
        // tér", so the list is actually narrowed.
        waitFor(list.recyclerView, () -> texts(list.recyclerView).contains("Dóm tér") && !texts(list.recyclerView).contains("Mars tér"));

        row(list.recyclerView, "Dóm tér").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof StopFragment);
        StopFragment stop = (StopFragment) main.currentFragment;
        // A headsign row shows that the departures have loaded, not only the stop's name.
        waitFor(stop.recyclerView, () -> texts(stop.recyclerView).contains("» Tarján"));

        assertEquals("Dóm tér", main.getSupportActionBar().getTitle().toString());
        List<String> shown = texts(stop.recyclerView);
        // Route 1 calls at Dóm tér both ways (to Tarján and to Vasútállomás): its name shows in the
        // routes row and on its departures; route 2 does not call there.
        assertTrue(shown.toString(), shown.contains("» Vasútállomás"));
        assertTrue(shown.toString(), shown.contains("1"));
        // texts() trims and contains() matches whole strings, so this only fails when some view
        // shows exactly "2".
        assertTrue(shown.toString(), !shown.contains("2"));
        // Each departure's pill names its route; the headsign stands beside it.
        assertTrue(shown.toString(), Collections.frequency(shown, "1") > 1 && !shown.contains("Tarján"));
    }

    /**
     * Checks the condition, then sleeps 50 ms and idles at most 100 times, about 5 seconds; the
     * last check asserts with the view's texts as the message, so a timeout shows what was on
     * screen.
     */
    public static void waitFor(View shown, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(texts(shown).toString(), condition.getAsBoolean());
    }

    /** The texts of every TextView shown in the list. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Texts are trimmed so padding spaces in labels do not break exact matches.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString().trim());
        // Recursion is depth-first in child order, so the list keeps the on-screen order of texts,
        // which the trip test's ordering check relies on.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    public static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // Asserting null as not-null always fails, so the test stops with the list's texts and the
        // null return is never reached.
        assertNotNull("no row shows " + text + " in " + texts(list), null);
        return null;
    }
}
