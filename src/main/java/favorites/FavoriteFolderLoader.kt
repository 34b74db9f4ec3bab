/*
 * Loads a favorite folder, copies its details and hint flags onto the view model, and works out
 * whether to offer moving favorites over from another region's installed app. The blocking store
 * read runs on the IO dispatcher inside the nested FolderLoader. Everything after it runs in the
 * caller's context. View model fields are set before the Success state is pushed, and a pending
 * refresh starts last.
 */
package favorites

import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.move.FavoriteLoad
import hu.torsalor.menetrend.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.favorites2.FavoritesMigrationData
import app.config.ConfigStore
import app.favorites3.FavoriteStore
import app.favorite.FavoriteFolder

class FavoriteFolderLoader(private val viewModel: FavoritesViewModel) {

    class FolderLoader(private val viewModel: FavoritesViewModel) {

        fun load(): FavoriteFolder = try {
            val favoriteStore = FavoriteStore.getInstance(viewModel.regionId)
            favoriteStore.getFolder(viewModel.folderId, viewModel.folderName)
        } catch (ex: Exception) {
            // Any store failure surfaces as one RuntimeException that keeps the original as its
            // cause.
            throw RuntimeException("Unable to load favorites", ex)
        }
    }

    suspend fun loadFavoriteFolder() {
        val folder = withContext(Dispatchers.IO) {
            FolderLoader(viewModel).load()
        }

        viewModel.folderInfo = folder.info

        val load = FavoriteLoad(viewModel.viewModelScope, viewModel.regionId, folder)
        viewModel.isFolderLoaded = true

        // Shown only for an empty folder while the settings pane flag is still unset.
        viewModel.showSettingsPaneHint = !folder.hasFavorites() && !App.getInstance().preferences.getBoolean("favorites_settings_pane_shown", false)
        // Shown for a non-empty root folder until the counter reaches 2. A count of 1 still shows
        // it, and 2 hides it.
        viewModel.showDrawerHint = folder.isRoot() && folder.hasFavorites()
                && App.getInstance().preferences.getInt("drawer_open_counter", 0) < 2
        viewModel.isRootFolder = folder.isRoot()
        viewModel.favoriteLoad = load

        viewModel.state.j(ViewState.Success(load))

        // An offer is considered only for the root folder of a region other than the current one,
        // and only if the region is not in the comma-separated imported list.
        viewModel.migrationOffer.j(if (viewModel.regionId != App.getInstance().getCurrentRegionId() && load.folder.isRoot()
                && viewModel.regionId !in App.getInstance().preferences.getString(
                    "favorites_imported_regions", "")!!.split(',')) {
            if (load.folder.hasFavorites()) {
                // Looks up the region's dedicated app, if it is installed and enabled.
                val region = ConfigStore.INSTANCE.dataConfig.regions.firstOrNull {
                    it.regionId == viewModel.regionId
                }
                val packageName = region?.app?.packageName
                if (packageName != null && packageName != App.getInstance().packageName) {
                    val packageManager = App.getInstance().packageManager
                    try {
                        val packageInfo = packageManager.getPackageInfo(packageName, 0)
                        val applicationInfo = packageInfo.applicationInfo
                        // A missing or disabled application gives no offer.
                        if (applicationInfo == null || !applicationInfo.enabled) {
                            null
                        } else FavoritesMigrationData(
                            viewModel.regionId,
                            packageName,
                            applicationInfo.loadLabel(packageManager),
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                                packageInfo.applicationInfo.loadUnbadgedIcon(packageManager)
                            else
                                packageInfo.applicationInfo.loadIcon(packageManager)
                        )
                    } catch (ex: PackageManager.NameNotFoundException) {
                        // A package that is not installed also gives no offer.
                        null
                    }
                } else null
            } else {
                // An empty root folder is imported straight away, so no offer is needed.
                viewModel.importFavorites(viewModel.regionId)
                null
            }
        } else null)

        // The refresh starts only after the Success state holds this load.
        if (viewModel.refreshPending) {
            load.refresh()
        }
    }
}
