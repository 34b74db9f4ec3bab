/*
 * Delivers push data maps through Push.deliver and checks their effects in Robolectric's shadows:
 * notifications posted to NotificationManager, pending JobScheduler jobs, and started services and
 * activities. The news test follows a notification's content intent through the app's receiver to
 * WebViewActivity and the URL its WebView loads. The action test runs config_update,
 * update_available, several dropped messages, an edition-targeted message and a new token in one
 * app, one after another. Each step's counts therefore rely on the earlier steps having left no
 * extra notification or unread started service.
 */
package hu.torsalor.menetrend.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import host.Push;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.config.ConfigUpdateService;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.secondary.push.WebViewActivity;
import hu.torsalor.menetrend.updates.UpdateService;

/** Push messages delivered to the app's messaging service while the main screen is open. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * Expects an even number of arguments in key, value order; each pair becomes one entry, and a
     * repeated key keeps its last value.
     */
    private static Map<String, String> message(String... pairs) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        return data;
    }

    /**
     * The notification channels are made once a process; each test's system has none, so they are
     * made again (a device keeps them).
     */
    @org.junit.Before
    public void newChannels() {
        // Resetting the static flag before each test makes the helper create the channels again in
        // this test's NotificationManager.
        push.NotificationHelper.channelsCreated = false;
    }

    private static StatusBarNotification[] shown() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Active notifications are those posted and not cancelled, so each count below includes
        // every message shown so far in the test.
        return shadowOf(manager).getActiveNotifications();
    }

    @Test
    public void aNewsPushShowsItsNotificationAndItsTapOpensItsPage() throws Exception {
        // setup takes the activity to the resumed state; idling the looper then runs its posted
        // work before the push arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().get();
        ShadowLooper.idleMainLooper();

        Push.deliver(message("action", "push_notification", "category", "app_news", "app_collapse_key", "works",
                "title", "Tram 1 works", "message", "Trams run every 20 minutes from Monday",
                "url", "http://127.0.0.1:8921/news/works", "open_internal", "yes"));

        StatusBarNotification[] shown = shown();
        assertEquals(1, shown.length);
        Notification notification = shown[0].getNotification();
        assertEquals("v1_app_news", notification.getChannelId());
        assertEquals("Tram 1 works", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Trams run every 20 minutes from Monday", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The tap goes through the app's receiver, which opens the message's page in the app.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the intent the receiver produced, so its title and URL can only
        // come from that intent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals("Tram 1 works", String.valueOf(page.getTitle()));
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        // The WebView is taken as the first child of the content view, so this check depends on
        // the page putting it there.
        assertEquals("http://127.0.0.1:8921/news/works", shadowOf((android.webkit.WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void eachActionDoesItsJobAndOthersAreDropped() throws Exception {
        App app = App.getInstance();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);

        // config_update without a configuration of its own: the configuration update is enqueued.
        Push.deliver(message("action", "config_update"));
        // getPendingJob returns null when no job with the expected id 1928 is pending.
        JobInfo job = jobs.getPendingJob(1928);
        assertNotNull(job);
        assertEquals(ConfigUpdateService.class.getName(), job.getService().getClassName());

        // update_available: the update service checks, with the message's mirror.
        Push.deliver(message("action", "update_available", "mirror", "http://127.0.0.1:8921/mirror", "delay", "soon"));
        // getNextStartedService removes the intent it returns, so later reads see only services
        // started after this one.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        assertFalse(update.getBooleanExtra("manual", true));
        assertEquals("http://127.0.0.1:8921/mirror", update.getStringExtra("mirror"));
        // The message's "delay" value is not passed on to the service.
        assertFalse(update.hasExtra("delay"));

        // An unknown action, a message for later versions of the app, one for another edition:
        // nothing is shown or started.
        Push.deliver(message("action", "something_new", "title", "New"));
        Push.deliver(message("action", "push_notification", "title", "Later", "min_app_version", "9764"));
        Push.deliver(message("action", "push_notification", "title", "Pro", "app_editions", "dev"));
        // A message with no action at all is dropped too.
        Push.deliver(message("title", "No action"));
        assertEquals(0, shown().length);
        // The update intent was already taken, so a null here shows that none of the four messages
        // started a service.
        assertNull(shadowOf(app).getNextStartedService());

        // A message for this edition (a list, any case) without a category shows on the others
        // channel; with no title of its own it has no title line.
        String edition = " " + billing.BillingManager.licenseState.group.toUpperCase(java.util.Locale.ROOT) + " , other";
        Push.deliver(message("action", "push_notification", "message", "Hello", "app_editions", edition,
                "url", "http://127.0.0.1:8921/hello"));
        // Only this message is active, since none of the earlier ones posted a notification.
        assertEquals(1, shown().length);
        assertEquals("v1_others", shown()[0].getNotification().getChannelId());
        assertNull(shown()[0].getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));

        // A new token is kept, to be sent, and the update service checks.
        Push.newToken("token-1");
        assertEquals("token-1", app.preferences.getString("device_token", null));
        assertFalse(app.preferences.getBoolean("device_token_sent", true));
        // The queue was empty after the earlier check, so this is the service newToken started.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("check_only", false));
    }
}
