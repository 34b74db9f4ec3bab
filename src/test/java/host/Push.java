/*
 * Drives the app's Firebase messaging service directly, then plays the system's part for what that
 * service leaves behind. deliver() and newToken() build the intent Firebase Messaging would,
 * resolve the service class from the manifest and run handleIntent on a worker thread, rethrowing
 * its failure on the test thread. The work they start is drained by runStarted() or runJobs().
 * Those take the job ids that pendingJobs() returned before the message, so only new jobs run.
 * print() and tap() read and act on the shadow notification manager's active notifications.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import hu.torsalor.menetrend.App;

/**
 * Push messages for the host: delivered to the app's messaging service as Firebase Messaging
 * delivers them, the services and jobs they start, and the notifications they post.
 */
public final class Push {

    private Push() {
    }

    /**
     * A message with this data, as Firebase Messaging hands the platform's intent to the app's
     * messaging service (the manifest's MESSAGING_EVENT service), on the service's own thread.
     */
    public static void deliver(Map<String, String> data) throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "/topics/global");
        // The id comes from System.nanoTime on each call, so two deliveries of the same data carry
        // different message ids.
        intent.putExtra("google.message_id", "0:" + System.nanoTime());
        // Data entries become string extras beside from and google.message_id; a data key with one
        // of those names overwrites it.
        for (Map.Entry<String, String> entry : data.entrySet()) intent.putExtra(entry.getKey(), entry.getValue());
        handle(intent);
    }

    /** A new push token, as Firebase Messaging hands it to the app's messaging service. */
    public static void newToken(String token) throws Exception {
        handle(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    private static void handle(Intent intent) throws Exception {
        App app = App.getInstance();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Resolves the service by intent filter within the app's own package, so the test uses
        // whichever class the manifest registers.
        ResolveInfo info = app.getPackageManager().resolveService(event, 0);
        Class<? extends FirebaseMessagingService> cls = Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        // create() runs the service's onCreate before any intent is handled.
        FirebaseMessagingService service = Robolectric.buildService(cls, event).create().get();
        Throwable[] failed = new Throwable[1];
        // handleIntent runs off the main thread, so anything it posts to the main looper waits for
        // the idle at the end.
        Thread worker = new Thread(() -> {
            try {
                service.handleIntent(intent);
            } catch (Throwable t) {
                failed[0] = t;
            }
        }, "Firebase-Messaging-Intent-Handle");
        worker.start();
        worker.join();
        // Exceptions and errors from the worker are rethrown as they were, so the test fails with
        // the service's own cause.
        if (failed[0] instanceof Exception) throw (Exception) failed[0];
        if (failed[0] != null) throw (Error) failed[0];
        // Runs what the handler posted to the main looper before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** The ids of the jobs pending now. */
    public static Set<Integer> pendingJobs() {
        Set<Integer> ids = new HashSet<>();
        // Only ids are kept, so in runJobs a job scheduled under an id that was already pending is
        // not treated as new.
        for (JobInfo job : App.getInstance().getSystemService(JobScheduler.class).getAllPendingJobs()) ids.add(job.getId());
        return ids;
    }

    /**
     * Runs, as the system would, the services started and the work enqueued (a JobIntentService's)
     * since the jobs of before were pending, printing each.
     */
    public static void runStarted(Set<Integer> before) throws Exception {
        App app = App.getInstance();
        Intent started;
        // Takes each started service once, in start order; a service started while another one
        // runs is picked up by the same loop.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("(service) " + started.getComponent().getClassName());
            Class<? extends android.app.Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class);
            // startCommand(0, 1) passes no flags and start id 1.
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> service =
                    Robolectric.buildService(cls, started).create().startCommand(0, 1);
            // The system destroys a service once it stops itself (an IntentService when its work is done).
            long end = System.currentTimeMillis() + 30000;
            while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // A service that has not stopped itself by the deadline stays created and is not
            // destroyed, and the loop moves on.
            if (shadowOf(service.get()).isStoppedBySelf()) service.destroy();
        }
        runJobs(before);
    }

    /**
     * Runs, as the system would, the work enqueued (a JobIntentService's) since the jobs of before
     * were pending, printing each.
     */
    public static void runJobs(Set<Integer> before) throws Exception {
        App app = App.getInstance();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        boolean ran = false;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Jobs that were pending before are left alone and stay scheduled.
            if (before.contains(job.getId())) continue;
            ran = true;
            System.out.println("(job) " + job.getService().getClassName());
            Class<?> cls = Class.forName(job.getService().getClassName());
            // Every new job is cancelled, including one whose service is not a JobIntentService,
            // which is then dropped without running.
            scheduler.cancel(job.getId());
            if (!androidx.core.app.JobIntentService.class.isAssignableFrom(cls)) continue;
            androidx.core.app.JobIntentService service = (androidx.core.app.JobIntentService)
                    Robolectric.buildService(cls.asSubclass(android.app.Service.class)).create().get();
            // onHandleWork is protected, so it is reached by reflection and called once with an
            // intent naming only the job's service; no extras from the enqueued work are passed.
            java.lang.reflect.Method work = androidx.core.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(service, new Intent().setComponent(job.getService()));
        }
        // Only after work ran: a shown Compose popup (a station's sheet) polls its place on
        // screen in a loop that never lets the looper idle.
        if (ran) ShadowLooper.idleMainLooper();
    }

    /** The notifications shown: channel, title and text. */
    public static void print() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            Notification notification = shown.getNotification();
            // Title and text are optional; a missing one is left out of the line rather than
            // printed.
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            System.out.println("(notification) " + notification.getChannelId()
                    + (title != null ? " \"" + title + "\"" : "") + (text != null ? " \"" + text + "\"" : ""));
        }
    }

    /**
     * Taps the notification whose title or text this is: sends its content intent, and takes an
     * auto-cancel notification away, as the system does. False when none shows it.
     */
    public static boolean tap(String wanted) {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            Notification notification = shown.getNotification();
            // Only the first notification whose title or text equals wanted is tapped.
            if (wanted.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || wanted.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // Cancelled by tag and id before the intent is sent, so a notification that the
                // started code posts again stays shown.
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(shown.getTag(), shown.getId());
                try {
                    notification.contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled pending intent fails the test as an unchecked exception, since
                    // tap declares none.
                    throw new IllegalStateException(e);
                }
                // Lets the main looper run what the sent intent posted before the caller checks
                // the result.
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        return false;
    }
}
