/*
 * Checks that turning off the realtime data preference on the settings screen makes an open stop
 * fall back to timetable departures. The stop is opened from the drawer as in StopsJobTest, and
 * its realtime delay text is awaited first. The settings screen then runs as a second activity
 * built from the intent the drawer tried to start, while the main activity is paused and stopped,
 * and the main activity is restarted once settings are destroyed. The offline switch is turned
 * back at the end because the region APIs are shared with later tests.
 */
package hu.torsalor.menetrend.ui.main.stops;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.stops.detail.StopFragment;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import hu.torsalor.menetrend.ui.secondary.settings.SettingsActivity;

/**
 * Realtime versus timetable through the settings: a stop shows the local server's realtime
 * departures (tram 1 two minutes late); with realtime data switched off on the settings screen,
 * back on the stop, its departures are the timetable's, without delays.
 */
@RunWith(RobolectricTestRunner.class)
public class StopTimetableSettingTest {

    @Test
    public void withRealtimeDataOffInTheSettingsAStopShowsTheTimetable() throws Exception {
        localserver.LocalServer.start();
        // The controller is kept so the main activity can be paused, stopped and restarted around
        // the settings screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();

        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("stops", 0, R.string.all_stops, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StopsListFragment list = (StopsListFragment) main.currentFragment;
        StopsJobTest.waitFor(list.recyclerView, () -> StopsJobTest.texts(list.recyclerView).contains("Dóm tér"));
        StopsJobTest.row(list.recyclerView, "Dóm tér").performClick();
        ShadowLooper.idleMainLooper();
        StopFragment stop = (StopFragment) main.currentFragment;
        String late = main.getResources().getQuantityString(R.plurals.stop_dep_delay_late, 2, 2);
        // Waiting for the delay text first shows that realtime data was really on before it is
        // switched off.
        StopsJobTest.waitFor(stop.recyclerView, () -> StopsJobTest.texts(stop.recyclerView).contains(late));

        // The drawer's settings, its general page, the realtime data switch.
        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("settings", 0, R.string.menu_settings, null));
        // Robolectric records the started intent instead of opening the activity, so the test
        // reads it back and builds SettingsActivity from it itself.
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The main activity is paused and stopped as if the settings screen covered it, so it
        // later goes through restart with the changed preference.
        controller.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup();
        // Clicking the header opens its page in the container, replacing the fragment, which is
        // why page() is called again before the switch is looked up.
        page(settings).findPreference("header_customization").performClick();
        TwoStatePreference realtime = page(settings).findPreference("show_realtime_data");
        realtime.performClick();
        // One click must leave the switch off, so the preference starts out on for a returning
        // user.
        assertFalse(realtime.isChecked());
        settings.pause().stop().destroy();
        // Restarting and resuming the main activity gives the stop screen the chance to reload its
        // departures under the new setting.
        controller.restart().resume();

        StopsJobTest.waitFor(stop.recyclerView, () -> !StopsJobTest.texts(stop.recyclerView).contains(late)
                && StopsJobTest.texts(stop.recyclerView).contains("» Tarján"));
        for (String text : StopsJobTest.texts(stop.recyclerView)) assertFalse(text, text.endsWith("late"));
        // Realtime on again: the region APIs outlive the test, and the tests after it expect it.
        main.mainDrawer.onSwitchClicked(new MainMenuItem.Switch.Offline("offline_mode", 0, R.string.drawer_offline, true), false);
    }

    private static PreferenceFragmentCompat page(ActivityController<SettingsActivity> settings) {
        // Idles first so a pending fragment transaction has run and the container holds the
        // current page.
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
