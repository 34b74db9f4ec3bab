/*
 * Drives the settings screens under Robolectric, idling the main looper after every action so
 * posted fragment transactions and click handlers have run before anything is asserted. The first
 * test builds SettingsActivity and opens each header's page by clicking its preference. It then
 * uses the page left on top to run the help reset, the testing-code dialog and the ad-settings
 * link. The second test checks that App.isDarkThemeEnabled follows the configuration's night flag
 * until the "app_theme" preference is written. The third searches the About screen's Compose
 * semantics tree by text and invokes the terms link's click action.
 */
package hu.torsalor.menetrend.ui.secondary.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.ConfigStore;
import app.highlight.HelpManager;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.onboarding.WelcomeActivity;
import hu.torsalor.menetrend.ui.secondary.about.AboutActivity;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.AppearancePreferenceFragment;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.CustomizationPreferenceFragment;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.DirectionsPreferenceFragment;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.NotificationsPreferenceFragment;
import hu.torsalor.menetrend.ui.secondary.settings.fragments.UpdatesPreferenceFragment;
import place.history.SettingsStore;

/** Settings: each page opens and the General page's actions do their work; About opens its links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void eachPageOpensAndTheGeneralActionsDoTheirWork() {
        // setup() takes the activity through create, start and resume, so a preference page is
        // already in R.id.container before the first lookup.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String[] headers = {"header_customization", "header_appearance", "header_directions", "header_notifications", "header_updates"};
        Class<?>[] pages = {CustomizationPreferenceFragment.class, AppearancePreferenceFragment.class,
                DirectionsPreferenceFragment.class, NotificationsPreferenceFragment.class, UpdatesPreferenceFragment.class};
        // Walks the headers from last to first; each click must put a fragment of class pages[i]
        // in the container. For i > 0 the back stack is popped, so the next header is clicked on
        // the starting page again. At i = 0 nothing is popped, so the customization page stays on
        // top for the rest of the test.
        for (int i = headers.length - 1; i >= 0; i--) {
            click(page(settings).findPreference(headers[i]));
            assertEquals(pages[i], page(settings).getClass());
            if (i > 0) {
                // popBackStack only schedules the pop; idling runs it before page() reads the
                // container.
                settings.getSupportFragmentManager().popBackStack();
                ShadowLooper.idleMainLooper();
            }
        }
        // Holds the fragment the loop left on top, the one opened from header_customization; the
        // three action preferences below are looked up on it.
        PreferenceFragmentCompat general = page(settings);

        // initPrefs runs before HelpManager.prefs is touched, and one help flag is written so the
        // reset has something to clear.
        HelpManager.initPrefs();
        HelpManager.prefs.edit().putBoolean("favorites_help", true).apply();
        Preference resetHelp = general.findPreference("reset_help");
        click(resetHelp);
        // The reset must leave the whole help preferences file empty, not only the flag written
        // above.
        assertTrue(HelpManager.prefs.getAll().isEmpty());
        // Once it has run, the reset preference disables itself.
        assertFalse("the one-shot action can't be repeated", resetHelp.isEnabled());

        click(general.findPreference("redeem_testing_code"));
        // The redeem click shows an AlertDialog, and getLatestDialog returns the most recent
        // dialog Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("  beta7 ");
        // The text was entered with surrounding spaces, and the code is then looked for in both
        // stores in its bare form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler may post work, so the looper is idled before the stores
        // are read.
        ShadowLooper.idleMainLooper();
        assertTrue(SettingsStore.getTestingCodes().contains("beta7"));
        // The redeemed code must reach both SettingsStore and the app's "testing_codes" preference
        // string.
        assertTrue(App.getInstance().preferences.getString("testing_codes", "").contains("beta7"));

        click(general.findPreference("change_ad_settings"));
        // getNextStartedActivity returns the intent passed to startActivity; nothing is actually
        // launched.
        Intent welcome = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("change_ad_settings", false));
    }

    @Test
    public void theThemePreferenceDecidesDarkModeOverTheSystems() {
        App app = App.getInstance();
        android.content.res.Configuration night = new android.content.res.Configuration();
        night.uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES;
        android.content.res.Configuration day = new android.content.res.Configuration();
        day.uiMode = android.content.res.Configuration.UI_MODE_NIGHT_NO;
        // Before this test writes "app_theme", the answer follows the uiMode night flag of the
        // configuration passed in.
        assertTrue(app.isDarkThemeEnabled(night));
        assertFalse(app.isDarkThemeEnabled(day));
        // commit() writes synchronously, so the next call sees the value; "dark" wins over a day
        // configuration and "light" over a night one.
        app.preferences.edit().putString("app_theme", "dark").commit();
        assertTrue(app.isDarkThemeEnabled(day));
        app.preferences.edit().putString("app_theme", "light").commit();
        assertFalse(app.isDarkThemeEnabled(night));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheConfiguredLink() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The About screen is Compose; the ViewRootForTest view inside the decor view exposes the
        // semantics owner whose root is searched by text.
        SemanticsNode root = ((ViewRootForTest) find(about.getWindow().getDecorView(), ViewRootForTest.class))
                .getSemanticsOwner().getRootSemanticsNode();
        assertNotNull(node(root, "Version 3.5.9 (Free edition)"));
        SemanticsNode terms = node(root, "Terms of use");
        while (!terms.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) terms = terms.getParent();
        // Invoking the semantics action runs the same lambda a tap would.
        terms.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The started intent's data must equal the configured terms-of-use link as the app config
        // resolves it, so the test hard-codes no address.
        assertEquals(ConfigStore.INSTANCE.getAppConfig().aboutConfig.webLinks.termsOfUse.url.resolve(), opened.getDataString());
    }

    /**
     * Idles first so pending fragment transactions are committed, then casts whatever sits in
     * R.id.container; a fragment that is not a PreferenceFragmentCompat throws ClassCastException.
     */
    private static PreferenceFragmentCompat page(SettingsActivity settings) {
        ShadowLooper.idleMainLooper();
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(R.id.container);
        return (PreferenceFragmentCompat) fragment;
    }

    private static void click(Preference preference) {
        // Navigation triggered by a preference is posted, hence the idle before returning.
        preference.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, pre-order search that checks the root first; returns the first view that is an
     * instance of type, or null when none is.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search over semantics nodes; a node matches when any of its Text values equals
     * text exactly. Returns null when nothing in the subtree matches.
     */
    private static SemanticsNode node(SemanticsNode node, String text) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString shown : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (text.equals(shown.getText())) return node;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = node(child, text);
            if (found != null) return found;
        }
        return null;
    }
}
