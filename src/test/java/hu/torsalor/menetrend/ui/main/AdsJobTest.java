/*
 * Runs the app's first-run flow, main screen, updates screen and settings under Robolectric with
 * the local server up. It checks whether the ad banner is present and which placeholder text it
 * shows, the stored consent answer and its arrival at the local consent server, and the screen
 * names Analytics records. State that lives for the whole process is reset around each test so
 * each test works against its own app: JobIntentService's enqueuers, the measurement's activity
 * callbacks, the billing licence, the cached consent answer and the cached configuration. Helpers
 * search the view tree for the banner, find drawer items and settings pages, and poll with the
 * main looper idled until asynchronous work settles.
 */
package hu.torsalor.menetrend.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AdsConsentProvider;
import app.ads.AdsHelper;
import app.config.ConfigStore;
import app.drawer.MainMenuItem;
import billing.AppEdition;
import billing.BillingManager;
import consent.ConsentManager;
import host.Push;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.gui.BootstrapActivity;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.config.entities.AppConfig;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.onboarding.AdConsentFragment;
import hu.torsalor.menetrend.ui.onboarding.WelcomeActivity;
import hu.torsalor.menetrend.ui.secondary.settings.SettingsActivity;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

/**
 * Ads, consent and analytics: a free user who answered the consent question sees the
 * ad banner (the ads SDK's stand-in draws a placeholder ad) at the bottom of the main screen and on
 * the updates screen; the answer is stored and sent to the consent server; the screens report their
 * names to Firebase Analytics. A licence, set by these tests (billing answers unpaid here), or a
 * configuration without the banner's ad unit hides the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {

    /**
     * Captured when the test object is made, before any test changes the licence, so restore can
     * put back whatever billing reported.
     */
    private final AppEdition unpaid = BillingManager.licenseState;

    /**
     * JobIntentService keeps, process-wide, the job scheduler of the first app that enqueued work;
     * each test has its own app, whose scheduler the consent sync must go to.
     */
    @Before
    public void jobsGoToThisTestsApp() throws Exception {
        // The field is static, so get(null) needs no instance; once it is cleared, the next
        // enqueue creates an enqueuer for the current app.
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * Firebase Analytics' measurement is made once a process, with the app of the first test, and
     * follows that app's activities (as it follows a device's one app); each test here has its own
     * app, so the measurement's activity callbacks (play-services-measurement-sdk-api 21.3.0: zzee of
     * the process's zzef) follow this one's too.
     */
    @Before
    public void analyticsFollowsThisTestsActivities() throws Exception {
        // Asking for the SDK's instance first ensures the process-wide measurement that the
        // following lines read has been made.
        AppMeasurementSdk.getInstance(App.getInstance());
        Class<?> measurement = Class.forName("com.google.android.gms.internal.measurement.zzef");
        java.lang.reflect.Field instance = measurement.getDeclaredField("zzc");
        instance.setAccessible(true);
        java.lang.reflect.Constructor<?> callbacks = Class.forName("com.google.android.gms.internal.measurement.zzee").getDeclaredConstructor(measurement);
        callbacks.setAccessible(true);
        // A callbacks object built around the process's measurement instance is registered with
        // this test's app, so this app's activity lifecycle reaches it as well.
        App.getInstance().registerActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) callbacks.newInstance(instance.get(null)));
    }

    /** The licence, the cached consent answer and the configuration go back to what they were. */
    @After
    public void restore() {
        BillingManager.licenseState = unpaid;
        // The flow gets the same value as the static field, so anything observing it also sees the
        // restored licence.
        BillingManager.INSTANCE.getLicenseStateFlow().setValue(unpaid);
        // Clearing the cached answer makes it be read again, not carried over from this test.
        ConsentManager.adPersonalisationState = null;
        // Dropping the cached configuration undoes the one without ad units that a test sets, so
        // the next read loads it again.
        ConfigStore.appConfigCache.cachedValue = null;
    }

    @Test
    public void theFirstRunsAnswerIsSentAndTheMainAndUpdatesScreensShowTheBanner() throws Exception {
        localserver.LocalServer.start();
        App app = App.getInstance();
        AppMeasurementSdk analytics = AppMeasurementSdk.getInstance(app);
        // The user_id read before the run is the key used to look up this device's requests at the
        // consent server.
        String user = app.preferences.getString("user_id", null);

        // The first run: the terms, then "Accept personalised ads"; the answer is stored and its
        // sync job sends it to the consent server.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, firstRun(true)).setup();
        MainActivity main = mainController.get();
        ShadowLooper.idleMainLooper();
        assertEquals("yes", app.preferences.getString("ads_personalisation_state", null));
        // latestRequest returns the last body the local server received for this user as a map, or
        // null if none arrived.
        Map<String, Object> sent = localserver.Consent.latestRequest(user);
        assertNotNull("the consent server got no request", sent);
        assertEquals(app.getPackageName(), sent.get("app_id"));
        assertEquals(app.preferences.getString("device_id", null), sent.get("device_id"));
        assertEquals("yes", ((Map<?, ?>) sent.get("consent_data")).get("ads_personalisation_state"));
        // The default of true in this call means a missing flag also fails; the flag is false only
        // once the sync job has sent the answer.
        assertFalse(app.preferences.getBoolean("consent_sync_needed", true));

        // The main screen's bottom bar shows the banner with its personalised placeholder ad.
        assertTrue(main.findViewById(R.id.bottom_bar_container).isShown());
        View banner = banner(main);
        assertNotNull("no banner on the main screen", banner);
        assertEquals("Test ad (personalised)", String.valueOf(banner.getContentDescription()));
        assertTrue(banner.isShown());
        // The layout's placeholder no longer shows once the banner is in place.
        assertFalse(main.findViewById(R.id.ad_placeholder).isShown());
        // The screen name reaches Analytics asynchronously, so it is polled instead of read once.
        waitFor(() -> "v1/favorites".equals(analytics.getCurrentScreenName()));

        // A screen opened from the drawer reports its name.
        main.mainDrawer.onItemClicked(item(main, "stops"));
        // Idling the looper for 300 ms lets the drawer's delayed work run before the screen change
        // is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> "v1/stops".equals(analytics.getCurrentScreenName()));
        // Going back from the stops screen returns to favorites, which is reported again.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        waitFor(() -> "v1/favorites".equals(analytics.getCurrentScreenName()));

        // The updates screen shows its large banner between the header and the packages.
        main.mainDrawer.onItemClicked(item(main, "updates"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent updatesIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), updatesIntent.getComponent().getClassName());
        // Stopping the main screen before building the next one follows the system's order, so the
        // updates screen becomes the only resumed one.
        mainController.pause().stop();
        ActivityController<UpdateActivity> updatesController = Robolectric.buildActivity(UpdateActivity.class, updatesIntent).setup();
        UpdateActivity updates = updatesController.get();
        // The banner's content description is set only once its ad has loaded, so a banner without
        // one is still waiting.
        waitFor(() -> banner(updates) != null && banner(updates).getContentDescription() != null);
        assertEquals("Test ad (personalised)", String.valueOf(banner(updates).getContentDescription()));
        waitFor(() -> "v1/update".equals(analytics.getCurrentScreenName()));
        updatesController.pause().stop().destroy();
        // With the updates screen destroyed, restarting and resuming the main screen makes
        // favorites the current screen again.
        mainController.restart().resume();
        ShadowLooper.idleMainLooper();
        waitFor(() -> "v1/favorites".equals(analytics.getCurrentScreenName()));

        // Settings, General, "Change ad settings" asks the question alone; declining is sent too,
        // and back on the main screen the banner's ads are no longer personalised.
        main.mainDrawer.onItemClicked(item(main, "settings"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        mainController.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // The General header is opened first because the ad settings preference is on its page;
        // page() idles and returns the fragment now in the container.
        click(page(settings).findPreference("header_customization"));
        click(page(settings).findPreference("change_ad_settings"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AdConsentFragment);
        // This set, taken before the answer, is passed to runJobs afterwards so the work the
        // answer enqueued runs.
        Set<Integer> jobs = Push.pendingJobs();
        welcome.findViewById(R.id.btn_decline).performClick();
        ShadowLooper.idleMainLooper();
        // Declining brings up a confirmation; btn_decline_accept confirms it, and after that the
        // welcome screen finishes.
        welcome.findViewById(R.id.btn_decline_accept).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.isFinishing());
        Push.runJobs(jobs);
        // The latest request for this user now carries "no", replacing the earlier "yes".
        assertEquals("no", ((Map<?, ?>) localserver.Consent.latestRequest(user).get("consent_data")).get("ads_personalisation_state"));
        mainController.restart().resume();
        ShadowLooper.idleMainLooper();
        // When the main screen resumes, its banner reloads with the non-personalised placeholder.
        assertEquals("Test ad (non-personalised)", String.valueOf(banner(main).getContentDescription()));
    }

    @Test
    public void theBannerHidesWithALicenceOrWithoutTheConfigurationsAdUnit() throws Exception {
        localserver.LocalServer.start();
        // Declined personalised ads in the first run: the banner shows ads that are not personalised.
        Intent launch = firstRun(false);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = mainController.get();
        ShadowLooper.idleMainLooper();
        assertEquals("Test ad (non-personalised)", String.valueOf(banner(main).getContentDescription()));
        // An updates screen built now, before the licence changes, still gets its banner.
        UpdateActivity updates = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        waitFor(() -> banner(updates) != null && banner(updates).getContentDescription() != null);

        // An ad-free licence (bought while the main screen was behind another) removes the banner.
        mainController.pause().stop();
        BillingManager.licenseState = AppEdition.AD_FREE;
        BillingManager.INSTANCE.getLicenseStateFlow().setValue(AppEdition.AD_FREE);
        mainController.restart().resume();
        ShadowLooper.idleMainLooper();
        // Without the banner, the whole bottom bar container is hidden.
        assertFalse(main.findViewById(R.id.bottom_bar_container).isShown());
        assertNull(banner(main));
        // A new updates screen built after the change shows no banner either.
        UpdateActivity licensed = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(banner(licensed));

        // Free again, the banner is back.
        mainController.pause().stop();
        BillingManager.licenseState = unpaid;
        BillingManager.INSTANCE.getLicenseStateFlow().setValue(unpaid);
        mainController.restart().resume();
        ShadowLooper.idleMainLooper();
        assertNotNull(banner(main));

        // A configuration whose ad units for the banners are empty (ads off there) shows none.
        String bundled;
        try (InputStream in = App.getInstance().getResources().openRawResource(R.raw.app_config)) {
            bundled = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The regex replaces the ad_unit_ids object, up to its first closing brace, with one whose
        // two banner ids are empty; it needs a space after the colon and no nested object inside.
        AppConfig noAds = ConfigStore.appConfigCache.parse(bundled.replaceAll("\"ad_unit_ids\": \\{[^}]*\\}", "\"ad_unit_ids\": {\"main_banner\": \"\", \"updates_banner\": \"\"}"));
        assertNotNull(noAds);
        // Setting the cached value directly makes the screens built next use this configuration
        // without writing any file; restore clears it.
        ConfigStore.appConfigCache.cachedValue = noAds;
        // The first run's launch intent is reused to build a fresh main screen under the new
        // configuration.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(again.findViewById(R.id.bottom_bar_container).isShown());
        assertNull(banner(again));
        UpdateActivity unconfigured = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(banner(unconfigured));
    }

    @Test
    public void consentStateRules() throws Exception {
        App app = App.getInstance();
        AdsConsentProvider host = new AdsConsentProvider();
        // Not answered: no valid consent, so no ads at all.
        assertFalse(ConsentManager.isAdConsentValid(true));
        assertFalse(ConsentManager.isAdsPersonalised());
        assertFalse(AdsHelper.isPersonalisedAdsAllowed());
        assertFalse(host.isOnline());

        // Yes: personalised ads; the answer and its time are kept and wait to be sent.
        long before = System.currentTimeMillis();
        ConsentManager.setAdPersonalisationState("yes");
        assertEquals("yes", app.preferences.getString("ads_personalisation_state", null));
        assertTrue(app.preferences.getLong("ads_personalisation_date", 0L) >= before);
        // Answering the ad question also counts as accepting the terms.
        assertTrue(ConsentManager.isTosAccepted());
        assertTrue(app.preferences.getBoolean("consent_sync_needed", false));
        assertTrue(ConsentManager.isAdConsentValid(true));
        assertTrue(ConsentManager.isAdsPersonalised());
        assertTrue(AdsHelper.isPersonalisedAdsAllowed());
        assertTrue(host.isOnline());
        // Kept to show that the later "no" answer leaves the first acceptance time unchanged.
        long firstAccepted = app.preferences.getLong("ads_accepted_date", 0L);

        // No: ads that are not personalised; the first acceptance keeps its time.
        ConsentManager.setAdPersonalisationState("no");
        assertTrue(ConsentManager.isAdConsentValid(true));
        assertFalse(ConsentManager.isAdsPersonalised());
        // isPersonalisedAdsAllowed stays true after "no", so it depends on a valid answer and the
        // licence, not on the answer itself.
        assertTrue(AdsHelper.isPersonalisedAdsAllowed());
        assertFalse(host.isOnline());
        assertEquals(firstAccepted, app.preferences.getLong("ads_accepted_date", 0L));
        assertEquals("no", ConsentManager.buildConsentRequest().consentData.adsPersonalisationState);

        // An ad-free licence: no ads, whatever the answer.
        ConsentManager.setAdPersonalisationState("yes");
        // Only the static licence field is changed here; restore resets both it and the flow after
        // the test.
        BillingManager.licenseState = AppEdition.AD_FREE;
        assertFalse(AdsHelper.isPersonalisedAdsAllowed());
        BillingManager.licenseState = AppEdition.SUBSCRIBER;
        assertFalse(AdsHelper.isPersonalisedAdsAllowed());
    }

    /**
     * A first run from the launcher: the terms, the consent question (accepted, or declined and
     * the decline confirmed), the region's download; the work the answer enqueued runs, as the
     * system runs it. Returns the intent the welcome flow starts the main screen with.
     */
    private static Intent firstRun(boolean accept) throws Exception {
        // Nothing installed (another test may have installed the timetable in this process before).
        ContentManager.INSTANCE.resetRepository();
        // With nothing installed, the bootstrap screen starts WelcomeActivity, whose intent is
        // taken from its shadow.
        BootstrapActivity bootstrap = Robolectric.buildActivity(BootstrapActivity.class).setup().get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(bootstrap).getNextStartedActivity()).setup().get();
        welcome.findViewById(R.id.btn_accept_terms).performClick();
        ShadowLooper.idleMainLooper();
        // Taken after the terms and before the answer, so runJobs gets exactly the work the answer
        // enqueues.
        Set<Integer> jobs = Push.pendingJobs();
        if (accept) {
            welcome.findViewById(R.id.btn_accept).performClick();
        } else {
            welcome.findViewById(R.id.btn_decline).performClick();
            ShadowLooper.idleMainLooper();
            welcome.findViewById(R.id.btn_decline_accept).performClick();
        }
        ShadowLooper.idleMainLooper();
        Push.runJobs(jobs);
        // The download button appears only once the consent step is done, so it is polled.
        waitFor(() -> welcome.findViewById(R.id.btn_download) != null && welcome.findViewById(R.id.btn_download).isShown());
        welcome.findViewById(R.id.btn_download).performClick();
        // The download ends either by starting the main screen itself or by showing a launch
        // button; either one ends the wait.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null
                || (welcome.findViewById(R.id.btn_launch_app) != null && welcome.findViewById(R.id.btn_launch_app).isShown()));
        // If no activity has been started yet, pressing the launch button starts the main screen.
        if (shadowOf(welcome).peekNextStartedActivity() == null) {
            welcome.findViewById(R.id.btn_launch_app).performClick();
        }
        // getNextStartedActivity consumes the intent, unlike the peek calls above.
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** The ads SDK's banner view in the activity's windows, or null. */
    private static View banner(Activity activity) {
        // Searching from the decor view covers everything in the activity's window, not only its
        // content view.
        return find(activity.getWindow().getDecorView(), app.ads3.AdMobBannerProvider.PlaceholderBannerView.class);
    }

    private static View find(View view, Class<?> type) {
        // Depth-first: the view itself, then each child in order; the first match wins, and null
        // means none was found.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static MainMenuItem item(MainActivity main, String id) {
        // Scans the drawer adapter's items by id; an unknown id fails the test with an
        // AssertionError naming it.
        for (int i = 0; i < main.mainDrawer.menuAdapter.getItemCount(); i++) {
            MainMenuItem item = main.mainDrawer.menuAdapter.getCollection().get(i);
            if (item.id.equals(id)) return item;
        }
        throw new AssertionError("no drawer item " + id);
    }

    private static PreferenceFragmentCompat page(SettingsActivity settings) {
        // Idling first lets a pending fragment transaction commit, so the container holds the page
        // just opened.
        ShadowLooper.idleMainLooper();
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(R.id.container);
        // The cast fails if the container holds some other kind of fragment.
        return (PreferenceFragmentCompat) fragment;
    }

    private static void click(Preference preference) {
        // Idling after the click runs the work it posted, such as a page change, before the next
        // lookup.
        preference.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 300 times, 50 ms apart (about 15 seconds), idling the main looper between
        // checks; the final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
