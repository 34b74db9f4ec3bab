/*
 * reload reads the folder on the IO dispatcher, then back on the main thread it replaces the
 * previous WrappedFavorites, recomputes the hint flags and publishes through dataEvent and
 * stateChanges. The constructor starts the first reload. findMigrationSource works out the
 * migration offer from preferences, the region config and the package manager, and
 * setMigrationEnabled pushes it through migrationSources. resumed decides whether a fresh folder
 * starts its live departures at once, and onCleared stops the current one.
 */
package favorites

import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigStore
import app.favorite.FavoriteFolder
import app.favorites2.FavoritesMigrationData
import app.favorites3.FavoriteStore2
import app.move.WrappedFavorites
import hu.torsalor.menetrend.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of one favourites folder screen that outlives the fragment's view: the loaded folder (as
 * WrappedFavorites), the hints and options shown with it and the offer to migrate favourites from
 * another app.
 */
class FavoritesViewModel(val region: String, val folderId: Long, val title: String?) : ViewModel() {
    /** The loaded folder, published each time it is (re)loaded. */
    val dataEvent = MutableLiveData<ViewState<WrappedFavorites>>(ViewState.Idle)

    /** Whether departures are shown as minutes from now rather than clock times. */
    val showRelativeTimes = MutableLiveData(App.getInstance().preferences.getBoolean("show_relative_times", true))

    /** Fires when the screen's own state (loaded, hints) changed. */
    val stateChanges = MutableLiveData<Any?>()

    /** The app favourites can be migrated from, or null when no offer is shown. */
    val migrationSources = MutableLiveData<FavoritesMigrationData?>()

    /** Whether the loading indicator shows; LoadingIndicatorPoller hides it when no request is left. */
    val loadingIndicatorVisible = MutableLiveData<Boolean>()

    /** Header rows (banner, notices, location permission) belong to the root folder only. */
    val showHeaders = folderId == 0L

    /**
     * reload starts the new data only while this is true.
     */
    var resumed = false
    /**
     * The folder now shown. reload stops it before replacing it, and onCleared stops it when the
     * view model ends.
     */
    var currentData: WrappedFavorites? = null
    /**
     * The folder's version at the last load.
     */
    var loadedVersion: Int? = null
    /**
     * False until the first reload finishes; it tells the first load, which makes the migration
     * offer, apart from later ones.
     */
    var isLoaded = false
    /**
     * Shown while the folder is empty and the settings pane has never been shown.
     */
    var showSettingsHint = false
    /**
     * Shown in a root folder with favourites while the drawer has been opened fewer than two
     * times.
     */
    var showDrawerHint = false
    /**
     * Only the root folder offers export and import.
     */
    var exportImportEnabled = false

    init {
        reload()
    }

    /**
     * Reads the folder from the favourites store again and publishes it; live departures start
     * at once when the screen is resumed.
     */
    fun reload() {
        viewModelScope.launch {
            // Loading or creating the folder is file work and runs off the main thread; the rest
            // of the block resumes on viewModelScope's main dispatcher.
            val folder = withContext(Dispatchers.IO) {
                FavoriteStore2.INSTANCE.getRegionStore(region).loadOrCreateFolder(folderId, title ?: "")
            }
            // The previous folder's live departures are stopped before the new data replaces it.
            currentData?.stop()
            // Taken before isLoaded is set below.
            val firstLoad = !isLoaded
            loadedVersion = folder.version
            val data = WrappedFavorites(viewModelScope, region, folder)
            isLoaded = true
            showSettingsHint = !folder.hasFavorites() && !App.getInstance().preferences.getBoolean("favorites_settings_pane_shown", false)
            showDrawerHint = folder.isRoot() && folder.hasFavorites() && App.getInstance().preferences.getInt("drawer_open_counter", 0) < 2
            exportImportEnabled = folder.isRoot()
            currentData = data
            // A new Success is published on each load, so observers swap in the new folder even
            // when its content is unchanged.
            dataEvent.value = ViewState.Success(data)
            stateChanges.value = Unit
            // The offer is made with the first load; afterwards only onShowMigrationSources brings it back.
            if (firstLoad) setMigrationEnabled(true)
            if (resumed) data.start()
        }
    }

    /**
     * Shows (or hides) the offer to migrate favourites from the region's own app.
     */
    fun setMigrationEnabled(enabled: Boolean) {
        val folder = currentData?.folder
        // When the offer is disabled, or before any folder has loaded, publishing null clears it.
        migrationSources.value = if (enabled && folder != null) findMigrationSource(folder) else null
    }

    /**
     * The region's dedicated app, when it is installed, enabled and another app than this one,
     * the root folder of a region other than the current one is shown, and that region's
     * favourites were not imported yet.
     */
    fun findMigrationSource(folder: FavoriteFolder): FavoritesMigrationData? {
        // Example: browsing the current region, or a subfolder of another region, gives no offer.
        if (region == App.getInstance().getCurrentRegionId() || !folder.isRoot()) return null
        // The imported regions are kept as one comma-separated preference.
        val imported = App.getInstance().preferences.getString("favorites_imported_regions", "")!!.split(',')
        if (region in imported) return null
        val packageName = ConfigStore.INSTANCE.dataConfig.regions.firstOrNull { it.regionId == region }?.app?.packageName
        // No offer is made when the region has no app configured or that app is this one.
        if (packageName == null || packageName == App.getInstance().packageName) return null
        val packageManager = App.getInstance().packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val applicationInfo = packageInfo.applicationInfo
            // A disabled app is not offered.
            if (applicationInfo == null || !applicationInfo.enabled) null
            else FavoritesMigrationData(
                region,
                packageName,
                applicationInfo.loadLabel(packageManager),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                    applicationInfo.loadUnbadgedIcon(packageManager)
                else
                    applicationInfo.loadIcon(packageManager)
            )
        } catch (ex: PackageManager.NameNotFoundException) {
            // The app is not installed, so there is no offer.
            null
        }
    }

    override fun onCleared() {
        currentData?.stop()
    }
}
