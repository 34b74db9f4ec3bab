/*
 * Drives a clean install from the launcher to the main screen. The test runs against the local
 * server, with the content repository reset and the consent answer cleared after each run. Each
 * screen's next activity is read from the Robolectric shadow's queue of started intents and then
 * built by hand. A local waitFor helper idles the main looper between polls while the download
 * runs. The installed package's content version is compared with the one derived from the data set
 * on disk.
 */
package hu.torsalor.menetrend.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import favorites.FavoritesFragment;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.gui.BootstrapActivity;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import vegasengine.MainDbBuilder;

/**
 * A first run: the launcher opens the welcome flow, the user accepts the terms and personalised ads, the region's
 * timetable downloads from the local server and the app opens on the region's favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunJobTest {

    /** The consent answer is cached for the process: later tests start as users who never answered. */
    @After
    public void forgetConsentAnswer() {
        // The field is static, so it outlives this test; clearing it lets the next test's welcome
        // flow ask for consent again.
        consent.ConsentManager.adPersonalisationState = null;
    }

    @Test
    public void welcomeConsentAndDownloadLandOnTheMainScreen() throws Exception {
        localserver.LocalServer.start();
        App app = App.getInstance();
        // Nothing installed (another test may have installed the timetable in this process before).
        ContentManager.INSTANCE.resetRepository();

        // With nothing installed, the bootstrap screen starts the welcome flow instead of the main
        // screen.
        BootstrapActivity bootstrap = Robolectric.buildActivity(BootstrapActivity.class).setup().get();
        // getNextStartedActivity removes the intent from the queue, so the later checks on the
        // welcome screen see only its own starts.
        Intent welcomeIntent = shadowOf(bootstrap).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // The terms come first; the consent question follows once they are accepted.
        welcome.findViewById(R.id.btn_accept_terms).performClick();
        // Idles after each tap so the next step's views are shown before they are looked up.
        ShadowLooper.idleMainLooper();
        welcome.findViewById(R.id.btn_accept).performClick();
        ShadowLooper.idleMainLooper();

        // The download step asks the local server for the update index and lists the regions it
        // offers; the user downloads the region's package.
        waitFor(() -> visible(welcome.findViewById(R.id.frame_regions)) || visible(welcome.findViewById(R.id.text_error_message)));
        View error = welcome.findViewById(R.id.text_error_message);
        // The failure message is the error view's text when it is visible, so a failed index
        // request reports the server's own message.
        assertTrue(visible(error) ? String.valueOf(((android.widget.TextView) error).getText()) : "", !visible(error));
        // The server offers the regions it has a data set for; the current one is the one downloaded.
        assertEquals(java.util.List.of("Szeged", "Budapest"), texts(welcome.findViewById(R.id.regions_container)));
        // The download runs in the background; its end is detected by polling below, not by this
        // call.
        welcome.findViewById(R.id.btn_download).performClick();
        // Any of three outcomes ends the wait: main started by itself, the launch button
        // appearing, or an error.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null
                || visible(welcome.findViewById(R.id.btn_launch_app)) || visible(welcome.findViewById(R.id.text_error_message)));
        assertTrue(visible(error) ? String.valueOf(((android.widget.TextView) error).getText()) : "", !visible(error));
        // With the screen in front the app goes on by itself; else the user taps "launch the app".
        if (shadowOf(welcome).peekNextStartedActivity() == null) {
            // Only when nothing was started yet; otherwise tapping would queue a second start of
            // main.
            welcome.findViewById(R.id.btn_launch_app).performClick();
        }
        // Unlike peekNextStartedActivity above, this call consumes the intent.
        Intent mainIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // The installed timetable is the data set's version.
        String version = MainDbBuilder.feed(new java.io.File("stubs/data/transit")).get("version");
        assertEquals(MainDbBuilder.contentVersion(version),
                ContentManager.INSTANCE.findPackage("szeged", "databases/main.db").installedVersion.getContentVersion());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ShadowLooper.idleMainLooper();
        // The main screen must open on the region chosen during the welcome flow.
        assertEquals(app.getCurrentRegionId(), main.regionId);
        assertTrue(main.currentFragment instanceof FavoritesFragment);
        assertEquals("Favorites", String.valueOf(main.getSupportActionBar().getTitle()));
        // The downloaded database must be loadable, not just registered as installed.
        assertTrue(ContentManager.INSTANCE.ensureMainDatabaseLoaded("szeged"));
    }

    /**
     * Walks the view tree depth first, in child order, and collects the text of every TextView,
     * including buttons and hidden views, because it never checks visibility.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    private static boolean visible(View view) {
        // isShown is false if the view or any ancestor is not visible or not attached, so a view
        // inside a hidden step does not count; null counts as not shown.
        return view != null && view.isShown();
    }

    /**
     * Checks the condition before the first sleep, then tries up to 300 times at 50 ms (about 15
     * s); idling the looper lets background results reach the UI. If the condition still fails at
     * the end, the test fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
