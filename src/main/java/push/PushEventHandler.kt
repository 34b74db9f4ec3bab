/*
 * Turns incoming push data maps into app actions: a config refresh, an update check, a general
 * notification or a route service alert. handlePushMessage first drops messages whose app version,
 * Android version or edition limits exclude this install. It then runs the chosen action in a
 * coroutine on the main dispatcher. Notification ids come from allocateNotificationId and
 * getNotificationIdFor. Both share the preferences file and the in-memory cachedNotificationId, so
 * a collapse key keeps one id across pushes.
 */
package push

import analytics.AnalyticsManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import billing.AppEdition
import billing.BillingManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import app.config.ConfigStore
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.entities.PushRouteInfo
import hu.torsalor.menetrend.api.responses.ConfigResponse
import hu.torsalor.menetrend.config.ConfigUpdateService
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.secondary.push.WebViewActivity
import hu.torsalor.menetrend.updates.UpdateService
import java.io.IOException
import java.util.Locale
import app.json2.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.getIntOrDefault
import util.getLongOrDefault

object PushEventHandler {

    /**
     * Created on first use from the application instance. It holds both the rolling
     * "next_notification_id" counter and one "previous_id_for_<key>" entry for each collapse key
     * seen.
     */
    val preferences: SharedPreferences by lazy {
        App.getInstance().getSharedPreferences("push-notifications", Context.MODE_PRIVATE)
    }

    /**
     * Filters run in order (action present, app version, SDK level, edition), and any failure
     * returns silently. Only then is the action dispatched. An unknown action string passes every
     * filter but matches no branch, so nothing happens. The context argument is used only for the
     * task stack and package manager in push_notification; everything else uses App.getInstance().
     */
    fun handlePushMessage(context: Context, data: Map<String, String>) {

        // A message without an "action" entry is ignored before any other check.
        val action = data["action"] ?: return

        // 9763 is the version code of this build
        val minAppVersion = data.getIntOrDefault("min_app_version", 1)
        // Bounds are inclusive, and the defaults 1 and Int.MAX_VALUE make an absent key accept
        // every build.
        val maxAppVersion = data.getIntOrDefault("max_app_version", Int.MAX_VALUE)
        if (9763 < minAppVersion || 9763 > maxAppVersion) {
            return
        }

        // Compared against the running device's API level. For example, with min 26 and max
        // absent, an API 24 device returns here.
        val minAndroidVersion = data.getIntOrDefault("min_android_version", 1)
        val maxAndroidVersion = data.getIntOrDefault("max_android_version", Int.MAX_VALUE)
        val currentAndroidVersion = Build.VERSION.SDK_INT
        if (currentAndroidVersion < minAndroidVersion || currentAndroidVersion > maxAndroidVersion) {
            return
        }

        // A null or blank list means every edition. Otherwise entries are split on commas, trimmed
        // and lowercased, then compared with licenseState.group as is. For example, "Free, PRO"
        // yields ["free", "pro"], which matches only a group of exactly "free" or "pro".
        val editions = data["app_editions"]
        val currentTier = BillingManager.licenseState.group
        if (editions == null || editions.trim()
                .isEmpty() || editions.split(",").map { it.trim() }
                .any { it.lowercase(Locale.ROOT) == currentTier }
        ) {

            // Main.immediate runs the block at once when already on the main thread and posts it
            // otherwise. Each return@launch below ends only this coroutine.
            GlobalScope.launch(Dispatchers.Main.immediate) {

                when (action) {

                    "config_update" -> {
                        // An inline config is applied directly and skips the network refresh. If
                        // it is absent, or parsing throws, control falls through to enqueueing
                        // ConfigUpdateService.
                        val config = data["config"]
                        if (config != null) {
                            try {
                                val moshi = MoshiProvider.getMoshi()
                                val configAdapter: JsonAdapter<ConfigResponse> =
                                    moshi.adapter(ConfigResponse::class.java)

                                // A literal JSON null makes fromJson return null. In that case
                                // nothing is stored, yet the return below still skips the service.
                                val configResponse = configAdapter.fromJson(config)
                                configResponse?.let {
                                    ConfigStore.INSTANCE.update(it)
                                }
                                return@launch
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Enqueued as work under job id 1928 with no extras.
                        val intent = Intent(App.getInstance(), ConfigUpdateService::class.java)
                        JobIntentService.enqueueWork(
                            App.getInstance(),
                            ConfigUpdateService::class.java,
                            1928,
                            intent
                        )
                    }

                    "update_available" -> {
                        // "manual" is always false here. The optional extras below are copied only
                        // when present in the data.
                        val intent = Intent(App.getInstance(), UpdateService::class.java)
                        intent.putExtra("manual", false)

                        if (data.containsKey("mirror")) {
                            val mirror = data["mirror"]
                            intent.putExtra("mirror", mirror)
                        }
                        // -1 doubles as the "missing" value. A key whose value parses to -1 is
                        // therefore dropped, the same as an absent key. The same rule holds for
                        // the three delay keys.
                        if (data.containsKey("mirror_expiration")) {
                            val mirrorExpiration = data.getLongOrDefault(
                                "mirror_expiration",
                                -1
                            )
                            if (mirrorExpiration != (-1L)) {
                                intent.putExtra(
                                    "mirror_expiration",
                                    mirrorExpiration
                                )
                            }
                        }
                        if (data.containsKey("delay")) {
                            val delay = data.getLongOrDefault("delay", -1)
                            if (delay != -1L) {
                                intent.putExtra("delay", delay)
                            }
                        }
                        if (data.containsKey("delay_min")) {
                            val delayMin = data.getLongOrDefault("delay_min", -1)
                            if (delayMin != -1L) {
                                intent.putExtra("delay_min", delayMin)
                            }
                        }
                        if (data.containsKey("delay_max")) {
                            val delayMax = data.getLongOrDefault("delay_max", -1)
                            if (delayMax != -1L) {
                                intent.putExtra("delay_max", delayMax)
                            }
                        }

                        // Starts UpdateService as a foreground service on API 26 and later, and as
                        // a plain service before that.
                        ContextCompat.startForegroundService(App.getInstance(), intent)
                    }

                    "push_notification" -> {
                        // Channels must exist before isChannelEnabled and the builder below use
                        // the ids.
                        NotificationHelper.createChannels()

                        val category = data["category"]
                        // Any category other than the two known ones, including a missing one,
                        // goes to "v1_others".
                        val channelId: String = when (category) {
                            "app_news" -> "v1_app_news"
                            "traffic_news" -> "v1_traffic_news"
                            else -> "v1_others"
                        }

                        // rawCk stays nullable for id lookup, so a keyless push gets a fresh id.
                        // "unknown" is used only as the analytics label.
                        val rawCk = data["app_collapse_key"]
                        val collapseKey = rawCk ?: "unknown"
                        // An app-wide block is recorded on AnalyticsManager and logged, and no
                        // notification is built.
                        if (!NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled()) {
                            AnalyticsManager.INSTANCE.apply {
                                setNotificationsBlocked(true)
                                logPushNotificationEvent(
                                    "push_blocked",
                                    collapseKey
                                )
                            }
                            return@launch
                        }
                        if (!NotificationHelper.isChannelEnabled(channelId)) {
                            AnalyticsManager.INSTANCE.logPushNotificationEvent(
                                "push_channel_disabled",
                                collapseKey
                            )
                            return@launch
                        }

                        val appContext = App.getInstance()
                        val langId = appContext.currentLocaleId
                        // The per-language key wins only when non-blank. For example, with langId
                        // "en", a blank "url_en" falls back to "url", which may itself be absent.
                        val url =
                            data["url_$langId"]?.takeIf { it.isNotBlank() } ?: data["url"]
                        // The title falls back further than url or message. When both the
                        // localized and plain titles are blank or missing, the app name is used.
                        val title =
                            data["title_$langId"]?.takeIf { it.isNotBlank() }
                                ?: data["title"]?.takeIf { it.isNotBlank() }
                                ?: appContext.getString(R.string.app_name)
                        val message =
                            data["message_$langId"]?.takeIf { it.isNotBlank() } ?: data["message"]
                        // True when the value starts with "1" or "yes" in any case, or equals
                        // "true" ignoring case. For example, "Yes", "10" and "TRUE" are true,
                        // while "0" and a missing key are false.
                        val openInternal = data["open_internal"]?.let { o ->
                            o.startsWith("1", true) || o.startsWith("yes", true) || o.toBoolean()
                        } ?: false

                        val notificationManager = appContext
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val bcompat =
                            NotificationCompat.Builder(App.getInstance(), channelId)

                        val pendingIntent: PendingIntent?
                        if (openInternal) {
                            val intent = Intent(App.getInstance(), WebViewActivity::class.java)
                            // Every PendingIntent here uses request code 0. A distinct data Uri
                            // keeps intents for different notifications from being treated as
                            // equal and reusing one another's extras.
                            intent.data = NotificationHelper.createUniqueUri()
                            intent.putExtra("title", title)
                            intent.putExtra("message", message)
                            intent.putExtra("url", url)
                            val taskStackBuilder = TaskStackBuilder.create(context)
                            taskStackBuilder.addNextIntent(intent)
                            // ONE_SHOT lets the pending intent fire only once. The !! throws if
                            // the stack builder returns null.
                            pendingIntent =
                                taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)!!
                        } else {
                            // A missing url yields a VIEW intent with null data. NEW_TASK is
                            // needed because the activity is started from outside an activity
                            // context.
                            val intent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val pm = context.packageManager

                            // Prefer opening the link in this app when it can handle it
                            for (info in pm.queryIntentActivities(intent, 0)) {
                                // Only the first matching resolver matters; the break stops at
                                // this app's own handler.
                                if ("hu.torsalor.menetrend.szeged" == info.activityInfo.packageName) {
                                    intent.setPackage("hu.torsalor.menetrend.szeged")
                                    break
                                }
                            }

                            pendingIntent = PendingIntent.getActivity(
                                App.getInstance(),
                                0,
                                intent,
                                0
                            )
                        }

                        // On API 24 and later, a title equal to the app name is dropped, as the
                        // notification header on those versions already shows the app name. Older
                        // versions keep it.
                        val subject =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (title == appContext.getString(
                                    R.string.app_name
                                ))
                            ) null else title
                        // A non-null collapse key reuses its stored id, so notify() replaces the
                        // earlier notification with that key instead of adding another.
                        val notificationId = getNotificationIdFor(rawCk)

                        bcompat.setSmallIcon(R.drawable.stat_notify_updates)
                        bcompat.setWhen(System.currentTimeMillis())
                        bcompat.setContentTitle(subject)
                        bcompat.setContentText(message)
                        // The tap action is the intent built above, wrapped by NotificationHelper
                        // together with the id and analytics key.
                        bcompat.setContentIntent(
                            NotificationHelper.createClickIntent(
                                App.getInstance(),
                                notificationId,
                                collapseKey,
                                pendingIntent!!
                            )
                        )
                        bcompat.setDeleteIntent(
                            NotificationHelper.createDeleteIntent(
                                App.getInstance(),
                                notificationId,
                                collapseKey
                            )
                        )
                        bcompat.setAutoCancel(true)
                        // The message is shown both as body text and as sub-text.
                        bcompat.setSubText(message)

                        notificationManager.notify(notificationId, bcompat.build())

                        // Logged only after notify(). Every earlier exit logs a different event or
                        // none.
                        AnalyticsManager.INSTANCE
                            .logPushNotificationEvent("push_received", collapseKey)
                    }

                    "service_alert" -> {
                        // Keyless alerts share the analytics label "service_alerts", but id lookup
                        // still gets a null key, so each keyless alert gets a fresh id.
                        val rawCk = data["app_collapse_key"]
                        val collapseKey = rawCk ?: "service_alerts"

                        NotificationHelper.createChannels()
                        if (!NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled()) {
                            AnalyticsManager.INSTANCE.apply {
                                setNotificationsBlocked(true)
                                logPushNotificationEvent(
                                    "push_blocked",
                                    collapseKey
                                )
                            }
                            return@launch
                        }

                        if (!NotificationHelper.isChannelEnabled("v1_service_alerts")) {
                            AnalyticsManager.INSTANCE.logPushNotificationEvent(
                                "push_channel_disabled",
                                collapseKey
                            )
                            return@launch
                        }

                        // The license check comes after the blocked and channel checks.
                        // Non-subscribers therefore still produce push_blocked or
                        // push_channel_disabled events. A "test" key of any value bypasses the
                        // edition requirement.
                        if (!data.containsKey("test") && !BillingManager.licenseState.isAtLeast(
                                AppEdition.SUBSCRIBER
                            )
                        ) {
                            return@launch
                        }

                        val appContext = App.getInstance()

                        val langId = appContext.currentLocaleId
                        val url =
                            data["url_$langId"]?.takeIf { it.isNotBlank() } ?: data["url"]
                        val title =
                            data["title_$langId"]?.takeIf { it.isNotBlank() }
                                ?: data["title"]?.takeIf { it.isNotBlank() }
                                ?: appContext.getString(R.string.app_name)

                        // Builds the body text from the route list. The result is null when there
                        // are no routes, which leaves both content text and sub-text unset.
                        val routesText = run {
                            val adapter = MoshiProvider.getMoshi().adapter<List<PushRouteInfo>>(
                                Types.newParameterizedType(
                                    List::class.java,
                                    PushRouteInfo::class.java
                                )
                            )
                            val routesJson = data["routes"]
                            // A missing or empty "routes" value gives an empty list. So does
                            // malformed JSON, since only Moshi data or encoding errors and
                            // IOException are swallowed.
                            val routes: List<PushRouteInfo> =
                                if (routesJson.isNullOrEmpty()) emptyList()
                                else try {
                                    adapter.fromJson(routesJson) ?: emptyList()
                                } catch (e: Exception) {
                                    if (e !is JsonDataException && e !is JsonEncodingException && e !is IOException) {
                                        // Any other exception is rethrown and aborts this
                                        // coroutine before anything is posted.
                                        throw e
                                    }
                                    emptyList()
                                }

                            if (!routes.isNullOrEmpty()) {
                                val message = SpannableStringBuilder()
                                for (route in routes) {
                                    // Routes are joined by one extra space, and each name is
                                    // padded on both sides. For example, routes A and B give " A
                                    // B ".
                                    if (message.isNotEmpty()) {
                                        message.append(" ")
                                    }

                                    // Each route's badge color becomes the span background and its
                                    // text color the span foreground.
                                    val routeSpans = arrayOf<CharacterStyle?>(
                                        BackgroundColorSpan(route.badgeColorValue),
                                        ForegroundColorSpan(route.textColorValue)
                                    )
                                    val start = message.length
                                    message.append(" ${route.name} ")
                                    // Both spans start at the padded name's first character and
                                    // end at the builder's current end.
                                    for (span in routeSpans) {
                                        message.setSpan(
                                            span,
                                            start,
                                            message.length,
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                        )
                                    }
                                }
                                // Copied into an immutable SpannedString so later builder edits
                                // cannot affect the notification text.
                                SpannedString(message)
                            } else
                                null
                        }

                        val notificationManager = appContext
                            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        val bcompat =
                            NotificationCompat.Builder(
                                App.getInstance(),
                                "v1_service_alerts"
                            )

                        // Unlike push_notification, the tap intent is not wrapped by
                        // NotificationHelper.createClickIntent. It is also not limited to this
                        // app's package.
                        val intent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val pending = PendingIntent.getActivity(App.getInstance(), 0, intent, 0)

                        // Reuses a keyed id, or allocates a fresh one when app_collapse_key is
                        // absent.
                        val notificationId =
                            getNotificationIdFor(rawCk)
                        bcompat.setSmallIcon(R.drawable.stat_notify_updates)
                        bcompat.setWhen(System.currentTimeMillis())
                        bcompat.setContentTitle(title)
                        // The same spanned text is set as both content text and sub-text.
                        bcompat.setContentText(routesText)
                        bcompat.setContentIntent(pending)
                        bcompat.setDeleteIntent(
                            NotificationHelper.createDeleteIntent(
                                App.getInstance(),
                                notificationId,
                                collapseKey
                            )
                        )
                        bcompat.setAutoCancel(true)
                        bcompat.setSubText(routesText)

                        notificationManager.notify(notificationId, bcompat.build())
                        AnalyticsManager.INSTANCE.logPushNotificationEvent(
                            "push_received",
                            collapseKey
                        )
                    }
                }
            }
        }
    }

    /**
     * An in-memory copy of the next id to hand out. It stays null until the first allocation in
     * this process reads the stored value.
     */
    var cachedNotificationId: Int? = null

    // Hands out ids from the range 18000..19999, wrapping around at the end
    fun allocateNotificationId(): Int {
        // Read from preferences only once per process. A stored value outside the range is reset
        // to the range start.
        if (null == cachedNotificationId) {
            val storedId: Int = preferences
                .getInt("next_notification_id", 18000)
            cachedNotificationId =
                if (storedId < 18000 || storedId > 19999) 18000
                else storedId
        }
        // The value returned is the current id, while the one after it is saved. For example, a
        // stored 19999 returns 19999 and saves 18000.
        val currentId = cachedNotificationId!!
        var nextId = currentId + 1
        if (nextId < 18000 || nextId > 19999) {
            nextId = 18000
        }
        cachedNotificationId = nextId
        // apply() writes asynchronously. The cached field keeps later calls in this process
        // consistent without rereading.
        preferences.edit().putInt("next_notification_id", cachedNotificationId!!).apply()
        return currentId
    }

    /**
     * Maps a collapse key to a stable notification id, so repeated pushes with the same key update
     * one notification.
     */
    fun getNotificationIdFor(notificationKey: String?): Int {

        // Without a key, nothing is remembered, so each call yields a new id from the rolling
        // range.
        if (notificationKey == null) {
            return allocateNotificationId()
        }

        val notificationIdKey = "previous_id_for_$notificationKey"
        // -1 marks a key with no stored id. Allocated ids are never -1, since they stay within the
        // range.
        var notificationId = preferences.getInt(notificationIdKey, -1)
        if (notificationId != -1) {
            return notificationId
        }

        notificationId = allocateNotificationId()

        // Stored for good, so every later push with this key gets the same id.
        preferences.edit().putInt(notificationIdKey, notificationId).apply()
        return notificationId
    }
}
