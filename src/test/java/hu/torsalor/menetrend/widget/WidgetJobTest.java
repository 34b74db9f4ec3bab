/*
 * Walks the favourites widget's life under Robolectric's widget host. The test stores Dóm tér as a
 * root favourite and creates a widget, then picks the stop in WidgetConfigureActivity. Next it
 * runs the update job by hand and reads the drawn views. From the widget's alarm it works out the
 * highlighted departure and fires that alarm for a redraw, and it finally follows the widget's tap
 * through BootstrapActivity to the stop screen. The favourites and widget stores are process-wide:
 * @After empties the first, and the test replaces the second.
 */
package hu.torsalor.menetrend.widget;

import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.texts;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import app.favorite.FavoriteFactory;
import app.favorite.FavoriteFolder;
import app.favorites3.FavoriteStore2;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.gui.BootstrapActivity;
import hu.torsalor.menetrend.gui.widgets.FavoritesAppWidgetProvider;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.secondary.appwidget.WidgetConfigureActivity;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeStop;
import ui.WidgetStore;

/**
 * The home-screen favourites widget: placed on the home screen, set up in WidgetConfigureActivity
 * on the favourite stop Dóm tér, it shows that stop's next departures from the data set (tram 1's
 * two directions pass Dóm tér at minutes 3 and 10 of each quarter hour), wakes again just after
 * the highlighted departure, redraws on its tick, and a tap opens the app on the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobTest {

    /** The favourites store is process-wide: the next test starts with none. */
    @After
    public void forgetFavorites() {
        // Each store's directory is deleted under the shared lock before the map is cleared, so
        // the next test loads no favourites.
        synchronized (FavoriteStore2.lock) {
            for (app.favorites3.FavoriteStore store : FavoriteStore2.stores.values()) {
                kotlin.io.FilesKt.deleteRecursively(store.getDirectory());
            }
            FavoriteStore2.stores.clear();
        }
    }

    /** Runs the widget update job the app enqueued, as the system's job scheduler would. */
    private static void runUpdateJob(App app) {
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        boolean pending = false;
        // Job 1145 must be pending; it is cancelled before the service runs, so a later call only
        // passes when the app enqueues it again.
        for (JobInfo job : jobs.getAllPendingJobs()) pending |= job.getId() == 1145;
        assertTrue("the widget update job is enqueued", pending);
        jobs.cancel(1145);
        // onHandleWork is called directly with an empty intent, doing the job's work on the test
        // thread.
        Robolectric.buildService(WidgetUpdateService.class).create().get().onHandleWork(new Intent());
    }

    /** The alarm of the widgets' scheduled update. */
    private static ShadowAlarmManager.ScheduledAlarm widgetAlarm(App app) {
        // The widgets' alarm is the first one whose PendingIntent's saved intent carries
        // "scheduled_update_tick"; null when none does.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().hasExtra("scheduled_update_tick")) return alarm;
        }
        return null;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void configuredWidgetShowsTheStopsDeparturesAndOpensIt() throws Exception {
        localserver.LocalServer.start();
        Intent next = ReturningUser.launch();
        App app = App.getInstance();
        // The widget store is process-wide and keeps the alarm manager of the app it was made in
        // (an earlier test's): this test's app gets its own, as a device's process would.
        java.lang.reflect.Constructor<ui.WidgetStore> store = ui.WidgetStore.class.getDeclaredConstructor();
        store.setAccessible(true);
        // A fresh instance built through the private constructor replaces the shared singleton.
        ui.WidgetStore.InstanceHolder.instance = store.newInstance();
        String region = app.getCurrentRegionId();
        // The region's main database must be loaded before its stops are read.
        ContentManager.INSTANCE.ensureMainDatabaseLoaded(region);
        Database database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(region);
        FavoriteFolder root = FavoriteStore2.INSTANCE.getRegionStore(region).loadOrCreateFolder(0L, "");
        for (NativeStop stop : database.getAllStops()) {
            // Every stop named Dóm tér gets its own favourite in the root folder (id 0, empty
            // name).
            if ("Dóm tér".equals(stop.getName())) root.add(FavoriteFactory.forStops(database, Collections.singletonList(stop)));
        }

        // The launcher places the widget and opens its setup with the new widget's id.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = widgets.createWidget(FavoritesAppWidgetProvider.class, R.layout.appwidget_favorites);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The configure intent carries the new widget's id, as a launcher's would.
        WidgetConfigureActivity setup = Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup().get();
        ShadowLooper.idleMainLooper();

        // One tab per installed region; its list holds the root favourites; tapping one sets the widget up.
        TabLayout tabs = setup.findViewById(R.id.tabLayout);
        // Only Szeged is installed, so exactly one tab is shown.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Szeged", tabs.getTabAt(0).getText().toString());
        RecyclerView list = ((ViewPager) setup.findViewById(R.id.viewPager)).findViewById(R.id.recycler_view);
        // The list fills asynchronously; waitFor comes from StopsJobTest.
        waitFor(list, () -> texts(list).stream().anyMatch(t -> t.startsWith("Dóm tér")));
        View row = null;
        // If several rows start with "Dóm tér", the last one found is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.startsWith("Dóm tér"))) row = list.getChildAt(i);
        }
        assertNotNull(row);
        row.performClick();
        ShadowLooper.idleMainLooper();
        // Setup must finish with RESULT_OK and return the same widget id, otherwise the widget
        // counts as not placed.
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals(id, shadowOf(setup).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // The update job draws the stop and its departures; the highlighted one is the next to
        // leave, and the widget's alarm is set just after it.
        runUpdateJob(app);
        View widget = widgets.getViewFor(id);
        assertEquals("Dóm tér", text(widget, R.id.maindesc));
        ShadowAlarmManager.ScheduledAlarm alarm = widgetAlarm(app);
        assertNotNull("the widget's next update is scheduled: " + text(widget, R.id.data), alarm);
        // The alarm is set 1500 ms after the highlighted departure. For example, a trigger at
        // 12:18:01.500 gives a departure of 12:18:00 and a time of "12:18".
        long departure = alarm.getTriggerAtMs() - 1500L;
        assertTrue(departure > System.currentTimeMillis());
        Date leaves = new Date(departure);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(leaves);
        String first = text(widget, R.id.data).trim();
        // Each departure is its line's name, a colon and its time ("*" marks a time this host's
        // framework clock does not take for today); the highlighted one ends the first line.
        assertTrue(first, first.matches(".*:\\*?" + time));
        // Continuing the example, minute 18 gives 18 % 15 = 3, one of tram 1's two minutes at Dóm
        // tér.
        int minute = Integer.parseInt(new SimpleDateFormat("m", Locale.getDefault()).format(leaves));
        assertTrue(time, minute % 15 == 3 || minute % 15 == 10);
        // The second line must also start with text and hold a name, a colon, an optional "*" and
        // an HH:mm time.
        assertTrue(text(widget, R.id.data2), text(widget, R.id.data2).trim().matches("\\S.*:\\*?\\d\\d:\\d\\d.*"));

        // The tick: the alarm's broadcast reaches the widget's provider, which has the update job
        // redraw the widgets whose time has come (here the time is taken as come: this host's
        // clock can't be moved for the app's code).
        WidgetStore.InstanceHolder.instance.markWidgetStale(id);
        // The widget is marked stale first, because the clock can't reach the alarm time. Sending
        // the PendingIntent delivers the tick broadcast, and the provider then enqueues the job
        // again.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        runUpdateJob(app);
        View redrawn = widgets.getViewFor(id);
        // A new view object shows that the job redrew this widget.
        assertTrue(redrawn != widget);
        assertEquals("Dóm tér", text(redrawn, R.id.maindesc));
        // Time has not moved, so the first line is unchanged.
        assertEquals(first, text(redrawn, R.id.data).trim());

        // A tap opens the app through the launcher activity on the stop.
        redrawn.findViewById(R.id.widget_root).performClick();
        // The tap fires the widget's PendingIntent, which Robolectric records as an activity
        // started on the app.
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(BootstrapActivity.class.getName(), click.getComponent().getClassName());
        BootstrapActivity bootstrap = Robolectric.buildActivity(BootstrapActivity.class, click).setup().get();
        Intent opened = shadowOf(bootstrap).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        StopFragment stop = (StopFragment) main.currentFragment;
        // The main screen opens on a StopFragment whose departures list shows the "» Tarján"
        // direction.
        waitFor(stop.recyclerView, () -> texts(stop.recyclerView).contains("» Tarján"));
    }
}
