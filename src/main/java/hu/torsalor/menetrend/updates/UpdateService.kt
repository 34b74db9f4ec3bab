/*
 * Runs schedule-data update checks and downloads as a foreground IntentService, handling one
 * intent at a time on its worker thread. onHandleIntent first downloads the update index. It then
 * uses the intent extras and the auto_update_method preference to decide whether to download
 * packages, installs them through ContentManager, clears the map caches of changed regions and
 * refreshes widgets. Each step goes through postProgress, which stores the shared companion
 * updateState, sends an ongoing-notification message to foregroundHandler and broadcasts the state
 * locally. Every full run ends in showUpdateResult, which posts or cancels result notification
 * 3830, logs analytics and broadcasts ACTION_UPDATE_FINISHED.
 */
package hu.torsalor.menetrend.updates

import analytics.AnalyticsManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Message
import app.config.ConfigStore
import app.handler.SafeHandler
import app.maps.MapsCacheDirs
import app.packages.PackageSelector
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity
import java.io.IOException
import kotlinx.coroutines.runBlocking
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import files.FileUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import push.NotificationHelper
import transit.impl.vegas.Native
import ui.WidgetStore
import updatestate.OngoingNotificationData
import updatestate.UpdateResult
import updatestate.UpdateStateData

/**
 * Implements SafeHandler.MessageListener so that handleMessage receives the
 * MSG_POST_ONGOING_NOTIFICATION messages that postProgress sends through foregroundHandler.
 */
class UpdateService : IntentService("UpdateService"), SafeHandler.MessageListener {

    init {
        // With redelivery on, if the process is killed during onHandleIntent, the system restarts
        // the service and delivers the last intent again, so an interrupted run is repeated.
        setIntentRedelivery(true)
    }

    /**
     * Set in onCreate, like the two fields below; touching any of them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * Reused for every progress step, so notification 3829 keeps the icon, title and click intent
     * set in onCreate; handleMessage changes only the text, progress and time.
     */
    private lateinit var ongoingNotificationBuilder: NotificationCompat.Builder
    /**
     * postProgress and handleMessage depend on this handler, so no progress can be reported before
     * onCreate has run.
     */
    private lateinit var foregroundHandler: SafeHandler

    /**
     * Builds a back stack for UpdateActivity together with its parents, so Back from the
     * notification stays inside the app. FLAG_CANCEL_CURRENT replaces an earlier matching
     * PendingIntent and FLAG_ONE_SHOT lets it fire only once. The non-null assertion throws if the
     * builder returns null.
     */
    private fun createActivityPendingIntent(): PendingIntent {
        // Clicking on the notification:
        val clickIntent = Intent(this, UpdateActivity::class.java)
        val taskStackBuilder = TaskStackBuilder.create(this)
        taskStackBuilder.addNextIntentWithParentStack(clickIntent)
        return taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_ONE_SHOT)!!
    }

    /**
     * Finishes a run: it stores a non-running state carrying the result, then shows or cancels
     * notification 3830 and broadcasts the final state. errorCode is -1 for a failed index
     * download, -2 for failed package downloads in a manual run, and 0 otherwise.
     */
    private fun showUpdateResult(result: String, manual: Boolean, errorCode: Int) {
        val updateResult = UpdateResult(result, manual, errorCode, System.currentTimeMillis())
        updateState = UpdateStateData(false, null, -1, updateResult)
        // Dropping queued progress messages keeps a late message from updating the ongoing
        // notification after the result is known.
        foregroundHandler.removeMessages(MSG_POST_ONGOING_NOTIFICATION)
        val app = App.getInstance()
        val notificationsEnabled = NotificationManagerCompat.from(app).areNotificationsEnabled()
        val channelEnabled = NotificationHelper.isChannelEnabled("v1_schedule_updates")
        // Needs notifications and the v1_schedule_updates channel to be enabled. While firstRun is
        // set, a manual run hides the four results other than updates_available. An automatic run
        // stays silent for update_check_failed and no_updates. Example: an automatic no_updates
        // gives false, so 3830 is cancelled.
        val show = notificationsEnabled &&
            channelEnabled &&
            if (manual) {
                !(firstRun && (result == "update_check_failed" || result == "no_updates" || result == "updates_failed" || result == "updates_installed"))
            } else {
                result != "update_check_failed" && result != "no_updates"
            }
        // Analytics label for the result: only no_updates is renamed, and any unexpected string
        // becomes unknown.
        val messageType = when (result) {
            "updates_available" -> "updates_available"
            "no_updates" -> "no_updates_available"
            "updates_installed" -> "updates_installed"
            "updates_failed" -> "updates_failed"
            "update_check_failed" -> "update_check_failed"
            else -> "unknown"
        }
        if (show) {
            val notificationBuilder = NotificationCompat.Builder(this, "v1_schedule_updates")

            notificationBuilder.setSmallIcon(R.drawable.stat_notify_updates)
            // Below Android N the app name is set as the title; from N on, the system header
            // already shows it, so null is passed.
            notificationBuilder.setContentTitle(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) getString(R.string.app_name) else null)
            notificationBuilder.setWhen(System.currentTimeMillis())
            // -1 is NotificationCompat.PRIORITY_LOW.
            notificationBuilder.setPriority(-1)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setOnlyAlertOnce(true)

            // Each known result sets its text and yields a PendingIntent; an unknown result yields
            // null, so no content intent is attached.
            val intent = when (result) {
                "updates_available" -> {
                    val intent = createActivityPendingIntent()
                    // Takes enabled packages that have a newer version, removes duplicate region
                    // ids, and lists the names in the order of the configured regions. Ids missing
                    // from the config are dropped. Example: two packages of region A and one of B
                    // give "A, B".
                    val regionIdsWithUpdate = ContentManager.packages
                        .filter { it.isEnabled && it.hasLatestVersion() }
                        .map { it.key.regionId }
                        .distinct()

                    val regionNamesWithUpdate = ConfigStore.INSTANCE.dataConfig.regions
                        .filter { it.regionId in regionIdsWithUpdate }
                        .map { it.regionName.resolve() }

                    val notificationText = getString(R.string.update_notification_update_found_fmt, regionNamesWithUpdate.joinToString(", "))

                    notificationBuilder.setTicker(notificationText)
                    notificationBuilder.setContentText(notificationText)
                    intent
                }
                "no_updates" -> {
                    val intent = createActivityPendingIntent()
                    notificationBuilder.setTicker(getString(R.string.update_notification_no_updates))
                    notificationBuilder.setContentText(getString(R.string.update_notification_no_updates))
                    intent
                }
                "updates_installed" -> {

                    // Opens the app's launch activity rather than the update screen, with
                    // FLAG_ACTIVITY_CLEAR_TOP and an ignore=true extra; the assertion throws if
                    // the package has no launch intent.
                    val intent = packageManager.getLaunchIntentForPackage(packageName)!!
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("ignore", true)
                    val intent2 = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_ONE_SHOT)

                    notificationBuilder.setTicker(getString(R.string.update_notification_database_updated))
                    notificationBuilder.setContentText(getString(R.string.update_notification_database_updated))
                    intent2
                }
                "updates_failed" -> {
                    val intent = createActivityPendingIntent()
                    notificationBuilder.setTicker(getString(R.string.update_notification_error, errorCode))
                    notificationBuilder.setContentText(getString(R.string.update_notification_error, errorCode))
                    intent
                }
                "update_check_failed" -> {
                    val intent = createActivityPendingIntent()
                    notificationBuilder.setTicker(getString(R.string.update_notification_error, errorCode))
                    notificationBuilder.setContentText(getString(R.string.update_notification_error, errorCode))
                    intent
                }
                else -> {
                    null
                }
            }
            if (intent != null) {
                notificationBuilder.setContentIntent(NotificationHelper.createClickIntent(App.getInstance(), 3830, messageType, intent))
            }
            val deleteIntent = NotificationHelper.createDeleteIntent(App.getInstance(), 3830, messageType)
            notificationBuilder.setDeleteIntent(deleteIntent)
            notificationManager.notify(3830, notificationBuilder.build())
            AnalyticsManager.INSTANCE.logPushNotificationEvent("push_received", messageType)
        } else {
            // A hidden result also removes any earlier result notification. Both reasons are
            // logged separately and can both apply to one result.
            notificationManager.cancel(3830)
            if (!notificationsEnabled) {
                AnalyticsManager.INSTANCE.setNotificationsBlocked(true)
                AnalyticsManager.INSTANCE.logPushNotificationEvent("push_blocked", messageType)
            }
            if (!channelEnabled) {
                AnalyticsManager.INSTANCE.logPushNotificationEvent("push_channel_disabled", messageType)
            }
        }

        // Receivers get the final state carrying this result before the ACTION_UPDATE_FINISHED
        // broadcast below.
        broadcastState()

        val intent = Intent()
        intent.action = ACTION_UPDATE_FINISHED
        intent.putExtra("result", updateResult)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Applies one progress snapshot to ongoing notification 3829. Progress -1 gives an
     * indeterminate bar; any other value gives a bar out of 100. Example: progress 40 becomes
     * setProgress(100, 40, false).
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_POST_ONGOING_NOTIFICATION -> {
                val data = msg.obj as OngoingNotificationData
                ongoingNotificationBuilder.setContentText(data.text)
                if (data.progress != -1) {
                    ongoingNotificationBuilder.setProgress(100, data.progress, false)
                } else {
                    ongoingNotificationBuilder.setProgress(100, 0, true)
                }
                ongoingNotificationBuilder.setWhen(data.`when`)
                notificationManager.notify(3829, ongoingNotificationBuilder.build())
            }
        }
    }

    /**
     * Runs before the first intent. The channels are created before any builder uses
     * v1_schedule_updates, and startForeground puts the service in the foreground before the long
     * work begins.
     */
    override fun onCreate() {
        super.onCreate()

        NotificationHelper.createChannels()

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        ongoingNotificationBuilder = NotificationCompat.Builder(this, "v1_schedule_updates").apply {
            setSmallIcon(R.drawable.stat_notify_updates)
            setOngoing(true)
            setWhen(System.currentTimeMillis())
            setOnlyAlertOnce(true)
            setContentTitle(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) getString(R.string.app_name) else null)
            setContentText(getString(R.string.looking_for_updates))
            setContentIntent(NotificationHelper.createClickIntent(App.getInstance(), 3829, "update_in_progress", createActivityPendingIntent()))
            // The bar stays indeterminate until the first progress message arrives.
            setProgress(0, 0, true)
            setPriority(-1)
            setTicker(null)
        }

        // Clear update result notification:
        notificationManager.cancel(3830)

        // Switch to foreground:
        startForeground(3829, ongoingNotificationBuilder.build())
        foregroundHandler = SafeHandler(this)

        // The ongoing notification is logged as received even when notifications are blocked; the
        // block is logged as a separate event.
        AnalyticsManager.INSTANCE.logPushNotificationEvent("push_received", "update_in_progress")
        if (!NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled()) {
            AnalyticsManager.INSTANCE.setNotificationsBlocked(true)
            AnalyticsManager.INSTANCE.logPushNotificationEvent("push_blocked", "update_in_progress")
        }
    }

    /**
     * Runs one update pass on the worker thread. It returns without a result notification or state
     * change if the intent is null, nothing is installed, or Native is not initialized.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        if (!ContentManager.isAnythingInstalled) {
            return
        }

        if (!Native.INSTANCE.isInitialized()) {
            return
        }

        val manual = intent.getBooleanExtra(EXTRA_MANUAL, false)

        // Status:
        updateState = UpdateStateData(true, null, -1, null)

        // Clear update result notification:
        notificationManager.cancel(3830)

        // Broadcast the update's beginning:
        val beginIntent = Intent()
        beginIntent.action = ACTION_UPDATE_STARTED
        LocalBroadcastManager.getInstance(this).sendBroadcast(beginIntent)

        // The state is broadcast after ACTION_UPDATE_STARTED and before the first progress step.
        broadcastState()

        // Download update index:
        var errors = false
        // An IOException while fetching the index ends the run as update_check_failed with error
        // code -1; the check time is then not recorded.
        try {
            postProgress(ACTION_PROGRESS_FETCH_UPDATE, -1)
            ContentManager.downloadUpdateIndex()
        } catch (ignored: IOException) {
            ignored.printStackTrace()
            showUpdateResult("update_check_failed", manual, -1)
            return
        }

        // Update check is successful if we have reached this point (update need not be available)
        run {
            // The time and the constant 9763 are saved only after the index download succeeds,
            // whether or not updates exist.
            val editor = App.getInstance().preferences.edit()
            editor.putLong("repository_last_successful_check", System.currentTimeMillis())
            editor.putInt("repository_last_successful_check_appversion", 9763)
            editor.apply()
        }

        if (!ContentManager.isUpdatesAvailable) {
            // We've got the latest updates.
            showUpdateResult("no_updates", manual, 0)
            return
        }

        // Download packages:
        val canAutomaticallyDownloadUpdates = if (intent.getBooleanExtra(EXTRA_FORCE_DOWNLOAD, false)) {
            // EXTRA_FORCE_DOWNLOAD skips both the preference and the network checks.
            true
        } else {
            // The preference defaults to wifi. "notify" never downloads, "wifi" needs a connected
            // Wi-Fi network, and any other value accepts any connected network. Example: wifi on a
            // connected mobile network gives false, so the run reports updates_available.
            val autoUpdateType = App.getInstance().preferences.getString("auto_update_method", "wifi")
            if (autoUpdateType != "notify") {
                val connectivityManager: ConnectivityManager =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null activeNetworkInfo means there is no active network, so automatic download
                // is refused.
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected &&
                    (autoUpdateType != "wifi" || activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI)
            } else {
                false
            }
        }
        // With EXTRA_CHECK_ONLY set, nothing is downloaded and updates_available is reported, even
        // when downloading would be allowed.
        if (canAutomaticallyDownloadUpdates && !intent.getBooleanExtra(EXTRA_CHECK_ONLY, false)) {
            // Generate a cached map of the package versions:
            val packageSizeMap = ContentManager.packages
                .associateBy { it.key }
                .mapValues { it.value.installedVersion?.contentVersion ?: 0 }

            // packageSizeMap was taken before the download and maps each package key to its
            // installed content version, or 0 if none; the comparisons below detect changes
            // against it.
            try {
                postProgress(ACTION_PROGRESS_DOWNLOAD_UPDATE, 0)
                val packagesToUpdate = intent.getParcelableArrayListExtra<PackageSelector>(EXTRA_PACKAGES_TO_UPDATE)
                // Download the packages to update:
                runBlocking {
                    // Without the extra, every enabled package that has a newer version is
                    // updated.
                    val packages = packagesToUpdate
                        ?: ContentManager.packages.filter { it.isEnabled && it.hasLatestVersion() }.map { it.key }
                    // The progress callback reports -1 as the install step and any other value as
                    // the download step.
                    ContentManager.performUpdates(packages,
                            { true },
                            { progress -> postProgress(if (progress == -1) ACTION_PROGRESS_INSTALL_UPDATE else ACTION_PROGRESS_DOWNLOAD_UPDATE, progress) })
                }
            } catch (ignored: IOException) {
                // A failed download sets errors, but the run continues, so packages installed
                // before the failure are still finalized.
                ignored.printStackTrace()
                errors = true
            }

            postProgress(ACTION_PROGRESS_FINALIZE_UPDATE, -1)
            val affectedRegionIds = mutableSetOf<String>()
            var disableOfflineMap = false
            // Only the maps/main.map and maps/render.xml packages are checked. A raised version
            // marks their region's map cache for deletion, and a first install (0 to a positive
            // version) sets map_type to offline.
            for (pkg in ContentManager.packages) {
                if (pkg.key.relativePath == "maps/main.map" || pkg.key.relativePath == "maps/render.xml") {
                    val version = pkg.installedVersion?.contentVersion ?: 0
                    val prevVersion = packageSizeMap[pkg.key] ?: 0
                    if (version > prevVersion) {
                        affectedRegionIds += pkg.key.regionId
                    }
                    if (prevVersion == 0 && version > 0) {
                        disableOfflineMap = true
                    }
                }
            }

            if (disableOfflineMap) {
                App.getInstance().preferences.putString("map_type", "offline")
            }

            // A failed cache deletion is ignored, and the old cache stays in place.
            affectedRegionIds.forEach { regionId ->
                val mapCacheDir = MapsCacheDirs.regionCacheDir(regionId)
                try {
                    FileUtils.delete(mapCacheDir)
                } catch (ignored: IOException) {
                }
            }

            // If any of the packages was updated ->
            val updatedAny = ContentManager.packages.any { (it.installedVersion?.contentVersion ?: 0) > (packageSizeMap[it.key] ?: 0) }
            // If any content version rose, the index is downloaded again (a failure is only
            // printed), and every widget is marked stale, saved and rescheduled.
            if (updatedAny) {
                try {
                    ContentManager.downloadUpdateIndex()
                } catch (ignored: IOException) {
                    ignored.printStackTrace()
                }

                val widgetStore = WidgetStore.InstanceHolder.instance
                widgetStore.markAllStale()
                widgetStore.save()

                widgetStore.scheduleAlarm()
            }

            // If packages are still outdated, a manual run with errors reports updates_failed with
            // code -2. Otherwise, including an automatic run with errors, updates_available is
            // reported.
            if (ContentManager.isUpdatesAvailable) {
                // There are still packages to download:
                if (errors && manual) {
                    showUpdateResult("updates_failed", manual, -2)
                } else {
                    showUpdateResult("updates_available", manual, 0)
                }
            } else {
                // All updates were downloaded and installed
                showUpdateResult("updates_installed", manual, 0)
            }
        } else {
            // Automatic download is not allowed or only a check was requested
            showUpdateResult("updates_available", manual, 0)
        }
    }

    /**
     * Sends the current companion updateState under EXTRA_STATE. It is called at the start, after
     * each progress step, at the end and from onDestroy.
     */
    private fun broadcastState() {
        val statusIntent = Intent().apply {
            action = ACTION_UPDATE_STATE_CHANGED
            putExtra(EXTRA_STATE, updateState)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent)
    }

    /**
     * Records a running state with the step name and progress (-1 means indeterminate), queues its
     * text for the ongoing notification and broadcasts it.
     */
    private fun postProgress(action: String, progress: Int) {
        updateState = UpdateStateData(true, action, progress, null)
        foregroundHandler.obtainMessage(MSG_POST_ONGOING_NOTIFICATION, OngoingNotificationData(updateState.describe(this), progress, System.currentTimeMillis())).sendToTarget()
        broadcastState()
    }

    /**
     * If clearPendingUpdates returns true, the current state is broadcast again;
     * stopForeground(true) then removes notification 3829.
     */
    override fun onDestroy() {
        if (ContentManager.clearPendingUpdates()) {
            broadcastState()
        }
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_MANUAL = "manual"
        const val EXTRA_CHECK_ONLY = "check_only"
        const val EXTRA_FORCE_DOWNLOAD = "force_download"
        const val EXTRA_PACKAGES_TO_UPDATE = "packages_to_update"

        const val ACTION_UPDATE_STARTED = "hu.torsalor.menetrend.UPDATE_STARTED"
        const val ACTION_UPDATE_FINISHED = "hu.torsalor.menetrend.UPDATE_FINISHED"
        const val ACTION_UPDATE_STATE_CHANGED = "hu.torsalor.menetrend.UPDATE_STATE_CHANGED"
        /**
         * The message's what value, handled in handleMessage and removed in showUpdateResult.
         */
        const val MSG_POST_ONGOING_NOTIFICATION = 1

        private const val ACTION_PROGRESS_FETCH_UPDATE = "fetch_update"
        private const val ACTION_PROGRESS_DOWNLOAD_UPDATE = "downloading_update"
        private const val ACTION_PROGRESS_INSTALL_UPDATE = "applying_update"
        private const val ACTION_PROGRESS_FINALIZE_UPDATE = "finalizing_update"

        /**
         * While true, a manual run shows only an updates_available result notification.
         */
        var firstRun: Boolean = false

        /** Set while the updates screen is in the foreground (UpdateActivity's onResume and onPause). */
        @JvmField
        var uiVisible: Boolean = false

        /**
         * Shared by every service instance and read through getUpdateState; only onHandleIntent,
         * postProgress and showUpdateResult assign it.
         */
        private var updateState = UpdateStateData()

        fun getUpdateState() = updateState

        /**
         * Key under which broadcastState puts updateState.
         */
        const val EXTRA_STATE = "state"
    }
}
