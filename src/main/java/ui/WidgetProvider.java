/*
 * Handles the platform's widget broadcasts by keeping WidgetStore in step and logging analytics
 * events. An update marks widgets the store already knows as stale, and a deletion removes them
 * from the store. onUpdate and onDeleted both save the store afterwards, and onUpdate then
 * reschedules the alarm. Ids the store does not hold are logged as previews and are never stored.
 */
package ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import analytics.AnalyticsManager;

public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetStore widgetStore = WidgetStore.InstanceHolder.instance;
        for (int appWidgetId : appWidgetIds) {
            if (widgetStore.hasWidget(appWidgetId)) {
                widgetStore.markWidgetStale(appWidgetId);
            } else {
                AnalyticsManager.INSTANCE.logAppWidgetEvent("preview_added");
            }
        }
        widgetStore.save();
        // Stale widgets have nextUpdate 0, which is already past, so scheduleAlarm cancels the
        // alarm and starts the update service right away.
        widgetStore.scheduleAlarm();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        WidgetStore widgetStore = WidgetStore.InstanceHolder.instance;
        for (int appWidgetId : appWidgetIds) {
            AnalyticsManager.INSTANCE.logAppWidgetEvent(
                    widgetStore.hasWidget(appWidgetId) ? "deleted" : "preview_deleted");
            // Locks the same monitor that the store's synchronized methods use, so no other store
            // call can run between the check and the removal.
            synchronized (widgetStore) {
                if (widgetStore.widgets.get(appWidgetId) != null) {
                    widgetStore.widgets.remove(appWidgetId);
                }
            }
        }
        widgetStore.save();
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        AnalyticsManager.INSTANCE.logAppWidgetEvent("restored");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("manual_update_click")) {
            AnalyticsManager.INSTANCE.logAppWidgetEvent("update_clicked");
        } else if (intent.hasExtra("scheduled_update_tick")) {
            WidgetStore.InstanceHolder.instance.triggerUpdate();
        }
        // Runs after the extra checks so the base class still dispatches the broadcast to
        // onUpdate, onDeleted and the other callbacks by its action.
        super.onReceive(context, intent);
    }
}
