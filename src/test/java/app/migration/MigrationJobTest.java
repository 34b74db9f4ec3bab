/*
 * Runs the main activity under Robolectric with a saved configuration in which the current
 * region's app entry names another package. It checks the migration notice in the overlay
 * container, and checks that the overlay stays empty without that configuration. The notice is a
 * Compose screen, so the helpers find the Compose host among the overlay's child views, walk its
 * unmerged semantics tree to collect or find texts, climb to the nearest clickable ancestor and
 * invoke its click action. Started activities are read back from the activity's shadow. Installing
 * the new app is simulated by registering a launcher activity with the package manager's shadow.
 * The @After method removes the saved configuration and its cached value.
 */
package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.config.ConfigStore;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

/**
 * The migration notice: when the configuration gives the user's region to the new app,
 * the main screen shows the migration screen over it; its buttons open the new app's store page, the
 * new app once installed, this app's uninstall and the blog post; "Later" waits out its countdown,
 * then hides it. Without that configuration the main screen shows no notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationJobTest {

    /**
     * The package the edited configuration assigns to the region; the store intent and the
     * launcher component are checked against it.
     */
    private static final String NEW_APP = "hu.torsalor.menetrend.budapest";

    @After
    public void bundledConfiguration() {
        // Both are reset because the first test writes the file and also relies on a cleared
        // cache; leaving either could carry its configuration into the next test.
        ConfigStore.dataConfigCache.file.delete();
        ConfigStore.dataConfigCache.cachedValue = null;
    }

    @Test
    public void overlayShowsEachButtonOpensItsIntentAndLaterHidesIt() throws Exception {
        // A configuration update gives Szeged to the new app.
        JSONObject config = new JSONObject(new String(App.getInstance().getResources().openRawResource(R.raw.data_config).readAllBytes(), StandardCharsets.UTF_8));
        // Only the region whose id is "szeged" gets the new package name; every other region is
        // left as bundled.
        JSONArray regions = config.getJSONArray("regions");
        for (int i = 0; i < regions.length(); i++) {
            if (regions.getJSONObject(i).getString("id").equals("szeged")) {
                regions.getJSONObject(i).getJSONObject("app").put("package_name", NEW_APP);
            }
        }
        // Saved as Base64 of the UTF-8 JSON text. cachedValue is nulled so the next read parses
        // the saved file instead of reusing a value loaded earlier.
        ConfigStore.dataConfigCache.save(Base64.getEncoder().encodeToString(config.toString().getBytes(StandardCharsets.UTF_8)));
        ConfigStore.dataConfigCache.cachedValue = null;

        // setup takes the activity through create, start and resume. Idling the main looper lets
        // posted work, such as the overlay's fragment transaction, finish before the overlay is
        // checked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        View overlay = main.findViewById(R.id.main_fragment_overlay_container);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_overlay_container) instanceof MigrationFragment);
        List<String> texts = texts(overlay);
        assertTrue(texts.toString(), texts.containsAll(List.of("Menetrend has a new app", "1.", "Install the new app", "Install",
                "2.", "Open the new app", "3.", "Delete Menetrend", "Read more about the new app", "Later (10)")));
        // Not installed yet: no Open or Delete button; Later waits for its countdown.
        assertFalse(texts.contains("Open"));
        assertFalse(texts.contains("Delete"));
        // Later starts disabled: its clickable node carries the Disabled semantics property while
        // the label still shows the count.
        assertTrue(button(overlay, "Later (10)").getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));

        tap(overlay, "Install");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data must contain "id=" followed by the new package.
        assertTrue(store.getDataString(), store.getDataString().contains("id=" + NEW_APP));

        tap(overlay, "Read more about the new app");
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertEquals("https://blog.transit.example/2021/06/10/new-app/", blog.getDataString());

        // The user installs the new app from its store page and comes back.
        ComponentName launcher = new ComponentName(NEW_APP, NEW_APP + ".MainActivity");
        // A launcher activity with a MAIN/LAUNCHER filter makes the package resolvable as
        // installed. pause().resume() takes the activity through a resume, after which the Open
        // button is expected.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        tap(overlay, "Open");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
        ShadowLooper.idleMainLooper();
        // Once the new app has been opened, Open is no longer shown.
        assertFalse(texts(overlay).contains("Open"));
        tap(overlay, "Delete");
        Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // The uninstall intent names this app's own package in a "package:" data string.
        assertEquals("package:" + main.getPackageName(), delete.getDataString());

        // After its countdown, Later hides the notice: the favourites are there under it.
        for (int i = 0; i < 20 && !texts(overlay).contains("Later"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(texts(overlay).toString(), texts(overlay).contains("Later"));
        tap(overlay, "Later");
        ShadowLooper.idleMainLooper();
        // The overlay is hidden, its fragment removed, and the action bar shows the favourites
        // title underneath.
        assertEquals(View.GONE, overlay.getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_overlay_container));
        assertEquals(main.getString(R.string.favorites), String.valueOf(main.getSupportActionBar().getTitle()));
    }

    @Test
    public void hiddenWhileTheRegionStaysWithThisApp() throws Exception {
        // No saved configuration exists here, because the @After method removed it, so the region
        // keeps this app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.main_fragment_overlay_container).getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_overlay_container));
    }

    /**
     * Texts are collected in depth-first pre-order from the overlay's Compose tree.
     */
    private static List<String> texts(View overlay) {
        List<String> texts = new ArrayList<>();
        collect(root(overlay), texts);
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // Only nodes with a Text property contribute, and one node may hold several strings.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        for (SemanticsNode child : node.getChildren()) collect(child, texts);
    }

    /**
     * A text node is often not clickable itself, so the search climbs parents until one has an
     * OnClick action.
     */
    private static SemanticsNode button(View overlay, String text) {
        SemanticsNode node = node(overlay, text);
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        return node;
    }

    private static void tap(View overlay, String text) {
        // Invokes the semantics click action directly, then idles the looper so any started
        // activity or state change is recorded before the caller checks it.
        button(overlay, text).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        ShadowLooper.idleMainLooper();
    }

    private static SemanticsNode node(View overlay, String text) {
        SemanticsNode found = find(root(overlay), text);
        // A missing text fails the test, and the message lists every text shown.
        assertNotNull("no " + text + " in " + texts(overlay), found);
        return found;
    }

    /**
     * Returns the first node in depth-first order whose text equals the given string exactly, or
     * null.
     */
    private static SemanticsNode find(SemanticsNode node, String text) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString shown : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (shown.getText().equals(text)) return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode root(View view) {
        View compose = composeRoot(view);
        assertNotNull("no Compose view", compose);
        // The unmerged tree keeps a button's label as its own child node, which button relies on
        // to climb from text to clickable parent.
        return ((ViewRootForTest) compose).getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    private static View composeRoot(View view) {
        // The first view in depth-first order that implements ViewRootForTest is the Compose host;
        // null if there is none.
        if (view instanceof ViewRootForTest) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
