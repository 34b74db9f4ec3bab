/*
 * Answers whether a notification channel is enabled, builds broadcast PendingIntents for
 * notification clicks and dismissals, and registers the app's channel groups and channels. Both
 * intent builders send to NotificationActionReceiver with the notification id and an analytics
 * label, and each gets a fresh data URI so they stay distinct. On Android O and later,
 * isChannelEnabled reads system channel state, so createChannels must run first: a channel that
 * was never created reads as disabled. The channelsCreated flag is the only shared state, and it
 * stops channels being registered twice in one process.
 */
package push

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import kotlin.math.roundToInt
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.push.NotificationActionReceiver
import hu.torsalor.menetrend.szeged.R

object NotificationHelper {

    @JvmField
    var channelsCreated = false

    @JvmStatic
    fun isChannelEnabled(channel: String): Boolean {
        // On O and later the system decides: getNotificationChannel returns null for an id that
        // was never created, and that counts as disabled, as does a channel the user turned off
        // (IMPORTANCE_NONE).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = notificationManager.getNotificationChannel(channel)
            return notificationChannel != null &&
                   notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            // Before O there are no channels, so user preferences stand in; a missing preference
            // defaults to true, and service alerts, others and any unknown id are always enabled.
            val preferences = App.getInstance().preferences

            return when (channel) {
                "v1_app_news" -> preferences.getBoolean(
                        "show_app_news_notifications", true)

                "v1_service_alerts" -> true

                "v1_traffic_news" -> preferences.getBoolean(
                        "show_traffic_news_notifications", true)

                "v1_schedule_updates" -> preferences.getBoolean("show_update_notifications", true)

                "v1_others" -> true

                else -> true
            }
        }
    }

    /**
     * Wraps the caller's PendingIntent as an extra so the click goes to NotificationActionReceiver
     * first, together with the notification id and analytics label.
     */
    @JvmStatic
    fun createClickIntent(context: Context,
                          notificationId: Int,
                          analyticsLabel: String,
                          pendingIntent: PendingIntent): PendingIntent {

        val intent = Intent("hu.torsalor.menetrend.NOTIFICATION_CLICKED")
        // Every PendingIntent here uses request code 0, so only the unique data URI keeps a new
        // intent from matching, and reusing, one already pending.
        intent.data = createUniqueUri()
        intent.setClass(context, NotificationActionReceiver::class.java)
        intent.putExtra("notification_id", notificationId)
        intent.putExtra("analytics_label", analyticsLabel)
        intent.putExtra("pending_intent", pendingIntent)

        // FLAG_ONE_SHOT lets each broadcast be sent once only.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
    }

    /**
     * Same shape as the click intent, but with the deleted action and no wrapped PendingIntent.
     */
    @JvmStatic
    fun createDeleteIntent(context: Context,
                           notificationId: Int,
                           analyticsLabel: String): PendingIntent {

        val intent = Intent("hu.torsalor.menetrend.NOTIFICATION_DELETED")
        intent.data = createUniqueUri()
        intent.setClass(context, NotificationActionReceiver::class.java)
        intent.putExtra("notification_id", notificationId)
        intent.putExtra("analytics_label", analyticsLabel)

        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
    }

    // Distinct data keeps each broadcast PendingIntent from replacing an earlier one
    @JvmStatic
    fun createUniqueUri(): Uri {
        // The random part rounds Math.random() times 65536 to a whole number from 0 to 65536; for
        // example 0.5 gives 32768. Together with the millisecond timestamp, this makes two URIs
        // built in the same millisecond unlikely to be equal.
        return Uri.Builder().scheme("data")
                .appendQueryParameter("notification", "")
                .appendQueryParameter("random", (Math.random() * 65536.0).roundToInt().toString())
                .appendQueryParameter("time", System.currentTimeMillis().toString())
                .build()
    }

    @TargetApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun createChannels() {
        // Channel and group APIs exist only from O, so older devices skip everything here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (channelsCreated) return

        val notificationManager = App.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Groups

        val appGroupName = App.getInstance().getString(R.string.notification_group_app)
        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup("v1_001_app", appGroupName))

        // The schedules group id carries the current region id, so region 3 gives
        // "v1_400_region_3"; service alerts, updates and traffic news all join this group.
        val schedulesGroupId = "v1_400_region_${App.getInstance().getCurrentRegionId()}"
        val schedulesGroupName = App.getInstance().getString(R.string.notification_group_schedules)
        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(schedulesGroupId, schedulesGroupName))

        val otherGroupName = App.getInstance().getString(R.string.notification_group_other)
        notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup("v1_999_other", otherGroupName))

        // Channels

        val appNewsName = App.getInstance().getString(R.string.notification_channel_app_news_name)
        val appNewsDesc = App.getInstance().getString(R.string.notification_channel_app_news_desc)
        val appNewsChannel = NotificationChannel(
                "v1_app_news", appNewsName, NotificationManager.IMPORTANCE_DEFAULT)
        appNewsChannel.description = appNewsDesc
        appNewsChannel.group = "v1_001_app"
        notificationManager.createNotificationChannel(appNewsChannel)

        val serviceAlertsName = App.getInstance().getString(R.string.notification_channel_service_alerts_name)
        val serviceAlertsDesc = App.getInstance().getString(R.string.notification_channel_service_alerts_desc)
        val serviceAlertsChannel = NotificationChannel(
                "v1_service_alerts", serviceAlertsName, NotificationManager.IMPORTANCE_DEFAULT)
        serviceAlertsChannel.description = serviceAlertsDesc
        serviceAlertsChannel.group = schedulesGroupId
        notificationManager.createNotificationChannel(serviceAlertsChannel)

        val updatesName = App.getInstance().getString(R.string.notification_channel_updates_name)
        val updatesDesc = App.getInstance().getString(R.string.notification_channel_updates_desc)
        val updatesChannel = NotificationChannel(
                "v1_schedule_updates", updatesName, NotificationManager.IMPORTANCE_MIN)
        updatesChannel.description = updatesDesc
        updatesChannel.group = schedulesGroupId
        notificationManager.createNotificationChannel(updatesChannel)

        val trafficNewsName = App.getInstance().getString(R.string.notification_channel_traffic_news_name)
        val trafficNewsDesc = App.getInstance().getString(R.string.notification_channel_traffic_news_desc)
        val trafficNewsChannel = NotificationChannel(
                "v1_traffic_news", trafficNewsName, NotificationManager.IMPORTANCE_DEFAULT)
        trafficNewsChannel.description = trafficNewsDesc
        trafficNewsChannel.group = schedulesGroupId
        notificationManager.createNotificationChannel(trafficNewsChannel)

        val othersName = App.getInstance().getString(R.string.notification_channel_other_name)
        val othersDesc = App.getInstance().getString(R.string.notification_channel_other_desc)
        val othersChannel = NotificationChannel(
                "v1_others", othersName, NotificationManager.IMPORTANCE_DEFAULT)
        othersChannel.description = othersDesc
        othersChannel.group = "v1_999_other"
        notificationManager.createNotificationChannel(othersChannel)

        // Set last so that if a step above throws, the flag stays false and the next call tries
        // the whole sequence again.
        channelsCreated = true
    }
}
