/*
 * Exercises the region's favourite store through the same classes the favourites screen drives.
 * Each test builds folders with loadOrCreateFolder and changes them through FavoriteFolder methods
 * or through the WrappedFavorites and listener objects a screen would use. It then checks the
 * result by dropping the in-memory cache and reading the folder files back. Stops are taken from
 * the region's loaded database by their exact name. The store registry is shared by the whole
 * process, so setUp creates the region's store for each test and the @After method deletes every
 * store's directory and empties the registry.
 */
package app.favorites3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.favorite.Favorite;
import app.favorite.FavoriteBase;
import app.favorite.FavoriteFactory;
import app.favorite.FavoriteFolder;
import app.favorite.FolderFavorite;
import app.move.FavoriteState;
import app.move.MoveTarget;
import app.move.WrappedFavorites;
import favorites2.FavoritesSelectionAdapter;
import favorites2.MoveTargetClickListener;
import favorites2.RenameItemListener;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import kotlinx.coroutines.CoroutineScopeKt;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeStop;

/**
 * The favourite store's rules: a folder keeps its favourites in the order they were added, also
 * when read back from its file; moving to a folder and renaming a folder; a delete can be undone
 * in place, a folder entry is not removed without confirmation and its delete empties the folder;
 * an export imported back gives the same favourites, a file that is no export changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {

    /** The favourites store is process-wide: the next test starts with none. */
    @After
    public void forgetFavorites() {
        // Every store's directory is deleted before the map is cleared, because once the map is
        // cleared these stores can no longer be reached from here.
        synchronized (app.favorites3.FavoriteStore2.lock) {
            for (app.favorites3.FavoriteStore store : app.favorites3.FavoriteStore2.stores.values()) {
                kotlin.io.FilesKt.deleteRecursively(store.getDirectory());
            }
            app.favorites3.FavoriteStore2.stores.clear();
        }
    }
    /**
     * All three are set again in setUp for every test; store is the region's own store from the
     * shared registry.
     */
    private String region;
    private Database database;
    private FavoriteStore store;

    @Before
    public void setUp() throws Exception {
        // The region id is read only after launch, and the main database is loaded before
        // getLoadedDatabaseForRegion is asked for it.
        ReturningUser.launch();
        region = App.getInstance().getCurrentRegionId();
        ContentManager.INSTANCE.ensureMainDatabaseLoaded(region);
        database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(region);
        store = FavoriteStore2.INSTANCE.getRegionStore(region);
    }

    /**
     * Scans the database's full stop list and wraps the first stop with exactly this name as a
     * single-stop favourite. If no stop matches, the test fails with an AssertionError instead of
     * receiving null.
     */
    private Favorite stop(String name) {
        for (NativeStop stop : database.getAllStops()) {
            if (name.equals(stop.getName())) return FavoriteFactory.forStops(database, Collections.singletonList(stop));
        }
        throw new AssertionError("no stop " + name);
    }

    /** The folder's favourites by id, read back from the store's files. */
    private long[] idsOnDisk(long folderId) {
        // Clearing the region discards the cached folders, so the following load must come from
        // the folder files; without it the checks would only see memory. If a folder has no file,
        // the load creates it empty, and the result is then an empty array.
        FavoriteStore2.INSTANCE.clearRegion(region);
        FavoriteFolder folder = store.loadOrCreateFolder(folderId, "");
        long[] ids = new long[folder.favorites.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = folder.favorites.get(i).getBase().id;
        return ids;
    }

    /**
     * Keeps the argument order, which is the order the assertions expect on disk.
     */
    private static long[] ids(Favorite... favorites) {
        long[] ids = new long[favorites.length];
        for (int i = 0; i < ids.length; i++) ids[i] = favorites[i].getBase().id;
        return ids;
    }

    private WrappedFavorites shown(FavoriteFolder folder, FavoritesSelectionAdapter selection) {
        // The move and rename listeners below are given only the selection and the items, so the
        // data has to be reachable through selection.favoritesData.
        WrappedFavorites data = new WrappedFavorites(CoroutineScopeKt.MainScope(), region, folder);
        selection.favoritesData = data;
        return data;
    }

    @Test
    public void foldersOrderAndDelete() {
        FavoriteFolder root = store.loadOrCreateFolder(0L, "");
        Favorite dom = stop("Dóm tér"), plaza = stop("Plaza"), tarjan = stop("Tarján");
        root.add(dom);
        root.add(plaza);
        root.add(tarjan);
        // A new folder: its file first, then its entry at the end of the root.
        FolderFavorite work = new FolderFavorite(new FavoriteBase(7001L, System.currentTimeMillis(), "Work", 0), 42L);
        store.loadOrCreateFolder(42L, "Work");
        root.add(work);
        assertArrayEquals(ids(dom, plaza, tarjan, work), idsOnDisk(0L));

        // Plaza moves into the folder; the folder is renamed (its entry and its file).
        root = store.loadOrCreateFolder(0L, "");
        FavoritesSelectionAdapter selection = new FavoritesSelectionAdapter(null, null);
        WrappedFavorites data = shown(root, selection);
        // With root holding dom, plaza, tarjan, work, index 1 is Plaza.
        List<FavoriteState> moved = Collections.singletonList(data.items.get(1));
        // Position 0 picks the list's only target, folder 42 named "Work".
        new MoveTargetClickListener(Arrays.asList(new MoveTarget(42L, "Work")), selection, moved).onClick(null, 0);
        assertArrayEquals(ids(dom, tarjan, work), idsOnDisk(0L));
        assertArrayEquals(ids(plaza), idsOnDisk(42L));
        root = store.loadOrCreateFolder(0L, "");
        data = shown(root, selection);
        // After the move, root holds dom, tarjan, work, so index 2 is the folder entry. The name
        // is entered padded, and the checks below expect "Office" stored trimmed in both the entry
        // and the folder file.
        new RenameItemListener(selection, data.items.get(2)).onTextEntered(" Office ");
        // Both reads below then come from the files, not from the renamed objects in memory.
        FavoriteStore2.INSTANCE.clearRegion(region);
        assertEquals("Office", store.loadOrCreateFolder(0L, "").favorites.get(2).getBase().name);
        assertEquals("Office", store.loadOrCreateFolder(42L, "").name);

        // A deleted stop comes back in its place; a folder entry is not removed without confirmation.
        root = store.loadOrCreateFolder(0L, "");
        // Index 0 is Dóm tér. A non-null record means the stop was removed and can be restored.
        FavoriteFolder.FavoriteRecord record = root.tryRemove(Collections.singletonList(root.favorites.get(0)));
        assertNotNull(record);
        assertArrayEquals(ids(tarjan, work), idsOnDisk(0L));
        root = store.loadOrCreateFolder(0L, "");
        // The record puts the stop back at index 0, before tarjan, rather than at the end.
        root.restore(record);
        assertArrayEquals(ids(dom, tarjan, work), idsOnDisk(0L));
        root = store.loadOrCreateFolder(0L, "");
        // Index 2 is the folder entry: tryRemove refuses it with null, and the list still has all
        // three favourites.
        assertNull(root.tryRemove(Collections.singletonList(root.favorites.get(2))));
        assertEquals(3, root.favorites.size());

        // The confirmed delete of the folder entry empties the folder too.
        data = shown(root, selection);
        // The confirmed path goes through WrappedFavorites.deleteItems, which also removes the
        // favourites stored in folder 42.
        data.deleteItems(Collections.singletonList(data.items.get(2)));
        assertArrayEquals(ids(dom, tarjan), idsOnDisk(0L));
        // Folder 42 reads back with no favourites.
        assertArrayEquals(new long[0], idsOnDisk(42L));
    }

    @Test
    public void exportThenImportKeepsTheFavourites() {
        FavoriteFolder root = store.loadOrCreateFolder(0L, "");
        root.add(stop("Dóm tér"));
        root.add(new FolderFavorite(new FavoriteBase(7002L, System.currentTimeMillis(), "Home", 0), 43L));
        store.loadOrCreateFolder(43L, "Home").add(stop("Újszeged"));
        // Both folders' JSON is captured before the export, so the import can be compared with it
        // as exact strings.
        String rootJson = root.toJson().toString();
        String folderJson = store.loadOrCreateFolder(43L, "").toJson().toString();

        ByteArrayOutputStream export = new ByteArrayOutputStream();
        // exportTo and importFrom return 0 on success, and otherwise a string resource id, as the
        // refused import below shows.
        assertEquals(0, store.exportTo(export));

        // Into an empty list: everything deleted first.
        root = store.loadOrCreateFolder(0L, "");
        WrappedFavorites data = shown(root, new FavoritesSelectionAdapter(null, null));
        // Every item is deleted, the folder entry included, which by the first test also empties
        // folder 43.
        data.deleteItems(new ArrayList<>(data.items));
        assertEquals(0, idsOnDisk(0L).length);

        // The import runs into this emptied store and must recreate both the root and folder 43.
        assertEquals(0, store.importFrom(new ByteArrayInputStream(export.toByteArray())));
        assertEquals(rootJson, store.loadOrCreateFolder(0L, "").toJson().toString());
        assertEquals(folderJson, store.loadOrCreateFolder(43L, "").toJson().toString());

        // A file that is no export of this region is refused and changes nothing.
        assertEquals(R.string.favorites_import_bad_file, store.importFrom(new ByteArrayInputStream("not a zip".getBytes())));
        assertEquals(rootJson, store.loadOrCreateFolder(0L, "").toJson().toString());
    }
}
