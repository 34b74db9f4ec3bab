/*
 * Keeps one FavoriteStore per region, each backed by its own directory under the app's favorites
 * folder. Loading the class creates that folder. Until a marker file exists, it also moves
 * whatever sits directly in the folder into the default region's folder. getRegionStore creates
 * and caches stores under one global lock, while clearRegion empties only a store that is already
 * cached.
 */
package app.favorites3;

import kotlin.jvm.internal.Intrinsics;

import hu.torsalor.menetrend.App;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FavoriteStore2 {
    public static final FavoriteStore2 INSTANCE = new FavoriteStore2();
    /**
     * Resolved when the class loads, so the App instance must already exist by the first access to
     * this class.
     */
    public static final File folder = new File(App.getInstance().getFilesDir(), "favorites");
    public static final Map<String, FavoriteStore> stores = new LinkedHashMap<>();
    public static final Object lock = new Object();

    static {
        folder.mkdirs();
        if (!folder.exists()) {
            throw new RuntimeException("Unable to create folder for favorites");
        }
        // Moves favorites saved before regions existed into the default region's folder
        File favoritesMigrationMarker = new File(folder, ".multi-region-migration");
        // The marker is created only after the moves. If the process dies part way, the next class
        // load runs the migration again on whatever is left.
        if (!favoritesMigrationMarker.exists()) {
            File defaultRegionFolder = new File(folder, "regions/" + App.getInstance().getDefaultRegionId());
            defaultRegionFolder.mkdirs();
            if (!defaultRegionFolder.exists()) {
                throw new RuntimeException("Unable to create folder for default region");
            }

            File[] oldFiles = folder.listFiles();
            if (oldFiles == null) {
                oldFiles = new File[0];
            }
            try {
                for (File oldFile : oldFiles) {
                    // Skips the target folder itself. Paths are compared in canonical form so that
                    // differently written paths to the same directory still match.
                    if (oldFile.getCanonicalPath().equals(defaultRegionFolder.getCanonicalPath())) {
                        continue;
                    }
                    String oldName = oldFile.getName();
                    oldFile.renameTo(new File(defaultRegionFolder, oldName));
                }
            } catch (IOException e) {
                throw rethrow(e);
            }

            try {
                //noinspection ResultOfMethodCallIgnored
                favoritesMigrationMarker.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException("Unable to create favorites migration marker. Is the disk full?");
            }
        }
    }

    /**
     * The global lock is held only for the lookup and is released before the store's own lock is
     * taken. An unknown region id returns without creating a store.
     */
    public final void clearRegion(String str) {
        FavoriteStore favoriteStore;
        synchronized (lock) {
            favoriteStore = stores.get(str);
        }
        if (favoriteStore == null) {
            return;
        }
        synchronized (favoriteStore.lock) {
            favoriteStore.folders.clear();
        }
    }

    public final FavoriteStore getRegionStore(String regionId) {
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        FavoriteStore favoriteStore;
        synchronized (lock) {
            favoriteStore = stores.get(regionId);
            // The first request for a region creates its folder and store; each later request for
            // that id gets the cached instance.
            if (favoriteStore == null) {
                File file = new File(folder, "regions/" + regionId);
                file.mkdirs();
                if (!file.exists()) {
                    throw new RuntimeException("Unable to create folder for favorites: " + file.getAbsolutePath());
                }
                FavoriteStore store = new FavoriteStore(regionId, file);
                stores.put(regionId, store);
                favoriteStore = store;
            }
        }
        return favoriteStore;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so the original exception, such as an
        // IOException, propagates unchanged.
        throw (T) thrown;
    }
}
