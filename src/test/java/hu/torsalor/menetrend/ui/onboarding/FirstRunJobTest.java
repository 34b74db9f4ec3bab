package hu.torsalor.menetrend.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.function.BooleanSupplier;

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

/**
 * A first run: the launcher opens the welcome flow, the user accepts personalised ads, the region's
 * timetable downloads from the local server and the app opens on the region's favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunJobTest {

    @Test
    public void welcomeConsentAndDownloadLandOnTheMainScreen() throws Exception {
        localserver.LocalServer.start();
        App app = App.getInstance();

        BootstrapActivity bootstrap = Robolectric.buildActivity(BootstrapActivity.class).setup().get();
        Intent welcomeIntent = shadowOf(bootstrap).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        welcome.findViewById(R.id.btn_accept).performClick();
        ShadowLooper.idleMainLooper();

        // The download step asks the local server for the update index and lists the regions it
        // offers; the user downloads the region's package.
        waitFor(() -> visible(welcome.findViewById(R.id.frame_regions)) || visible(welcome.findViewById(R.id.text_error_message)));
        View error = welcome.findViewById(R.id.text_error_message);
        assertTrue(visible(error) ? String.valueOf(((android.widget.TextView) error).getText()) : "", !visible(error));
        System.err.println("DEBUG regions " + texts(welcome.findViewById(R.id.regions_container)));
        welcome.findViewById(R.id.btn_download).performClick();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null
                || visible(welcome.findViewById(R.id.btn_launch_app)) || visible(welcome.findViewById(R.id.text_error_message)));
        assertTrue(visible(error) ? String.valueOf(((android.widget.TextView) error).getText()) : "", !visible(error));
        System.err.println("DEBUG auto " + (shadowOf(welcome).peekNextStartedActivity() != null));
        if (shadowOf(welcome).peekNextStartedActivity() == null) {
            welcome.findViewById(R.id.btn_launch_app).performClick();
        }
        Intent mainIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(ContentManager.INSTANCE.isPackageInstalled(app.getCurrentRegionId(), "databases/main.db"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getCurrentRegionId(), main.regionId);
        assertTrue(main.currentFragment instanceof FavoritesFragment);
    }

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
        return view != null && view.isShown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) System.err.println("DEBUG packages " + ContentManager.INSTANCE.getPackages());
        assertTrue(condition.getAsBoolean());
    }
}
