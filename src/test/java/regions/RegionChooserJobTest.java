/*
 * Drives a real MainActivity under Robolectric: it opens the drawer's region chooser, clicks its
 * rows by their title text, and checks the intents that Robolectric records instead of starting.
 * Work that a click posts to the main thread runs only when the test idles the main looper, so an
 * idle follows each step that is checked. The download runs on other threads, so the test polls
 * for it. ContentManager.INSTANCE and ConfigStore.dataConfigCache keep their state across tests,
 * which is why the finally block restores them. The helpers look up the drawer item, the dialog
 * and its rows afresh on every call.
 */
package regions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.config.ConfigStore;
import app.drawer.MainMenuItem;
import app.packages.PackageSelector;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;
import hu.torsalor.menetrend.updates.UpdateService;

/**
 * The drawer's region chooser: a region whose timetable isn't installed opens the updates screen on
 * its package; once downloaded, choosing it switches the app to it; a region served by another app
 * sends the user to that app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionChooserJobTest {

    @Test
    public void downloadThenSwitchAndAnotherAppsRegion() throws Exception {
        localserver.LocalServer.start();
        // setup() takes the activity through create, start and resume. The idle that follows then
        // runs whatever those steps posted, before the start region is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().get();
        ShadowLooper.idleMainLooper();
        // The start region must be Szeged; otherwise the later checks that Budapest took over
        // would prove nothing.
        assertEquals("szeged", main.regionId);

        RegionChooserDialog chooser = open(main);
        // The titles are read in the dialog's child order, so this also fixes the order of the
        // rows, not just which rows are present.
        assertEquals(List.of("Szeged", "Budapest"), titles(chooser));

        // Budapest's timetable isn't installed: the updates screen opens on its package.
        row(chooser, "Budapest").performClick();
        // The click only records an intent for UpdateActivity. The package to highlight travels in
        // it as a parcelable extra and must name Budapest's main.db.
        Intent updates = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), updates.getComponent().getClassName());
        PackageSelector highlighted = updates.getParcelableExtra("highlighted_package");
        assertEquals("budapest", highlighted.regionId);
        assertEquals("databases/main.db", highlighted.relativePath);

        // Its row's download button, as the updates screen calls it; the update service downloads it.
        ContentManager.INSTANCE.installOrUpdatePackages(List.of(highlighted));
        // installOrUpdatePackages only asks for UpdateService through an intent. The next line
        // builds the service from that recorded intent and starts it by hand with flags 0 and
        // start id 1.
        Intent service = shadowOf(App.getInstance()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // Polls at most 200 times with a 50 ms sleep each, about 10 seconds in all. Each round
        // idles the main looper so that results posted back to it can run. The assertion after the
        // loop turns a timeout into a failure.
        for (int i = 0; i < 200 && !ContentManager.INSTANCE.isPackageInstalled("budapest", "databases/main.db"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ContentManager.INSTANCE.isPackageInstalled("budapest", "databases/main.db"));

        // Now installed: choosing it switches the app, its drawer and root screen to Budapest.
        row(chooser, "Budapest").performClick();
        // Lets whatever the second click posted to the main thread run before the region, the
        // drawer and the title are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("budapest", App.getInstance().getCurrentRegionId());
        assertEquals("budapest", main.regionId);
        // The drawer's regions item carries the current region's name as its title, so the switch
        // has to update the drawer as well as the app.
        assertEquals("Budapest", ((MainMenuItem.RegionChooser) item(main, "regions")).title);
        // The action bar shows the favorites title, which confirms that the switch put the
        // activity back on its root screen.
        assertEquals(main.getString(R.string.favorites), String.valueOf(main.getSupportActionBar().getTitle()));

        // A configuration update brings a region that another app serves: its row opens the app's
        // store page (no store app here, so the page in the browser).
        JSONObject config = new JSONObject(new String(main.getResources().openRawResource(R.raw.data_config).readAllBytes(), StandardCharsets.UTF_8));
        // The appended region has an app block with a package name and the play store. Its row is
        // expected to carry app_name in English rather than the region's name, as the title check
        // below shows.
        config.getJSONArray("regions").put(new JSONObject("{\"id\":\"pecs\",\"name\":{\"hu\":\"Pécs\",\"en\":\"Pécs\"},\"source\":\"elmebex\","
                + "\"icon_type\":\"default\",\"icon_color\":\"#43a047\",\"visibility\":\"public\",\"app\":{\"package_name\":"
                + "\"org.example.pecs\",\"app_name\":{\"hu\":\"Pécs menetrend\",\"en\":\"Pécs timetable\"},\"stores\":[\"play\"]}}"));
        // save takes the configuration as Base64 text. Clearing cachedValue next makes the
        // following read load the saved file instead of the copy already held in memory.
        ConfigStore.dataConfigCache.save(Base64.getEncoder().encodeToString(config.toString().getBytes(StandardCharsets.UTF_8)));
        ConfigStore.dataConfigCache.cachedValue = null;
        // Everything after the cache was changed runs inside try, so a failed assertion still
        // reaches finally and undoes both the configuration and the download.
        try {
            // Reopened so that the dialog builds its rows from the updated configuration.
            chooser = open(main);
            assertEquals(List.of("Szeged", "Budapest", "Pécs timetable"), titles(chooser));
            row(chooser, "Pécs timetable").performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The id query parameter is the package_name given in the appended region.
            assertEquals("https://play.google.com/store/apps/details?id=org.example.pecs", store.getDataString());
        } finally {
            // The configuration and the repository outlive the test: back to the bundled one and Szeged alone.
            ConfigStore.dataConfigCache.file.delete();
            ConfigStore.dataConfigCache.cachedValue = null;
            ContentManager.INSTANCE.removePackages(List.of(highlighted));
        }
    }

    /**
     * Calls the drawer's click handler directly rather than clicking a view. The idle then lets
     * the dialog fragment's transaction commit, so it can be found by its tag.
     */
    private static RegionChooserDialog open(MainActivity main) {
        main.mainDrawer.onItemClicked(item(main, "regions"));
        ShadowLooper.idleMainLooper();
        return (RegionChooserDialog) main.getSupportFragmentManager().findFragmentByTag("dialog_regions");
    }

    /**
     * Linear search of the drawer adapter by item id; a missing id fails the test with its name
     * instead of returning null.
     */
    private static MainMenuItem item(MainActivity main, String id) {
        for (int i = 0; i < main.mainDrawer.menuAdapter.getItemCount(); i++) {
            MainMenuItem item = main.mainDrawer.menuAdapter.getCollection().get(i);
            if (item.id.equals(id)) return item;
        }
        throw new AssertionError("no drawer item " + id);
    }

    private static List<String> titles(RegionChooserDialog chooser) {
        List<String> titles = new ArrayList<>();
        ViewGroup rows = chooser.getBinding().contentLayout;
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the first row whose title matches exactly, so two rows with equal titles can't be
     * told apart. With no match, the error lists the titles that were shown.
     */
    private static View row(RegionChooserDialog chooser, String title) {
        ViewGroup rows = chooser.getBinding().contentLayout;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) return rows.getChildAt(i);
        }
        throw new AssertionError("no region " + title + " in " + titles(chooser));
    }
}
