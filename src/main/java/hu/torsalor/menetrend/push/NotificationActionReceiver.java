/*
 * Handles the broadcasts sent when a push notification is tapped or swiped away. A tap fires the
 * PendingIntent carried in the intent and logs push_clicked; a dismissal logs push_dismissed. Both
 * events are logged under the intent's analytics label, and any other action is only logged as a
 * warning.
 */
package hu.torsalor.menetrend.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.AppLogger;

import analytics.AnalyticsManager;

public final class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action;
        // A null intent or one without an action is ignored without any logging.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        action = intent.getAction();

        String analyticsLabel;
        switch (action) {
            case "hu.torsalor.menetrend.NOTIFICATION_CLICKED":
                analyticsLabel = intent.getStringExtra("analytics_label");
                PendingIntent pendingIntent = intent.getParcelableExtra("pending_intent");
                if (pendingIntent != null) {
                    try {
                        // If the PendingIntent was cancelled, the exception is printed and the
                        // click is still logged to analytics.
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                // An event is logged only when the notification carried an analytics label.
                if (analyticsLabel != null) {
                    AnalyticsManager.INSTANCE.logPushNotificationEvent("push_clicked", analyticsLabel);
                }
                break;
            case "hu.torsalor.menetrend.NOTIFICATION_DELETED":
                analyticsLabel = intent.getStringExtra("analytics_label");
                if (analyticsLabel != null) {
                    AnalyticsManager.INSTANCE.logPushNotificationEvent("push_dismissed", analyticsLabel);
                }
                break;
            default:
                AppLogger.INSTANCE.warn(String.format("Invalid intent sent to NotificationActionReceiver: %s",
                        intent.getAction()));
                break;
        }
    }
}
