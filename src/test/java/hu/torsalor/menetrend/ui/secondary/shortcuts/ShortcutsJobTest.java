/*
 * Follows one path end to end under Robolectric. A returning user's MainActivity opens the
 * shortcuts screen from the drawer, and the test grants the subscriber licence. It then ticks the
 * region row in the Compose list and reads the published dynamic shortcut from ShortcutManager.
 * Last, it launches BootstrapActivity with that shortcut's intent. The billing licence is static
 * and shared with other tests, so the field keeps the earlier value and @After writes it back.
 */
package hu.torsalor.menetrend.ui.secondary.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.compose.ui.semantics.SemanticsActions;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import static host.ComposeTree.clickable;
import static host.ComposeTree.texts;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import billing.AppEdition;
import billing.BillingManager;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.gui.BootstrapActivity;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

/**
 * Launcher shortcuts: the drawer's shortcuts screen lists the app's shortcut and the installed
 * region's; a subscriber (the licence is set by this test: billing answers unpaid here) who ticks
 * the region publishes it, and the published shortcut starts the launcher activity on its region,
 * which opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsJobTest {

    private AppEdition before = BillingManager.licenseState;

    /** The licence goes back to what billing answered. */
    @After
    public void unpaid() {
        BillingManager.licenseState = before;
        // Both the static field and the state flow are written, so readers of either see the same
        // licence.
        BillingManager.INSTANCE.getLicenseStateFlow().setValue(before);
    }

    @Test
    public void aSubscriberPublishesTheRegionsShortcutWhichOpensItsScreen() throws Exception {
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // The drawer's shortcuts item opens the screen.
        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("shortcuts", 0, R.string.menu_shortcuts, null));
        // The drawer item only starts the screen by intent; that intent is then used to build the
        // activity itself.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortcutSettingsActivity.class.getName(), opened.getComponent().getClassName());
        before = BillingManager.licenseState;
        BillingManager.licenseState = AppEdition.SUBSCRIBER;
        // The licence is raised before the screen is built, so the region row can be ticked.
        BillingManager.INSTANCE.getLicenseStateFlow().setValue(AppEdition.SUBSCRIBER);
        Robolectric.buildActivity(ShortcutSettingsActivity.class, opened).setup();
        // The list fills asynchronously; waitFor polls until both the app's row and the region's
        // row are shown.
        waitFor(() -> texts().contains("Menetrend") && texts().contains("Szeged"));

        // Ticking the region publishes its shortcut.
        tap("Szeged");
        ShortcutManager shortcuts = App.getInstance().getSystemService(ShortcutManager.class);
        // Publishing after the tick is asynchronous too, hence the wait for a dynamic shortcut to
        // appear.
        waitFor(() -> !shortcuts.getDynamicShortcuts().isEmpty());
        ShortcutInfo shortcut = shortcuts.getDynamicShortcuts().get(0);
        assertEquals("region-szeged", shortcut.getId());
        assertEquals("Szeged", shortcut.getShortLabel().toString());

        // Its intent starts the launcher activity on the region, which opens the main screen.
        Intent launch = shortcut.getIntent();
        assertEquals(BootstrapActivity.class.getName(), launch.getComponent().getClassName());
        // The region travels as the "suggested_region_id" extra. Building BootstrapActivity with
        // it must make "szeged" the current region and start MainActivity.
        assertEquals("szeged", launch.getStringExtra("suggested_region_id"));
        BootstrapActivity bootstrap = Robolectric.buildActivity(BootstrapActivity.class, launch).setup().get();
        Intent screen = shadowOf(bootstrap).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("szeged", App.getInstance().getCurrentRegionId());
    }

    /**
     * Runs up to 100 rounds of a 50 ms sleep plus 50 ms of main-looper time, about 5 s of wall
     * time, until the condition holds. If it still fails, the assertion message lists the texts on
     * screen.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(texts().toString(), condition.getAsBoolean());
    }

    /** Taps the first element showing text (or its clickable ancestor). */
    private static void tap(String text) {
        // The node from clickable carries OnClick; invoking it runs the tap's handler, and the
        // idle lets posted work finish.
        clickable(text).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        ShadowLooper.idleMainLooper();
    }
}
