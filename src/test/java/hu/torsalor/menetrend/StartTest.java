/*
 * Checks the path from launch to the main screen. With the timetable in place, BootstrapActivity
 * must hand off to MainActivity and finish. MainActivity, built from that same intent, must then
 * open on the app's current region and on the favourites fragment.
 */
package hu.torsalor.menetrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import favorites.FavoritesFragment;
import hu.torsalor.menetrend.gui.BootstrapActivity;
import hu.torsalor.menetrend.ui.main.MainActivity;

/** The start: the launcher finds the region's timetable installed and opens the main screen on the favourites. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheMainScreenOnTheFavourites() throws Exception {
        App app = App.getInstance();
        ReturningUser.installTimetable();

        BootstrapActivity bootstrap = Robolectric.buildActivity(BootstrapActivity.class).setup().get();
        Intent next = shadowOf(bootstrap).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bootstrap.isFinishing());

        // Built from the intent the launcher sent, so its extras reach MainActivity as they would
        // in a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idles the main looper so that fragment work posted during setup completes before
        // currentFragment is read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getCurrentRegionId(), main.regionId);
        assertTrue(main.currentFragment instanceof FavoritesFragment);
    }
}
