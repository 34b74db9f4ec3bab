/*
 * Keeps the placed widgets in a SparseArray keyed by widget id, mirrors them to a private
 * preferences file, and drives their refresh through a single alarm. The instance loads from
 * preferences when it is created. Callers then change a widget's nextUpdate, call save to persist
 * it, and call scheduleAlarm to act on the earliest due time, which recalculateNextUpdate caches.
 * A due time that has already passed enqueues work for WidgetUpdateService at once. Most methods
 * synchronize on the instance, and WidgetProvider locks the same monitor when it removes entries.
 */
package ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.SparseArray;

import androidx.core.app.JobIntentService;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.gui.widgets.FavoritesAppWidgetProvider;
import hu.torsalor.menetrend.widget.WidgetUpdateService;

public class WidgetStore {

    public static class InstanceHolder {
        /**
         * Created on the first use of InstanceHolder, which delays reading preferences until then.
         * Class initialization ensures it is created only once.
         */
        public static WidgetStore instance = new WidgetStore();
    }

    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    public SharedPreferences prefs;
    public SparseArray<WidgetData> widgets = new SparseArray<>();
    /**
     * Earliest nextUpdate among all widgets, or Long.MAX_VALUE when there are none.
     */
    public long nextUpdate = Long.MAX_VALUE;

    private WidgetStore() {
        prefs = App.getInstance().getSharedPreferences("widgets", Context.MODE_PRIVATE);
        alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
        synchronized (this) {
            widgets.clear();
            String widgetIdsString = prefs.getString("widget_ids", "");
            if (widgetIdsString.length() != 0) {
                String[] widgetIds = widgetIdsString.split(",");
                for (String widgetId_ : widgetIds) {
                    // Each id is parsed on its own, so a malformed entry is printed and skipped
                    // while the rest still load.
                    try {
                        int id = Integer.parseInt(widgetId_);
                        // Missing keys fall back to defaults: no update time (Long.MAX_VALUE), the
                        // app's default region, and 0 for both folder and entry.
                        long nextUpdate = prefs.getLong("widget_" + id + "_nextupdate", Long.MAX_VALUE);
                        String regionId = prefs.getString("widget_" + id + "_region_id", App.getInstance().getDefaultRegionId());
                        long favoriteFolderId = prefs.getLong("widget_" + id + "_favorite_group_id", 0);
                        long favoriteEntryId = prefs.getLong("widget_" + id + "_favorite_entry_id", 0);
                        WidgetData widget = new WidgetData(id, regionId, favoriteFolderId, favoriteEntryId, nextUpdate);
                        widgets.put(id, widget);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            recalculateNextUpdate();
        }
    }

    public final synchronized void recalculateNextUpdate() {
        long nextUpdate = Long.MAX_VALUE;
        // Example: widgets due at 5000 and 0 give 0, which scheduleAlarm treats as overdue.
        for (int i = 0; i < widgets.size(); i++) {
            long widgetNextUpdate = widgets.valueAt(i).nextUpdate;
            if (widgetNextUpdate < nextUpdate) {
                nextUpdate = widgetNextUpdate;
            }
        }
        this.nextUpdate = nextUpdate;
    }

    public synchronized void save() {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        StringBuilder widgetIds = new StringBuilder();
        for (int i = 0; i < widgets.size(); i++) {
            widgetIds.append(widgets.keyAt(i)).append(",");
        }
        // Drops the trailing comma, so keys 3 and 7 are written as "3,7", the form the constructor
        // splits. With no widgets an empty string is written, which loads as no widgets.
        if (widgetIds.length() > 0) {
            widgetIds = new StringBuilder(widgetIds.substring(0, widgetIds.length() - 1));
        }
        prefsEditor.putString("widget_ids", widgetIds.toString());
        for (int i = 0; i < widgets.size(); i++) {
            WidgetData appWidget = widgets.valueAt(i);
            prefsEditor.putLong("widget_" + appWidget.id + "_nextupdate", appWidget.nextUpdate);
            prefsEditor.putString("widget_" + appWidget.id + "_region_id", appWidget.regionId);
            prefsEditor.putLong("widget_" + appWidget.id + "_favorite_group_id", appWidget.favoriteFolderId);
            prefsEditor.putLong("widget_" + appWidget.id + "_favorite_entry_id", appWidget.favoriteEntryId);
        }
        // apply writes in the background and reports no failure.
        prefsEditor.apply();
    }

    public synchronized void markAllStale() {
        for (int i = 0; i < widgets.size(); i++) {
            // 0 is earlier than any current time, so the next scheduleAlarm call updates at once.
            widgets.valueAt(i).nextUpdate = 0;
        }
        recalculateNextUpdate();
    }

    public synchronized void markWidgetStale(int widgetId) {
        WidgetData widget = widgets.get(widgetId);
        if (widget == null) {
            return;
        }
        widget.nextUpdate = 0;
        recalculateNextUpdate();
    }

    public synchronized void scheduleAlarm() {
        // The PendingIntent is built once and reused, so set replaces the earlier alarm and cancel
        // finds it.
        if (alarmIntent == null) {
            // Broadcast that asks the favorites widget provider for a scheduled update
            App app = App.getInstance();
            Uri uri = new Uri.Builder().scheme("data").appendQueryParameter("app-widget-action", "scheduled-update")
                    .build();
            Intent intent = new Intent(app, FavoritesAppWidgetProvider.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.setData(uri);
            // The id array is empty, and the scheduled_update_tick extra is the one
            // WidgetProvider.onReceive checks before starting an update.
            intent.putExtra("appWidgetIds", new int[0]);
            intent.putExtra("scheduled_update_tick", true);
            alarmIntent = PendingIntent.getBroadcast(app, 0, intent, 0);
        }
        if (nextUpdate < Long.MAX_VALUE) {
            if (nextUpdate > System.currentTimeMillis()) {
                // RTC counts wall-clock time and does not wake the device, so the tick can arrive
                // late.
                alarmManager.set(AlarmManager.RTC, nextUpdate, alarmIntent);
            } else {
                // The due time has passed, so any pending alarm is dropped and the update runs
                // now.
                alarmManager.cancel(alarmIntent);
                triggerUpdate();
            }
        } else {
            alarmManager.cancel(alarmIntent);
        }
    }

    public void triggerUpdate() {
        Intent updateServiceIntent = new Intent(App.getInstance(), WidgetUpdateService.class);
        // Not synchronized, because it only enqueues work and reads none of the store's state.
        JobIntentService.enqueueWork(App.getInstance(), WidgetUpdateService.class, 1145, updateServiceIntent);
    }

    public synchronized boolean hasWidget(int widgetId) {
        return widgets.get(widgetId) != null;
    }

}
