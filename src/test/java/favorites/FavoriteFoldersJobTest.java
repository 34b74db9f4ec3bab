/*
 * Plays the user's part on the favourites screen under Robolectric. The root folder is filled
 * straight through the store before MainActivity is built, then each step taps views, idles the
 * main looper and waits on the list with StopsJobTest.waitFor. Input and choice dialogs are taken
 * from ShadowDialog's latest dialog. The file manager is simulated by registering resolve infos
 * and feeding results back through the activity's shadow. The @After method resets the shared
 * store registry so each test starts with no favourites.
 */
package favorites;

import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.waitFor;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.favorite.FavoriteFactory;
import app.favorite.FavoriteFolder;
import app.favorites3.FavoriteStore2;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.recycler.binders.favorites.BaseViewHolder;
import hu.torsalor.menetrend.ui.main.MainActivity;
import regions.ColorPickerDialog;
import regions.FavoriteSettingsFragment;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeStop;

/**
 * The favourites screen's edit mode and settings, as the user works them: a new folder, a stop
 * moved into it, the folder renamed and coloured, the folder opened with the stop's departures,
 * relative times switched on in the settings pane; the favourites exported to a zip from the
 * settings pane and imported back into an emptied list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFoldersJobTest {

    /** The favourites store is process-wide: the next test starts with none. */
    @After
    public void forgetFavorites() {
        // Directories are deleted while the stores are still reachable through the map, then the
        // map is cleared.
        synchronized (FavoriteStore2.lock) {
            for (app.favorites3.FavoriteStore store : FavoriteStore2.stores.values()) {
                kotlin.io.FilesKt.deleteRecursively(store.getDirectory());
            }
            FavoriteStore2.stores.clear();
        }
    }

    /** The main screen on the root favourites, which hold the given stops (as the star adds them). */
    private static MainActivity favoritesOf(String... stops) throws Exception {
        // The local server is started before the activity is built.
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        String region = App.getInstance().getCurrentRegionId();
        ContentManager.INSTANCE.ensureMainDatabaseLoaded(region);
        Database database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(region);
        // The favourites are written before the activity exists, so the screen shows them on its
        // first load.
        FavoriteFolder root = FavoriteStore2.INSTANCE.getRegionStore(region).loadOrCreateFolder(0L, "");
        for (String name : stops) {
            for (NativeStop stop : database.getAllStops()) {
                // The first stop with this exact name is added. A name with no match adds nothing,
                // and the caller's wait for the row count would then not be met.
                if (name.equals(stop.getName())) {
                    root.add(FavoriteFactory.forStops(database, Collections.singletonList(stop)));
                    break;
                }
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static RecyclerView rows(MainActivity main) {
        // Valid only while the current fragment is a FavoritesFragment; otherwise the cast throws.
        return ((FavoritesFragment) main.currentFragment).getBinding().recyclerView;
    }

    /** Taps a toolbar or action-mode button. */
    private static void tap(MainActivity main, int id) {
        View button = main.findViewById(id);
        // The failure message is the resource entry name, so a missing button is named.
        assertNotNull(main.getResources().getResourceEntryName(id), button);
        // performClick returns true only when a click listener handled the click.
        assertTrue(button.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Types into the input dialog on top and confirms it. */
    private static void enter(String text) {
        // Expects the latest dialog to be an AlertDialog that holds an input_text field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The favourite rows' titles, top to bottom. */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.favorite_name);
            if (name != null) names.add(texts(name).get(0));
        }
        return names;
    }

    /** The favourite row whose title starts with the given name. */
    private static View named(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title = rows.getChildAt(i).findViewById(R.id.favorite_name);
            // A prefix match, so a title with text after the name still matches. A miss fails the
            // test and lists the titles shown.
            if (title != null && texts(title).get(0).startsWith(name)) return rows.getChildAt(i);
        }
        throw new AssertionError("no favourite " + name + " in " + names(rows));
    }

    @Test
    public void stopMovedToANewFolderThatIsRenamedAndColoured() throws Exception {
        // Relative times start off, so departures show clock times until the settings step turns
        // them on.
        App.getInstance().preferences.putBoolean("show_relative_times", false);
        MainActivity main = favoritesOf("Dóm tér", "Plaza");
        FavoritesFragment root = (FavoritesFragment) main.currentFragment;
        RecyclerView rows = rows(main);
        waitFor(rows, () -> names(rows).size() == 2);

        // Edit: a new folder "Work" at the end of the list.
        tap(main, R.id.action_edit);
        tap(main, R.id.action_add_folder);
        enter("Work");
        waitFor(rows, () -> names(rows).contains("Work"));

        // Dóm tér selected and moved into the folder: the root keeps Plaza and the folder.
        named(rows, "Dóm tér").performClick();
        ShadowLooper.idleMainLooper();
        tap(main, R.id.action_move_to_folder);
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // "Work" is the only move target, at position 0.
        assertEquals("Work", targets.getAdapter().getItem(0).toString());
        targets.performItemClick(targets.getChildAt(0), 0, targets.getItemIdAtPosition(0));
        ShadowLooper.idleMainLooper();
        // Waits until there are two rows and Dóm tér is no longer first; the list is then Plaza,
        // Work.
        waitFor(rows, () -> names(rows).size() == 2 && !names(rows).get(0).startsWith("Dóm tér"));
        assertTrue(names(rows).toString(), names(rows).get(0).startsWith("Plaza"));

        // The folder selected, renamed "Office" and given the picker's blue.
        named(rows, "Work").performClick();
        ShadowLooper.idleMainLooper();
        tap(main, R.id.action_rename);
        // Entered padded; the wait matches "Office" exactly, so the name must be stored trimmed.
        enter(" Office ");
        waitFor(rows, () -> names(rows).contains("Office"));
        tap(main, R.id.action_set_color);
        // The picker is a child fragment of the root screen tagged "dialog"; the colour's index in
        // the adapter's list is the grid position clicked.
        ColorPickerDialog picker = (ColorPickerDialog) root.getChildFragmentManager().findFragmentByTag("dialog");
        int blue = picker.colorAdapter.colors.indexOf(0xFF2196F3);
        picker.gridView.performItemClick(picker.gridView.getChildAt(blue), blue, picker.gridView.getItemIdAtPosition(blue));
        ShadowLooper.idleMainLooper();
        View office = named(rows, "Office");
        // The row's view holder must take the chosen value as its background colour, and the row
        // must have a background drawable.
        assertEquals(0xFF2196F3, ((BaseViewHolder) rows.getChildViewHolder(office)).backgroundColor);
        assertNotNull(office.getBackground());
        // Finishing the action mode leaves edit mode, so the next click opens the folder instead
        // of selecting it.
        root.getFavoritesController().actionMode.finish();
        ShadowLooper.idleMainLooper();

        // The folder opens with the stop and its next departures, at their clock times.
        named(rows, "Office").performClick();
        ShadowLooper.idleMainLooper();
        FavoritesFragment folder = (FavoritesFragment) main.currentFragment;
        assertTrue(main.toolbar.getTitle().toString(), main.toolbar.getTitle().toString().endsWith("Office"));
        RecyclerView inFolder = folder.getBinding().recyclerView;
        // A clock-time departure matches, for example "1 14:05 …"; the wait also covers the
        // departures not being loaded yet.
        waitFor(inFolder, () -> FavoritesJobTest.details(inFolder, "Dóm tér") != null
                && FavoritesJobTest.details(inFolder, "Dóm tér").matches("1 \\d\\d:\\d\\d.*"));

        // Settings: relative times on; the departures show the minutes left.
        tap(main, R.id.action_settings);
        // The pane is found by its "settings_dialog" tag under the folder's fragment. Its export
        // button must be disabled here.
        FavoriteSettingsFragment settings = (FavoriteSettingsFragment) folder.getChildFragmentManager().findFragmentByTag("settings_dialog");
        assertFalse(settings.requireView().findViewById(R.id.exportButton).isEnabled());
        settings.requireView().findViewById(R.id.relativeTimesCheckbox).performClick();
        ShadowLooper.idleMainLooper();
        // The same row then shows minutes left, for example "1 7 min …", and the preference must
        // be stored as true.
        waitFor(inFolder, () -> FavoritesJobTest.details(inFolder, "Dóm tér").matches("1 \\d+ min.*"));
        assertTrue(App.getInstance().preferences.getBoolean("show_relative_times", false));
    }

    @Test
    public void exportedFavouritesImportedIntoAnEmptyList() throws Exception {
        App.getInstance().preferences.putBoolean("show_relative_times", false);
        MainActivity main = favoritesOf("Dóm tér", "Plaza", "Tarján");
        RecyclerView rows = rows(main);
        waitFor(rows, () -> names(rows).size() == 3);
        List<String> before = names(rows);

        // A file manager that saves and picks zips.
        for (String action : new String[] {Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_GET_CONTENT}) {
            // Both the save and the pick intents, openable zips, resolve to the same fake file
            // manager, so the screen's requests can start.
            ResolveInfo files = new ResolveInfo();
            files.activityInfo = new ActivityInfo();
            files.activityInfo.packageName = "hu.torsalor.menetrend.files";
            files.activityInfo.name = "Files";
            Intent intent = new Intent(action).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip");
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, files);
        }
        // This cache file stands as the document the file manager returns for both the export and
        // the import.
        File zip = new File(main.getCacheDir(), "favorites.zip");

        // Settings, Export: the file manager asks where; the zip is written there.
        tap(main, R.id.action_settings);
        FavoriteSettingsFragment settings = (FavoriteSettingsFragment) main.currentFragment.getChildFragmentManager().findFragmentByTag("settings_dialog");
        settings.requireView().findViewById(R.id.exportButton).performClick();
        ShadowLooper.idleMainLooper();
        // The export is started for a result; answering with RESULT_OK and the file's Uri makes
        // the screen write the zip there.
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        ShadowLooper.idleMainLooper();
        assertEquals("Favorites exported", ShadowToast.getTextOfLatestToast());
        // A toast confirms the export, and the file must not be empty.
        assertTrue(zip.length() > 0);

        // All selected and deleted: the list is empty.
        FavoritesFragment root = (FavoritesFragment) main.currentFragment;
        tap(main, R.id.action_edit);
        // Select all is run through the action mode's menu, since it is a menu item rather than a
        // view to click.
        assertTrue(root.getFavoritesController().actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0));
        tap(main, R.id.action_delete);
        // Finishing edit mode and waiting for the empty-list text confirms the delete reached the
        // screen.
        root.getFavoritesController().actionMode.finish();
        waitFor(rows, () -> texts(rows).contains("You have no favorites yet"));

        // Settings, Import: the zip picked brings the same favourites back, with departures.
        tap(main, R.id.action_settings);
        settings = (FavoriteSettingsFragment) main.currentFragment.getChildFragmentManager().findFragmentByTag("settings_dialog");
        settings.requireView().findViewById(R.id.importButton).performClick();
        ShadowLooper.idleMainLooper();
        // The import pick is answered with the same zip that was exported.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        ShadowLooper.idleMainLooper();
        assertEquals("Favorites imported", ShadowToast.getTextOfLatestToast());
        View screen = main.findViewById(R.id.main_fragment_container);
        // rows(main) is looked up on every poll instead of reusing rows, so a list replaced after
        // the import is still found. The names must match the earlier ones in order.
        waitFor(screen, () -> names(rows(main)).equals(before));
        waitFor(screen, () -> FavoritesJobTest.details(rows(main), "Tarján") != null);
    }
}
