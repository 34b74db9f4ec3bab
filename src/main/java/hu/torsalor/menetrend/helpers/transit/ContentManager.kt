/*
 * Keeps the on-device transit content repository: one package per supported region and known file
 * (main database, map, map style), with its installed version, last update and query times, and
 * the updates offered by the server. On first access the object builds its directories, migrates
 * old single-region data once, and rebuilds the package list from packages.json. It also
 * re-applies the cached updates.json. downloadUpdateIndex refreshes the offers from the server,
 * and performUpdates or the update service turns them into an UpdatePlan whose tasks
 * downloadUpdate fetches, decompresses and installs. Installed main databases are opened natively
 * by ensureMainDatabaseLoaded and cached per region. packagesBeingUpdated shares per-package
 * progress with callers, and dirtyPackages marks loaded databases whose file has been replaced.
 */
package hu.torsalor.menetrend.helpers.transit

import android.content.Intent
import android.os.Build
import android.os.Environment

import androidx.core.content.ContextCompat

import billing.BillingManager

import app.config.ConfigStore
import app.favorites3.FavoriteStore2
import app.json2.MoshiProvider
import app.maps.MapsCacheDirs
import app.packages.PackageInfo2
import app.packages.PackageSelector
import app.packages.UpdatePlan
import app.progress.ProgressListener
import app.shortcut.ShortcutHelper
import app.stationname.ParenthesisSuffixStripper
import app.stationname.PlatformNameNormalizer
import app.stationname.SuffixMarkerStripper
import app.widget.RegionApi
import place.history.SettingsStore
import transit.api2.IdentityNameMapper
import transit.api2.NameMapper

import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.entities.AppInfo
import hu.torsalor.menetrend.api.entities.GenericFileInfo
import hu.torsalor.menetrend.api.entities.PackageUpdateInfo
import hu.torsalor.menetrend.api.entities.TransitFileInfo
import hu.torsalor.menetrend.api.entities.UpdateInfo
import hu.torsalor.menetrend.api.local.PackageState
import hu.torsalor.menetrend.api.local.RepositoryState
import hu.torsalor.menetrend.api.requests.UpdatesRequest
import hu.torsalor.menetrend.api.requests.UpdatesRequest.NotificationPreference
import hu.torsalor.menetrend.api.requests.UpdatesRequest.UpdatePackage
import hu.torsalor.menetrend.api.responses.UpdatesResponse
import hu.torsalor.menetrend.config.entities.data.Region
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.updates.UpdateService

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import database.DatabaseOptions
import database.NativeDatabaseInfoReader
import files.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.brotli.dec.BrotliInputStream
import remote.UpdatesApi
import retrofit2.HttpException
import transit.impl.vegas.Database
import transit.impl.vegas.Native
import transit.impl.vegas.model.NativeDatabaseInfo

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream

object ContentManager {


    /**
     * Holds packages.json (repository state), updates.json (last server response) and the
     * migration marker.
     */
    private val metadataPath = File(App.getInstance().filesDir, "legacy-content/metadata")
    /**
     * Each region gets its own subdirectory here, holding the relative package paths such as
     * databases/main.db.
     */
    private val regionsDataPath = File(App.getInstance().filesDir, "legacy-content/regions")
    /**
     * Its existence alone records that importDataFromOldLocations has run; the file is never read.
     */
    private val multiRegionMigrationMarker = File(metadataPath, ".multi-region-migration")
    /**
     * Taken from the most recent UpdatesResponse applied, whether it came fresh from the server or
     * from the cached updates.json; null until one has been applied.
     */
    private var appInfo: AppInfo? = null
    /**
     * Set by loadRepositoryState to the configured regions that have data; the accessors that use
     * !! rely on init having run, which it always has once the object is reached.
     */
    private var supportedRegionList: List<Region>? = null

    const val MAIN_DB_PATH = "databases/main.db"
    const val MAP_PATH = "maps/main.map"
    const val MAP_STYLE_PATH = "maps/render.xml"
    /**
     * loadRepositoryState creates one package per region for each of these paths, so two supported
     * regions give six entries in packages.
     */
    private val ALL_KNOWN_PATHS = arrayOf(
            MAIN_DB_PATH,
            MAP_PATH,
            MAP_STYLE_PATH
    )

    /**
     * Entries are replaced, never mutated, through updatePackage; their order is region order,
     * then the order of ALL_KNOWN_PATHS.
     */
    var packages: MutableList<PackageInfo2> = ArrayList()
        private set
    /**
     * Main-database packages whose file was replaced while a Database for that region was loaded;
     * ensureMainDatabaseLoaded reloads these and removes the mark.
     */
    private val dirtyPackages: MutableList<PackageSelector> = ArrayList()
    /**
     * Keyed by region id; an entry exists only while a native load for that region has succeeded.
     */
    private val loadedDatabases: MutableMap<String, Database> = HashMap()
    /**
     * Serialises native database loading; the fast path in ensureMainDatabaseLoaded reads the map
     * without it.
     */
    private val loaderLock = Any()

    /**
     * Value is -1 while a package is queued or its download is being unpacked, otherwise the last
     * download percentage; presence of a key means the package counts as being updated.
     */
    private val packagesBeingUpdated = ConcurrentHashMap<PackageSelector, Int>()
    /**
     * Lets only one performUpdates call plan and download at a time; packages are marked before
     * waiting on it, so queued ones already show as being updated.
     */
    private val updateQueueMutex = Mutex()

    /**
     * Runs on first access to the object, so that access does disk I/O and can throw if the
     * directories cannot be created or no region is supported.
     */
    init {
        initRepository()
    }

    /**
     * Packages not found in the list are skipped silently. When limitToPackages is given, only
     * those selectors are touched, which removePackages uses to restore offers for just what it
     * removed. When info is null the package gets no downloads, so hasLatestVersion-based checks
     * see nothing to install.
     */
    private fun applyUpdatesResponseToPackages(response: UpdatesResponse, limitToPackages: List<PackageSelector>?, updateLastQueryTime: Boolean) {
        response.updates.forEach { to: UpdateInfo ->
            val pkg = findPackage(to.regionId, to.path) ?: return@forEach
            if (limitToPackages != null && !limitToPackages.contains(pkg.key)) return@forEach
            updatePackage(pkg.key) { a2 ->
                PackageInfo2(
                        a2.key,
                        a2.lastUpdate,
                        if (updateLastQueryTime) Date() else a2.lastQuery,
                        a2.isEnabled,
                        a2.installedVersion,
                        to.info,
                        if (to.info == null) emptyList() else to.downloads
                )
            }
            // A main database must arrive as TransitFileInfo and every other path must not; for
            // example maps/main.map with TransitFileInfo throws. The check runs after the package
            // was already replaced, so on a mismatch earlier entries keep their new data and
            // appInfo is not assigned.
            if (to.info != null && (to.path == ContentManager.MAIN_DB_PATH) != (to.info is TransitFileInfo)) {
                throw RuntimeException("Invalid FileInfo for package: ${to.path}, class: ${to.info!!.javaClass.simpleName}")
            }
        }
        appInfo = response.appInfo
    }

    /**
     * Picks at most one download per package. Because every acceptable update overwrites
     * bestUpdate, the last one in availableUpdates order wins, not the smallest. A package with no
     * acceptable update produces no task.
     */
    internal fun calculateUpdatePlanImpl(packages: List<PackageInfo2>, mightNotUseCache: Boolean): UpdatePlan {
        val downloadTasks: MutableList<UpdatePlan.DownloadTask> = ArrayList()
        for (pkg: PackageInfo2 in packages) {
            var bestUpdate: PackageUpdateInfo? = null
            for (update: PackageUpdateInfo in pkg.availableUpdates) {
                // only raw (0), gzip (1) and brotli (5) transfers can be applied
                if (update.transferMode != 0 && update.transferMode != 1 && update.transferMode != 5) continue
                // Updates whose size is not below Int.MAX_VALUE are left out.
                if (update.downloadSize >= Int.MAX_VALUE) continue
                bestUpdate = update
            }
            if (bestUpdate != null) {
                downloadTasks.add(UpdatePlan.DownloadTask(pkg.key, bestUpdate))
            }
        }
        return UpdatePlan(mightNotUseCache, downloadTasks)
    }

    private fun constructRequest(): UpdatesRequest {
        // Both ids must already be stored; a missing value makes the !! throw and no request is
        // built.
        val userId = App.getInstance().preferences.getString("user_id", null)!!
        val deviceId = App.getInstance().preferences.getString("device_id", null)!!
        val token = App.getInstance().preferences.getString("device_token", null)
        // A token type is sent only together with a token, defaulting to "fcm" when none was
        // stored.
        val tokenType = if (token == null) null else App.getInstance().preferences.getString("device_token_type", "fcm")
        val appId = App.getInstance().appId
        val license = BillingManager.licenseState.sku
        val platform = "android"
        val platformVersion = Build.VERSION.SDK_INT
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val product = Build.DEVICE
        // Every known package is reported, enabled or not, with contentVersion 0 when nothing is
        // installed.
        val updatePackages = packages.map { pkg -> val selector = pkg.key; val enabled = pkg.isEnabled; val installedVersion = pkg.installedVersion
            var isTestingCodeEnabled = false
            val region = ConfigStore.INSTANCE.dataConfig.regions.firstOrNull { it.regionId == selector.regionId }
            if (region != null) {
                val testingCodes = SettingsStore.testingCodes
                val regionTestingCodes = region.testingCodes
                // True when any of the region's testing codes appears in the user's stored codes;
                // a region without testing codes always reports false.
                isTestingCodeEnabled = regionTestingCodes != null && regionTestingCodes.any(testingCodes::contains)
            }
            UpdatePackage(selector.regionId, selector.relativePath, installedVersion?.contentVersion ?: 0, enabled, isTestingCodeEnabled)
        }
        // Notifications are requested only for regions whose main database package is enabled.
        val notificationPrefs = packages.filter { it.key.relativePath == ContentManager.MAIN_DB_PATH && it.isEnabled }
                .map { NotificationPreference(it.key.regionId, true) }
        // The constant 9763 is the same value the update-check and app-version checks in this
        // object compare against.
        return UpdatesRequest(appId, 9763, license, platform, platformVersion, manufacturer, model, product, userId, deviceId, token, tokenType, updatePackages, notificationPrefs)
    }

    /**
     * Works on the snapshot pkgInfo taken at entry; the download goes to a .next file, compressed
     * modes unpack into a .temp file, and only a successful rename makes the result the real file.
     * The finally block removes whatever temporary files remain, whether or not the install
     * succeeded.
     */
    private fun downloadUpdate(task: UpdatePlan.DownloadTask, listener: (Int) -> Unit) {

        val pkgInfo = packages.firstOrNull { it.key == task.packageKey }
                ?: throw AssertionError("Package not found: ${task.packageKey}")

        // A disabled package or one with nothing newer is logged and skipped without throwing, so
        // the caller's loop continues.
        if (!pkgInfo.isEnabled) {
            AppLogger.error("Cannot update package ${pkgInfo.key} because it is not enabled")
            return
        }
        if (!pkgInfo.hasLatestVersion()) {
            AppLogger.error("Cannot update package ${pkgInfo.key} because there is no update available for it")
            return
        }
        val regionPath = getRegionDataPath(pkgInfo.key.regionId)
        FileUtils.mkdirs(File(regionPath, "databases/"))
        FileUtils.mkdirs(File(regionPath, "maps/"))
        val targetFile = File(regionPath, pkgInfo.key.relativePath)
        val temp1 = File(regionPath, pkgInfo.key.relativePath + ".next")
        val temp2 = File(regionPath, pkgInfo.key.relativePath + ".temp")
        try {
            // A leftover .next file from an earlier attempt must go first, because
            // FileOutputStream would otherwise write into it.
            if (temp1.exists() && !temp1.delete()) throw IOException("Cannot delete .next file")
            val fileUrl = URL(task.selectedUpdate.url)


            val buffer = ByteArray(65536)
            var read: Int
            var readTotal: Long = 0
            var readLast: Long = 0
            val progressListener = ProgressListener(listener)
            val urlConnection = fileUrl.openConnection()

            urlConnection.connect()

            val expectedSize = urlConnection.contentLength
            progressListener.onProgressChanged(0)

            val downloadInput = urlConnection.getInputStream()
            val downloadOutput = FileOutputStream(temp1)

            while (downloadInput.read(buffer).also { read = it } != -1) {
                readTotal += read.toLong()
                downloadOutput.write(buffer, 0, read)

                // Progress is reported at most about every 250 ms; for example 512000 of 2048000
                // bytes gives 25.
                if (System.currentTimeMillis() - readLast > 250) {
                    progressListener.onProgressChanged((100.0 * readTotal / expectedSize).toInt())
                    readLast = System.currentTimeMillis()
                }
            }
            progressListener.onProgressChanged(100)

            downloadOutput.flush()
            downloadOutput.close()
            downloadInput.close()
            // -1 tells the caller that the download is done and unpacking has started, so no
            // percentage applies.
            listener(-1)
            when (task.selectedUpdate.transferMode) {
                0 -> {
                    if (!temp1.renameTo(targetFile)) {
                        throw IOException("Cannot rename .next to main (raw transfer)")
                    }
                }
                1 -> {
                    val compressedInput = GZIPInputStream(FileInputStream(temp1))
                    val compressedOutput: OutputStream = FileOutputStream(temp2)

                    val compressedBuffer = ByteArray(65536)
                    var b2: Int
                    while (compressedInput.read(compressedBuffer).also { b2 = it } != -1) {
                        compressedOutput.write(compressedBuffer, 0, b2)
                    }
                    compressedOutput.flush()
                    compressedOutput.close()
                    compressedInput.close()
                    if (!temp2.renameTo(targetFile)) {
                        throw IOException("Cannot rename .temp to main (gzip transfer)")
                    }
                    if (!temp1.delete()) {
                        throw IOException("Cannot delete .next file (gzip transfer)")
                    }
                }
                5 -> {
                    val compressedInput = BrotliInputStream(FileInputStream(temp1))
                    val compressedOutput: OutputStream = FileOutputStream(temp2)

                    val compressedBuffer = ByteArray(65536)
                    var b2: Int
                    while (compressedInput.read(compressedBuffer).also { b2 = it } != -1) {
                        compressedOutput.write(compressedBuffer, 0, b2)
                    }
                    compressedOutput.flush()
                    compressedOutput.close()
                    compressedInput.close()
                    if (!temp2.renameTo(targetFile)) {
                        throw IOException("Cannot rename .temp to main (brotli transfer)")
                    }
                    if (!temp1.delete()) {
                        throw IOException("Cannot delete .next file (brotli transfer)")
                    }
                }
                2 -> throw IOException("ZIP compression is not supported yet")
                3 -> throw IOException("Support for BSDIFF transfer mode has been removed")
                4 -> throw IOException("Support for XZ transfer mode has been removed")
            }
        } finally {
            temp1.delete()
            temp2.delete()
        }
        // The installed version becomes the latestVersion seen before the download, and the offer
        // and download list are cleared, so hasLatestVersion no longer reports this package.
        updatePackage(pkgInfo.key) { pkg ->
            PackageInfo2(pkg.key, Date(), pkg.lastQuery, pkg.isEnabled, pkgInfo.latestVersion, null, emptyList())
        }
        // The new file is not picked up by an already loaded Database, so the package is flagged
        // for ensureMainDatabaseLoaded to reload.
        if (pkgInfo.key.relativePath == MAIN_DB_PATH && loadedDatabases.containsKey(pkgInfo.key.regionId) && !dirtyPackages.contains(pkgInfo.key)) {
            dirtyPackages.add(pkgInfo.key)
        }

        saveRepositoryState()

        if (pkgInfo.key.relativePath == MAIN_DB_PATH) {
            ShortcutHelper.reloadShortcuts()
        }


        val settings = App.getInstance().preferences
        // lastSyncTime reads this value back, and shouldRepositoryExists turns true once it is
        // set.
        settings.putLong("repository_last_sync", System.currentTimeMillis())
    }

    /**
     * Sizes of all runnable tasks are summed first so progress can be reported across the whole
     * plan; tasks for missing or disabled packages are skipped in both passes.
     */
    internal fun downloadUpdates(actualPlan: UpdatePlan, progressListener: ProgressListener) {
        val progressWrapper = ProgressListenerWrapper(progressListener)

        // Plans that are only estimates are rejected here; performUpdates builds its plan with
        // false as the first argument.
        if (actualPlan.estimateOnly) {
            throw AssertionError("Invalid update plan: estimated should not be used for actual execution")
        }

        for (task: UpdatePlan.DownloadTask in actualPlan.tasks) {
            val pkg = packages.firstOrNull { it.key == task.packageKey }
            if (pkg == null || !pkg.isEnabled) continue
            progressWrapper.totalSize += task.selectedUpdate.downloadSize.toLong()
        }

        for (task: UpdatePlan.DownloadTask in actualPlan.tasks) {
            val pkg = packages.firstOrNull { it.key == task.packageKey }
            if (pkg == null || !pkg.isEnabled) continue
            // Before each task, the previous task's partSize is moved into completedSize; with
            // sizes 100 and 300, completedSize has grown by 100 when the second task starts, out
            // of a total of 400.
            progressWrapper.completedSize += progressWrapper.partSize
            progressWrapper.partSize = task.selectedUpdate.downloadSize.toLong()
            try {
                // Each progress value is stored for isPackageBeingUpdated and
                // getPackageUpdateProgress and then forwarded; the finally removes the mark even
                // if the download throws.
                downloadUpdate(task) { progress ->
                    packagesBeingUpdated[task.packageKey] = progress
                    progressWrapper.onProgressChanged(progress)
                }
            } finally {
                packagesBeingUpdated.remove(task.packageKey)
            }
        }
    }

    /**
     * Runs at most once per installation because the marker is created at the end even when
     * nothing was found or every copy failed.
     */
    private fun importDataFromOldLocations() {
        if (migratedToMultiRegionFormat()) return

        val context = App.getInstance()

        val filesDir = context.filesDir
        // The stored location picks internal storage, external storage when mounted, or nothing at
        // all.
        val dbLocation = if (context.preferences.getString("database_location", "internal")
                        == "internal") filesDir
        else if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) context.getExternalFilesDir(null)
        else null
        if (dbLocation?.exists() == true && dbLocation.canRead()) {
            val regionId = context.defaultRegionId
            val regionPath = getRegionDataPath(regionId)
            try {
                // The default region's directory is emptied first so the copied files replace any
                // partial earlier result; every step's IOException is ignored so one missing file
                // does not stop the rest.
                FileUtils.delete(regionPath)
            } catch (ex: IOException) { /* ignored */
            }
            try {
                FileUtils.copyFile(File(filesDir, "packages.json"), File(metadataPath, "packages.json"))
            } catch (ex: IOException) { /* ignored */
            }
            try {
                FileUtils.copyFile(File(filesDir, "updates.json"), File(metadataPath, "updates.json"))
            } catch (ex: IOException) { /* ignored */
            }
            try {
                FileUtils.copyDir(File(dbLocation, "databases/"), File(regionPath, "databases/"))
            } catch (ex: IOException) { /* ignored */
            }
            try {
                FileUtils.copyDir(File(dbLocation, "maps/"), File(regionPath, "maps/"))
            } catch (ex: IOException) { /* ignored */
            }
        }
        try {
            // Failing to create the marker is fatal, since the migration would otherwise run again
            // on every start and wipe the region data.
            multiRegionMigrationMarker.createNewFile()
        } catch (ex: IOException) {
            throw RuntimeException("Unable to create migration marker. Is the disk full?", ex)
        }
    }

    /**
     * Reads packages.json; if that fails for any reason it falls back to building state from a
     * main database found in the default region, and then saves the result in the new format.
     */
    private fun loadRepositoryState() {
        var state: RepositoryState
        val loadedPackages = ArrayList<PackageInfo2>()
        val defaultRegionId = App.getInstance().defaultRegionId
        val defaultRegionPath = getRegionDataPath(defaultRegionId)
        val regions = ConfigStore.INSTANCE.dataConfig.regions.filter { it.data != null }.toMutableList()
        // The whole repository depends on at least one configured region with data.
        if (regions.isEmpty()) throw AssertionError("No supported regions found")
        supportedRegionList = regions
        var needsSaving: Boolean
        try { // load from the newer format
            val input = FileUtils.readText(File(metadataPath, "packages.json"))
            state = MoshiProvider.getMoshi().adapter(RepositoryState::class.java).fromJson(input)!!
            needsSaving = false
        } catch (ex: Exception) { // legacy
            val legacyPackages = ArrayList<PackageState>()
            if (File(defaultRegionPath, "databases/main.db").exists()) {
                val dbPath = defaultRegionPath.absolutePath
                val nativeInfo = NativeDatabaseInfoReader.read(dbPath)
                // In the legacy path the database id becomes the content version and the file size
                // becomes the recorded size; lastCheckTime and lastSyncTime fill the query and
                // update times.
                if (nativeInfo != null)
                    legacyPackages.add(PackageState(defaultRegionId, MAIN_DB_PATH, true,
                            lastCheckTime, lastSyncTime,
                            PackageState.PackageVersion(nativeInfo.databaseId, nativeInfo.fileSize)))
            }
            state = RepositoryState(legacyPackages)
            needsSaving = true
        }
        for (region: Region in regions) {
            for (path: String in ALL_KNOWN_PATHS) {
                val pkgState = state.packages.firstOrNull { it.regionId == region.regionId && it.path == path }
                var fileInfo: GenericFileInfo? = null
                if (pkgState != null && pkgState.installedVersion != null) {
                    val pkgFile = File(getRegionDataPath(region.regionId), path)
                    // An installed version is trusted only if the file exists and its length
                    // equals the recorded size; a 1000-byte record against a 900-byte file leaves
                    // the package uninstalled.
                    if (pkgFile.exists() && pkgFile.length() == (pkgState.installedVersion!!.size).toLong()) {
                        fileInfo = GenericFileInfo(pkgState.installedVersion!!.contentVersion, pkgState.installedVersion!!.size)
                    }
                }
                // Times of 0 or less load as null, matching saveRepositoryState, which writes 0
                // for null; packages missing from the file load as disabled.
                loadedPackages.add(PackageInfo2(
                        PackageSelector(region.regionId, path),
                        if (pkgState == null || pkgState.lastUpdate <= 0) null else Date(pkgState.lastUpdate),
                        if (pkgState == null || pkgState.lastQuery <= 0) null else Date(pkgState.lastQuery),
                        pkgState?.enabled ?: false,
                        fileInfo,
                        null,
                        emptyList()
                ))
            }
        }
        packages = loadedPackages
        if (needsSaving) saveRepositoryState()

        // Re-applies the cached server response without touching query times; a missing or
        // unreadable updates.json leaves packages without offers.
        try {
            val updatesResponseJson = FileUtils.readText(File(metadataPath, "updates.json"))
            val updatesResponse = MoshiProvider.getMoshi().adapter(UpdatesResponse::class.java).fromJson(updatesResponseJson)!!
            applyUpdatesResponseToPackages(updatesResponse, null, false)
        } catch (ex: Exception) { /* ignored */
        }
    }

    val lastCheckTime: Long get() = App.getInstance().preferences.getLong("repository_last_successful_check", 0)
    val lastSyncTime: Long get() = App.getInstance().preferences.getLong("repository_last_sync", 0)
    val lastCheckVersion: Long get() = App.getInstance().preferences.getInt("repository_last_successful_check_appversion", 0).toLong()

    /**
     * Checks only when something is installed, and always when the device token has not been sent
     * or the stored check version differs from 9763. Otherwise, with FCM supported, a check two
     * days ago does not trigger a new one because it is newer than the interval.
     */
    private fun needsToRunUpdateCheck(): Boolean {
        if (!isAnythingInstalled) return false
        if (!App.getInstance().preferences.getBoolean("device_token_sent", false)) return true
        if (lastCheckVersion != 9763L) return true
        // 5 days with FCM support, 1 day otherwise
        val minTimeCheckDiff = if (CompatibilityUtils.isFCMSupportedByPlatform())
            432000000L
        else 86400000L
        return this.lastCheckTime < System.currentTimeMillis() - minTimeCheckDiff
    }

    /**
     * Saves only what loadRepositoryState reads back; offers and downloads are not stored here and
     * come back from updates.json instead.
     */
    private fun saveRepositoryState() {
        val packagesToSave = packages.map { pkg -> val key = pkg.key; val lastUpdate = pkg.lastUpdate; val lastQuery = pkg.lastQuery; val enabled = pkg.isEnabled; val installedVersion = pkg.installedVersion
            PackageState(key.regionId, key.relativePath,
                    enabled, lastQuery?.time ?: 0,
                    lastUpdate?.time ?: 0, if (installedVersion != null)
                PackageState.PackageVersion(installedVersion.contentVersion, installedVersion.size)
            else null)
        }
        val json = MoshiProvider.getMoshi().adapter(RepositoryState::class.java).toJson(RepositoryState(packagesToSave))
        try {
            FileUtils.writeText(File(metadataPath, "packages.json"), json)
        } catch (e: IOException) {
            throw RuntimeException("Unable to save repository state", e)
        }
    }

    /**
     * Replaces the entry at its current index only when updateFunc returns a different instance,
     * so returning pkg unchanged writes nothing; an unknown key throws.
     */
    private fun updatePackage(key: PackageSelector, updateFunc: (PackageInfo2) -> PackageInfo2) {
        val index = packages.indexOfFirst { it.key == key }
        if (index == -1) throw AssertionError("Package not found: $key")
        val pkg = packages[index]
        val modified = updateFunc(pkg)
        if (pkg !== modified) packages[index] = modified
    }

    /**
     * Blocks the calling thread for the network call, and wraps HTTP, JSON and processing failures
     * in IOException so callers handle a single type.
     */
    fun downloadUpdateIndex() {
        val request = constructRequest()
        val response = try {
            runBlocking { UpdatesApi.create().checkUpdates(request) }
        } catch (httpException: HttpException) {
            throw IOException("HTTP error", httpException)
        } catch (jsonDataError: JsonDataException) {
            throw IOException("JSON data error", jsonDataError)
        } catch (jsonEncodingError: JsonEncodingException) {
            throw IOException("JSON encoding error", jsonEncodingError)
        }
        try {
            applyUpdatesResponseToPackages(response, null, true)
        } catch (ex: Exception) {
            throw IOException("Unable to process update response", ex)
        }
        // The flag is set only after a request that carried a token succeeded, which stops
        // needsToRunUpdateCheck from forcing checks.
        if (request.deviceToken != null && !App.getInstance().preferences.getBoolean("device_token_sent", false)) {
            App.getInstance().preferences.putBoolean("device_token_sent", true)
        }
        val json = MoshiProvider.getMoshi().adapter(UpdatesResponse::class.java).toJson(response)
        // The response is cached only after it applied cleanly, so loadRepositoryState and
        // removePackages can replay the last good offers.
        FileUtils.writeText(File(metadataPath, "updates.json"), json)
    }

    /**
     * Returns true when a Database for the region is loaded after the call, and false for unknown
     * packages, missing files or a failed native load. A loaded, non-dirty region returns before
     * the lock; otherwise the file is opened again.
     */
    fun ensureMainDatabaseLoaded(regionId: String): Boolean {
        val pkg = findPackage(regionId, MAIN_DB_PATH) ?: return false
        if (loadedDatabases.containsKey(regionId) && !dirtyPackages.contains(pkg.key)) return true
        synchronized(loaderLock) {
            val dbFile = getMainDatabaseFile(regionId)
            if (dbFile.exists()) {
                val region = supportedRegionList!!.firstOrNull { it.regionId == regionId } ?: throw AssertionError("Unknown region: $regionId")
                val regionData = region.data ?: throw AssertionError("Unsupported region: $regionId")
                val feedId = regionData.feedId
                // Unknown simplifier names fall back to the identity mapper, the same as "dummy".
                val nameMapper: NameMapper = when (regionData.nameSimplifier) {
                    "bkk" -> SuffixMarkerStripper()
                    "dummy" -> IdentityNameMapper()
                    "perth" -> PlatformNameNormalizer()
                    "default" -> ParenthesisSuffixStripper()
                    else -> IdentityNameMapper()
                }
                val databaseOptions = DatabaseOptions(feedId, nameMapper)
                val dbPtr: Long = Native.INSTANCE.loadDatabaseImpl(dbFile.absolutePath, null, databaseOptions.feedId)
                // The native loader signals failure with a pointer of 0, which leaves the region
                // without a loaded database.
                val loadedDb: Database? = if (dbPtr != 0L) Database(dbPtr, databaseOptions) else null
                if (loadedDb != null) {
                    run {
                        // Favorites for the region are cleared and the region's RegionApi is
                        // replaced so callers move to the new Database; the dirty mark is removed
                        // since the current file is now loaded.
                        FavoriteStore2.INSTANCE.clearRegion(regionId)
                        dirtyPackages.remove(pkg.key)
                        RegionApi.regionApis[regionId] = RegionApi(regionId, regionData.transitApis, loadedDb)
                        System.gc()
                    }
                    // The installed version is rebuilt from the loaded database's own info;
                    // validity dates are kept from the earlier TransitFileInfo, or 0 when there
                    // was none.
                    updatePackage(pkg.key) { pkgInfo ->
                        val dbInfo = loadedDb.getDatabaseInfo()
                        PackageInfo2(pkgInfo.key, pkgInfo.lastUpdate, pkgInfo.lastQuery, pkgInfo.isEnabled, TransitFileInfo(dbInfo.databaseId, dbInfo.fileSize, dbInfo.schemaVersion,
                                dbInfo.schemaVersion, dbInfo.timestamp, (pkgInfo.installedVersion as? TransitFileInfo)?.validFrom ?: 0, (pkgInfo.installedVersion as? TransitFileInfo)?.validUntil ?: 0), pkgInfo.latestVersion, pkgInfo.availableUpdates)
                    }
                    loadedDatabases[regionId] = loadedDb
                } else {
                    loadedDatabases.remove(regionId)
                }
            } else {
                loadedDatabases.remove(regionId)
            }
            return loadedDatabases.containsKey(regionId)
        }
    }

    /**
     * Returns the fileSize from the loaded database's info, or 0 when none is loaded or the native
     * layer is not initialised.
     */
    fun getContentVersion(regionId: String): Int {
        return getMainDatabaseInfo(regionId, true)?.fileSize ?: 0
    }

    val isUpdatesAvailable: Boolean
        get() {
            return packages.any { it.isEnabled && it.hasLatestVersion() }
        }
    /**
     * Both app checks treat a missing appInfo as 0, so they are false until a response has been
     * applied.
     */
    val isAppUpdateAvailable: Boolean
        get() {
            return (appInfo?.latestAppVersion ?: 0) > 9763
        }
    val isAppUpdateNeededForDbUpdates: Boolean
        get() {
            return (appInfo?.requiredAppVersionForUpdates ?: 0) > 9763
        }
    val isAnythingInstalled: Boolean get() = packages.any { it.installedVersion != null }

    /**
     * Starts the update service in check-only, non-manual mode when needsToRunUpdateCheck allows
     * it.
     */
    fun runBackgroundUpdateCheckIfNeeded() {
        if (!needsToRunUpdateCheck()) return
        val service = Intent(App.getInstance(), UpdateService::class.java)
        service.putExtra("manual", false).putExtra("check_only", true)
        ContextCompat.startForegroundService(App.getInstance(), service)
    }

    /**
     * Builds a plan from current offers only; no network request and no change to package state.
     */
    fun estimateUpdatePlan(packagesToUpdate: List<PackageSelector>): UpdatePlan {
        val outdatedPackages = packages.filter { it.key in packagesToUpdate }
        return calculateUpdatePlanImpl(outdatedPackages, true)
    }


    suspend fun performUpdates(packagesToUpdate: List<PackageSelector>, decisionCallback: (UpdatePlan) -> Boolean = { true }, progressCallback: (Int) -> Unit) {
        try {
            packagesToUpdate.forEach { pkg -> packagesBeingUpdated[pkg] = -1 } // mark as being updated
            // Requested packages are enabled before planning so their tasks are not skipped by
            // downloadUpdates.
            packagesToUpdate.forEach { updatePackage(it) { pkg -> if (!pkg.isEnabled) PackageInfo2(pkg.key, pkg.lastUpdate, pkg.lastQuery, true, pkg.installedVersion, pkg.latestVersion, pkg.availableUpdates) else pkg } } // make sure we enable all packages
            updateQueueMutex.lock()
            try {
                val plan = withContext(Dispatchers.IO) { calculateUpdatePlanImpl(packages.filter { it.key in packagesToUpdate }, false) }
                // The callback can decline the plan, for example after looking at its sizes, and
                // then nothing is downloaded.
                if (decisionCallback(plan)) {
                    withContext(Dispatchers.IO) { downloadUpdates(plan, ProgressListener(progressCallback)) }
                }
            } finally {
                updateQueueMutex.unlock()
            }
        } finally {
            // Clears the marks for all requested packages, including those that got no task or
            // were never reached.
            packagesToUpdate.forEach { pkg -> packagesBeingUpdated.remove(pkg) } // un-mark packages as being updated
        }
    }

    fun isPackageDirty(regionId: String, relativePath: String): Boolean {
        return dirtyPackages.any { it.regionId == regionId && it.relativePath == relativePath }
    }

    fun isPackageInstalled(regionId: String, path: String): Boolean {
        val pkg = findPackage(regionId, path)
        return pkg?.installedVersion != null
    }

    fun findPackage(regionId: String, relativePath: String): PackageInfo2? {
        return packages.firstOrNull { it.key.regionId == regionId && it.key.relativePath == relativePath }
    }

    @JvmOverloads
    fun findCandidateRegion(exceptRegionId: String? = null): Region? {
        // The first region in configuration order whose main database is enabled and installed,
        // skipping exceptRegionId; null when none qualifies.
        return supportedRegionList!!.firstOrNull {
            val pkg = findPackage(it.regionId, MAIN_DB_PATH)
            it.regionId != exceptRegionId && pkg != null &&
                    pkg.isEnabled && pkg.hasInstalledVersion()
        }
    }

    /**
     * Each package is disabled, loses its installed version and has its file deleted. Stored
     * offers are then re-applied for just these packages so they can be installed again, the
     * current region moves away from a removed main database, and map caches are deleted in the
     * background.
     */
    fun removePackages(packagesToRemove: List<PackageSelector>) {
        val regionsWithDbRemoved: MutableSet<String> = LinkedHashSet()
        val regionsWithMapRemoved: MutableSet<String> = LinkedHashSet()
        packagesToRemove.forEach { pkg ->
            updatePackage(pkg) { old -> PackageInfo2(old.key, old.lastUpdate, old.lastQuery, false, null, old.latestVersion, old.availableUpdates) }
            File(getRegionDataPath(pkg.regionId), pkg.relativePath).delete()
            when (pkg.relativePath) {
                MAIN_DB_PATH -> regionsWithDbRemoved.add(pkg.regionId)
                MAP_PATH, MAP_STYLE_PATH -> regionsWithMapRemoved.add(pkg.regionId)
            }
        }
        try {
            val updatesResponseJson = FileUtils.readText(File(metadataPath, "updates.json"))
            val updatesResponse = MoshiProvider.getMoshi().adapter(UpdatesResponse::class.java).fromJson(updatesResponseJson)!!
            applyUpdatesResponseToPackages(updatesResponse, packagesToRemove, false)
        } catch (ex: Exception) {
            /* ignored */
        }
        // Only the current region matters; if no other region has an installed main database, the
        // current region is left unchanged and a warning is logged.
        if (regionsWithDbRemoved.contains(App.getInstance().currentRegionId)) {
            val region = findCandidateRegion()
            if (region != null) {
                App.getInstance().currentRegionId = region.regionId
            } else {
                AppLogger.warn("Found no valid candidate after removing the main database")
            }
        }
        ShortcutHelper.reloadShortcuts()
        GlobalScope.launch(Dispatchers.IO) {
            for (regionId: String in regionsWithMapRemoved) {
                val cacheDir = MapsCacheDirs.regionCacheDir(regionId)
                try {
                    FileUtils.delete(cacheDir)
                } catch (ex: IOException) {
                    /* ignored */
                }
            }
        }
        saveRepositoryState()
    }

    private fun getMainDatabaseFile(regionId: String): File {
        return File(getRegionDataPath(regionId), MAIN_DB_PATH)
    }

    /**
     * With useLoaded it reads from the loaded Database, and returns null when the native layer is
     * not initialised or nothing is loaded. Otherwise it reads the file on disk directly.
     */
    fun getMainDatabaseInfo(regionId: String, useLoaded: Boolean): NativeDatabaseInfo? {
        if (useLoaded) {
            if (!Native.INSTANCE.isInitialized()) return null

            return loadedDatabases[regionId]?.getDatabaseInfo()
        }
        val dbPath = getMainDatabaseFile(regionId).absolutePath
        return NativeDatabaseInfoReader.read(dbPath)
    }

    /**
     * Creates the directory on every call and throws if it still is not a writable directory, so
     * every caller receives a usable path.
     */
    private fun getRegionDataPath(regionId: String): File {
        val path = File(regionsDataPath, regionId)
        path.mkdirs()
        if (!path.exists() || !path.isDirectory || !path.canWrite()) throw RuntimeException("Unable to properly create data path for region: $regionId")
        return path
    }

    /**
     * Order matters: migration fills metadata and region directories that loadRepositoryState then
     * reads.
     */
    private fun initRepository() {
        FileUtils.mkdirs(metadataPath)
        FileUtils.mkdirs(regionsDataPath)
        importDataFromOldLocations()
        loadRepositoryState()
    }

    /**
     * Drops every progress mark at once and reports whether there were any to drop.
     */
    fun clearPendingUpdates(): Boolean {
        if (packagesBeingUpdated.isNotEmpty()) {
            packagesBeingUpdated.clear()
            return true
        }
        return false
    }

    val supportedRegions: List<Region>
        get() = supportedRegionList!!

    fun getMapDataFile(regionId: String): File {
        return File(getRegionDataPath(regionId), MAP_PATH)
    }

    fun getMapThemeFile(regionId: String): File {
        return File(getRegionDataPath(regionId), MAP_STYLE_PATH)
    }

    /**
     * Marks and enables the packages, then leaves the download to the update service, passing the
     * selectors as Parcelables with a forced manual download.
     */
    fun installOrUpdatePackages(packagesToInstall: List<PackageSelector>) {
        packagesToInstall.forEach { packagesBeingUpdated[it] = -1 } // mark as being updated
        packagesToInstall.forEach { updatePackage(it) { pkg -> if (!pkg.isEnabled) PackageInfo2(pkg.key, pkg.lastUpdate, pkg.lastQuery, true, pkg.installedVersion, pkg.latestVersion, pkg.availableUpdates) else pkg } } // ensure that all packages are enabled
        val intent = Intent(App.getInstance(), UpdateService::class.java).apply {
            putExtra("manual", true)
            putExtra("force_download", true)
            putParcelableArrayListExtra("packages_to_update", ArrayList(packagesToInstall))
        }
        ContextCompat.startForegroundService(App.getInstance(), intent)
    }

    fun isPackageBeingUpdated(selector: PackageSelector): Boolean {
        return packagesBeingUpdated.containsKey(selector)
    }

    fun getPackageUpdateProgress(selector: PackageSelector): Int? {
        return packagesBeingUpdated[selector]
    }

    /**
     * True once repository_last_sync holds a positive time, which downloadUpdate writes after each
     * installed package.
     */
    fun shouldRepositoryExists(): Boolean {
        return lastSyncTime > 0
    }

    fun migratedToMultiRegionFormat(): Boolean {
        return multiRegionMigrationMarker.exists()
    }

    /**
     * Deletion errors are ignored, and the repository is then rebuilt from whatever remains on
     * disk.
     */
    fun resetRepository() {
        try {
            FileUtils.delete(metadataPath)
            FileUtils.delete(regionsDataPath)
        } catch (ex: IOException) {
            /* ignored */
        }
        initRepository()
    }

    /**
     * Unlike ensureMainDatabaseLoaded, this never loads anything and throws when the region has no
     * loaded database.
     */
    fun getLoadedDatabaseForRegion(regionId: String): Database {
        return loadedDatabases[regionId] ?: throw RuntimeException("No database loaded for region: $regionId")
    }
}
