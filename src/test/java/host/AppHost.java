/*
 * Runs the app under Robolectric as an interactive host: it launches an intent, follows every
 * activity and service each screen starts, and acts out the scripted actions one by one. After
 * each action it lets frames run in both virtual and real time (settle), delivers results from
 * finished activities to the ones below them, and prints the screen's views, Compose semantics,
 * virtual children, menus and toasts, saving a PNG of each screen. Targets are found across every
 * window shown over the current activity, in top-down order: Compose popups, then dialogs, then
 * the activity itself. The fields current, below and controllers together form the back stack that
 * launch and the back loop in run keep in step.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.gui.BootstrapActivity;

/**
 * The host of the README's start command (not a test: surefire runs it only when asked by name).
 * It starts the launcher, or the intent given in the system property app.intent, follows the
 * activities each one starts, prints the screen and saves a screenshot, then acts out the taps and
 * typed texts of app.actions, printing the screen after each.
 *
 * app.intent: space-separated component=CLASS action=ACTION data=URI extra=KEY:VALUE ...
 * app.actions: space-separated tap:ID, tap:"TEXT" (a text or content description, or a
 * notification's title or text, underscores for spaces), type:ID=TEXT, back, push:KEY=VALUE&...
 * (a push message's data, form-encoded), token:TOKEN (a new push token)
 * app.returning=true: the region's timetable is already installed, where the app kept it before
 * regions had folders (the data set of stubs/data/transit), as for a user who ran the app before.
 * app.location=LAT,LON: the user has allowed the app their location, and the system's location
 * manager reports that position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class AppHost {

    /**
     * The activity on top. Actions, window lookups and printing all work on it, and only launch
     * and the back loop in run replace it.
     */
    private Activity current;
    /** The activities under the one on top, which back returns to once it finishes. */
    private final java.util.ArrayDeque<Activity> below = new java.util.ArrayDeque<>();
    /** What drives each activity's lifecycle. */
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /**
     * Counts screenshots, so the files are named screen-1.png, screen-2.png, and so on, in the
     * order the screens were shown.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        App app = App.getInstance();
        localserver.LocalServer.start();
        // This host has no platform geocoder: place searches go to the local server's geocoder.
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
        // Boolean.getBoolean is true only if the property reads "true", ignoring case. When it is
        // missing, the app starts without an installed timetable.
        if (Boolean.getBoolean("app.returning")) {
            ReturningUser.installTimetable();
            // A returning user's timetable was brought up to date when it was installed.
            app.preferences.putLong("repository_last_sync", System.currentTimeMillis());
        }
        // The value is split at its comma, so "0.5,1.5" gives latitude 0.5 and longitude 1.5. A
        // value with no comma, or that is not a number, throws before anything launches.
        String where = System.getProperty("app.location", "").trim();
        if (!where.isEmpty()) {
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            here.setLatitude(Double.parseDouble(where.split(",")[0]));
            here.setLongitude(Double.parseDouble(where.split(",")[1]));
            // Accuracy, time and elapsed realtime are all set because the platform counts a
            // location without them as incomplete.
            here.setAccuracy(5);
            here.setTime(System.currentTimeMillis());
            here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(here);
        }
        // Without app.intent, the launcher's entry point opens with ACTION_MAIN.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(app, BootstrapActivity.class));
        // Tokens are split on whitespace, so a value cannot contain spaces. An unset property
        // gives one empty token, which has no '=' and is skipped. "extra=k:v" splits at the first
        // colon, so the value itself may contain colons.
        for (String part : System.getProperty("app.intent", "").trim().split("\\s+")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String key = part.substring(0, eq), value = part.substring(eq + 1);
            switch (key) {
                // The class name is resolved inside the app's own package, so only the app's
                // activities can be named.
                case "component": intent.setComponent(new ComponentName(app, value)); break;
                case "action": intent.setAction(value); break;
                case "data": intent.setData(Uri.parse(value)); break;
                case "extra": intent.putExtra(value.substring(0, value.indexOf(':')), value.substring(value.indexOf(':') + 1)); break;
                default: throw new IllegalArgumentException("unknown intent part: " + part);
            }
        }
        // A file manager that saves and picks files (target/files), for exports and imports.
        for (String action : new String[] {Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_GET_CONTENT}) {
            android.content.pm.ResolveInfo files = new android.content.pm.ResolveInfo();
            files.activityInfo = new android.content.pm.ActivityInfo();
            files.activityInfo.packageName = "host.files";
            files.activityInfo.name = "Files";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(action).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip"), files);
        }
        // launch also follows every activity the first one starts, so the first screen printed is
        // the one the chain ends on.
        launch(intent);
        show();
        for (String action : System.getProperty("app.actions", "").trim().split("\\s+")) {
            if (action.isEmpty()) continue;
            System.out.println("> " + action);
            // A snapshot taken before the action, so that runJobs afterwards runs only the jobs
            // this action enqueued.
            java.util.Set<Integer> jobsBefore = Push.pendingJobs();
            if (action.startsWith("tap:")) {
                tap(action.substring(4));
            } else if (action.startsWith("push:")) {
                // A push message: its data as KEY=VALUE&KEY=VALUE (form-encoded, + for spaces).
                java.util.Set<Integer> before = Push.pendingJobs();
                java.util.Map<String, String> data = new java.util.LinkedHashMap<>();
                for (String pair : action.substring(5).split("&")) {
                    // Each pair splits at its first '=' and only the value is URL-decoded.
                    // "a=b%26c&d=e+f" gives a="b&c" and d="e f". A pair with no '=' throws.
                    data.put(pair.substring(0, pair.indexOf('=')), java.net.URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
                }
                Push.deliver(data);
                Push.runStarted(before);
            } else if (action.startsWith("token:")) {
                java.util.Set<Integer> before = Push.pendingJobs();
                Push.newToken(action.substring(6));
                Push.runStarted(before);
            } else if (action.startsWith("longtap:")) {
                longPress(find(action.substring(8)));
            } else if (action.equals("back")) {
                current.onBackPressed();
            } else if (action.startsWith("type:")) {
                // The target is everything up to the first '=' and the text is the rest, with
                // underscores as spaces. So "type:search=dom_ter" types "dom ter" into #search.
                String target = action.substring(5, action.indexOf('='));
                ((EditText) find(target)).setText(action.substring(action.indexOf('=') + 1).replace('_', ' '));
            } else if (action.startsWith("enter:")) {
                // The keyboard's action key (search, go, done) in a text field: a search view submits its query.
                android.widget.TextView field = (android.widget.TextView) find(action.substring(6));
                // The mask keeps only the action bits of the IME options, so a field set to search
                // plus extra flags reports just the search action, as the keyboard key would.
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else {
                throw new IllegalArgumentException("unknown action: " + action);
            }
            settle();
            // Work that the action enqueued (a consent answer's sync) runs, as the system runs it.
            Push.runJobs(jobsBefore);
            // Unwinds every finished activity, since one finishing may leave the next one
            // finishing too. The loop stops at the bottom, so the last activity stays even when it
            // is finishing.
            while (current.isFinishing() && !below.isEmpty()) {
                Activity done = current;
                current = below.pop();
                // A result that the finished activity set goes back to the one that started it.
                if (shadowOf(done).getResultIntent() != null) {
                    // The finished activity's own intent is passed as the request, which is how
                    // Robolectric matches the result to the startActivityForResult call that
                    // created it.
                    shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    ShadowLooper.idleMainLooper();
                }
                // Back in front, as on a device: started and resumed again.
                controllers.get(current).restart().resume();
                ShadowLooper.idleMainLooper();
            }
            // The result or the resume may have started another activity, so it is followed before
            // the screen is printed.
            follow();
            show();
        }
    }

    /**
     * Two seconds of frames, long enough for a drawer or a dialog to finish opening: views that
     * animate by scrolling (a drawer) move on only when they are drawn.
     */
    private void settle() {
        View root = current.getWindow().getDecorView();
        // The canvas is at least 1×1, because Bitmap.createBitmap throws on a zero-sized decor
        // that has not been laid out yet.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // 120 frames of 16 ms each, about 1.9 s of virtual time, plus the same again in real
        // sleeps.
        for (int frame = 0; frame < 120; frame++) {
            // The frame's tasks one by one (as idling would run them), at most a thousand: a shown
            // Compose popup (a dropdown menu) polls its place on screen in a loop that never lets
            // the looper idle.
            ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
            long end = android.os.SystemClock.uptimeMillis() + 16;
            for (int task = 0; task < 1000; task++) {
                java.time.Duration next = looper.getNextScheduledTaskTime();
                // Robolectric reports a zero duration when no task is queued. A task due after
                // this frame's end stays queued for a later frame.
                if (next.isZero() || next.toMillis() > end) break;
                looper.runOneTask();
            }
            long now = android.os.SystemClock.uptimeMillis();
            // The virtual clock moves only to the frame's end and never back, so delayed tasks
            // come due frame by frame, as they would on a device.
            if (now < end) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(end - now));
            current.getWindow().getDecorView().draw(canvas);
            // In real time too: the local server's answers come on other threads.
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity of the intent, then each activity that the one on top starts. */
    private void launch(Intent intent) throws Exception {
        // Class.forName uses the component's full class name, and asSubclass throws if the
        // component is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // An activity already finishing is replaced without being pushed, so back never returns to
        // it.
        if (current != null && !current.isFinishing()) {
            // The activity under the new one leaves the front, as on a device: paused and stopped.
            controllers.get(current).pause().stop();
            below.push(current);
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        controllers.put(current, controller);
        // The status bar's insets, which a device delivers to the window and this host doesn't.
        View decor = current.getWindow().getDecorView();
        // 24 dp in pixels, rounded: at density 2 the top inset is 48 px.
        int statusBar = Math.round(24 * decor.getResources().getDisplayMetrics().density);
        decor.dispatchApplyWindowInsets(new android.view.WindowInsets.Builder()
                .setSystemWindowInsets(android.graphics.Insets.of(0, statusBar, 0, 0)).build());
        // The looper is idled before services run, so work posted in onResume has a chance to
        // start them.
        ShadowLooper.idleMainLooper();
        startServices();
        settle();
        follow();
    }

    /**
     * Runs pending services, then the activity the top one started, if any. An explicit intent is
     * launched, which recurses back here until a screen starts nothing. An implicit one is only
     * printed and, if it asks for a file, answered.
     */
    private void follow() throws Exception {
        startServices();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
        } else if (next != null) {
            // An intent for another app (a browser, a mail app, a chooser): what it asks for.
            System.out.println("-> started " + describe(next));
            // A chooser asks which app takes the intent it wraps.
            Intent wrapped = next.getParcelableExtra(Intent.EXTRA_INTENT);
            if (wrapped != null) System.out.println("   of " + describe(wrapped));
            answerFiles(next);
        }
    }

    /** An intent's action, data, type and package, and its title and text (an event's, a message's). */
    private static String describe(Intent intent) {
        // The calendar title extra is read for every intent, so any intent that carries that key
        // shows it.
        String title = intent.getStringExtra(android.provider.CalendarContract.Events.TITLE);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Each part appears only if present. A two-line text "a\nb" prints as text="a / b", with
        // ends trimmed.
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.getType() != null ? " " + intent.getType() : "")
                + (intent.getPackage() != null ? " in " + intent.getPackage() : "")
                + (title != null ? " title=\"" + title + "\"" : "")
                + (text != null ? " text=\"" + text.trim().replace("\n", " / ") + "\"" : "");
    }

    /** The file that the host's file manager saved last. */
    private File saved;

    /**
     * The host's file manager: asked where to save, it answers a new file in target/files; asked
     * to pick one, it answers the file it saved last.
     */
    private void answerFiles(Intent request) {
        File file;
        // A create request saves under its title, so "favorites" gives target/files/favorites.zip
        // and an untitled one gives file.zip. A pick request answers only after something has been
        // saved. Any other intent is left unanswered.
        boolean create = Intent.ACTION_CREATE_DOCUMENT.equals(request.getAction());
        if (create) {
            String title = request.getStringExtra(Intent.EXTRA_TITLE);
            file = new File("target/files", (title != null ? title : "file") + ".zip").getAbsoluteFile();
            file.getParentFile().mkdirs();
            saved = file;
        } else if (Intent.ACTION_GET_CONTENT.equals(request.getAction()) && saved != null) {
            file = saved;
        } else {
            return;
        }
        // Only a request started for a result can be answered. If there is none, the file is still
        // remembered but nothing is delivered.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
        if (asked == null) return;
        System.out.println("(files) " + (create ? "saved as " : "picked ") + file);
        // The answer is always RESULT_OK with a file URI, which is the form the app must be able
        // to read back.
        shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** Runs the services the app started, as the system would (an IntentService works on its own thread). */
    private void startServices() throws Exception {
        Intent service;
        // Drains the queue, since a service may start another. create() runs onCreate, and
        // startCommand passes flags 0 and start id 1.
        while ((service = shadowOf(App.getInstance()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
        }
    }

    /** Taps a view, or a Compose element by its text or content description. */
    private void tap(String target) {
        try {
            // The order of attempts: a classic view, then a toolbar or action-mode menu item, then
            // an accessibility virtual child, then a Compose element, then a notification.
            View view = find(target);
            // An item that is not clickable, sitting directly in an AdapterView, is tapped through
            // the list, so its item-click listener runs with the matching position and id.
            if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                // A list's item (a dialog's choice) takes the tap through its list.
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            return;
        } catch (IllegalArgumentException noView) {
            if (tapMenuItem(target) || tapVirtual(target)) return;
            // An id target that no view or menu item matches is not retried as text, so the
            // original lookup error is thrown again.
            if (!target.startsWith("\"")) throw noView;
        }
        // Quotes are dropped and underscores become spaces, so "\"Next_stop\"" looks for the label
        // "Next stop".
        String wanted = target.replace("\"", "").replace('_', ' ');
        List<View> views = new ArrayList<>();
        for (View window : windows()) collect(window, views);
        for (View view : views) {
            if (!(view instanceof ViewRootForTest)) continue;
            SemanticsNode node = findNode(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), wanted);
            // The element's clickable ancestor takes the tap when the element itself doesn't.
            while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
            if (node != null) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return;
            }
        }
        // A notification, by its title or text.
        if (Push.tap(wanted)) return;
        throw new IllegalArgumentException("no view or element " + target + " on " + current.getClass().getName());
    }

    /** A toolbar's menu item by id or title, also one in its overflow (as if picked from it). */
    private boolean tapMenuItem(String target) {
        boolean byText = target.startsWith("\"");
        String wanted = byText ? target.replace("\"", "").replace('_', ' ') : target;
        List<View> views = new ArrayList<>();
        for (View window : windows()) collect(window, views);
        for (View view : views) {
            Menu menu = view instanceof Toolbar ? ((Toolbar) view).getMenu() : actionModeMenu(view);
            if (menu == null) continue;
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.isEnabled() && wanted.equals(byText ? String.valueOf(item.getTitle()) : idName(view, item.getItemId()))) {
                    return menu.performIdentifierAction(item.getItemId(), 0);
                }
            }
        }
        return false;
    }

    /** The menu of a shown action mode's bar (its overflow items too), which the bar keeps to itself. */
    private static Menu actionModeMenu(View view) {
        // Only a shown context bar counts, so a bar left over from an ended action mode is
        // ignored.
        if (!(view instanceof androidx.appcompat.widget.ActionBarContextView) || !view.isShown()) return null;
        try {
            // The presenter field is declared on the bar's superclass, and the menu field on the
            // presenter's base class. Any reflection failure gives null, which is read as no menu.
            java.lang.reflect.Field presenter = androidx.appcompat.widget.ActionBarContextView.class.getSuperclass().getDeclaredField("mActionMenuPresenter");
            presenter.setAccessible(true);
            Object actionMenuPresenter = presenter.get(view);
            if (actionMenuPresenter == null) return null;
            java.lang.reflect.Field menu = androidx.appcompat.view.menu.BaseMenuPresenter.class.getDeclaredField("mMenu");
            menu.setAccessible(true);
            return (Menu) menu.get(actionMenuPresenter);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * A view's virtual child by its text or description (a departure of a timetable, a day of a
     * date picker), clicked as a screen reader clicks it.
     */
    private boolean tapVirtual(String target) {
        // Virtual children have no ids, so only quoted targets are tried here.
        if (!target.startsWith("\"")) return false;
        String wanted = target.replace("\"", "").replace('_', ' ');
        List<View> views = new ArrayList<>();
        for (View window : windows()) collect(window, views);
        for (View view : views) {
            AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
            if (provider == null) continue;
            for (int id : virtualIds(provider)) {
                AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(id);
                // The label is compared after newlines become spaces, so a two-line cell reads as
                // one line joined by a space.
                if (node != null && wanted.equals(label(node))) {
                    return provider.performAction(id, AccessibilityNodeInfo.ACTION_CLICK, null);
                }
            }
        }
        return false;
    }

    /**
     * Lists the virtual ids of the host node's children. A provider whose host node is null, or
     * that throws, gives an empty list.
     */
    private static List<Integer> virtualIds(AccessibilityNodeProvider provider) {
        List<Integer> ids = new ArrayList<>();
        try {
            AccessibilityNodeInfo host = provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID);
            // A child's node id holds its virtual id in its upper 32 bits.
            for (int i = 0; host != null && i < host.getChildCount(); i++) ids.add((int) (host.getChildId(i) >> 32));
        } catch (RuntimeException notLaidOut) {
            // A provider that can't describe its children yet has none to show.
        }
        return ids;
    }

    private static String label(AccessibilityNodeInfo node) {
        // The content description takes priority over the text, so a node with both is matched by
        // its description.
        CharSequence text = node.getContentDescription() != null ? node.getContentDescription() : node.getText();
        return text == null ? null : text.toString().replace('\n', ' ');
    }

    private static SemanticsNode findNode(SemanticsNode node, String wanted) {
        // A depth-first search in pre-order, so the first matching node in document order wins,
        // and an ancestor beats its descendants.
        if (wanted.equals(label(node))) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** A Compose element's content description and text, as a screen reader reads them. */
    private static String label(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        List<String> parts = new ArrayList<>();
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            parts.addAll(config.get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) parts.add(text.getText());
        }
        // Descriptions come before texts, joined by single spaces, so a node with the description
        // "Star" and the text "Next" reads "Star Next". A node with neither gives null.
        return parts.isEmpty() ? null : String.join(" ", parts).replace('\n', ' ');
    }

    private static void print(SemanticsNode node, String indent) {
        String text = label(node);
        if (text != null) System.out.println(indent + "(compose) \"" + text + "\"");
        // The indent grows only under labelled nodes, so unlabelled layout nodes add no depth.
        for (SemanticsNode child : node.getChildren()) print(child, text != null ? indent + "  " : indent);
    }

    /** The activity a (themed) context belongs to: a dialog built on it shows over it. */
    private static Activity activityOf(android.content.Context context) {
        // Unwraps themed wrappers until it reaches an Activity. A context that comes down to the
        // application gives null.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The dialogs that show over the activity, the one on top first, then the activity's window. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // A dialog counts if it belongs to the current activity either by owner or by its
            // context. Each one is put first, so the last-shown dialog ends up at the front.
            if (dialog.isShowing() && (dialog.getOwnerActivity() == current || activityOf(dialog.getContext()) == current)) {
                windows.add(0, dialog.getWindow().getDecorView());
            }
        }
        windows.add(current.getWindow().getDecorView());
        // Popups go before everything, and the activity's window goes last, so lookups that take
        // the first match prefer what is on top.
        windows.addAll(0, popups());
        return windows;
    }

    /** The Compose popups (a dropdown menu) shown over the current activity. */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Compared by class name, since the popup layout class is not public. Only attached
            // popups whose context is the current activity count.
            if (root != null && root.getClass().getName().equals("androidx.compose.ui.window.PopupLayout")
                    && root.isAttachedToWindow() && activityOf(root.getContext()) == current) {
                popups.add(root);
            }
        }
        return popups;
    }

    /** A view by id name (drawer_recycler_view) or by its text in quotes, underscores for spaces. */
    private View find(String target) {
        List<View> views = new ArrayList<>();
        for (View window : windows()) collect(window, views);
        boolean byText = target.startsWith("\"");
        String wanted = byText ? target.replace("\"", "").replace('_', ' ') : target;
        for (View view : views) {
            // A quoted target is matched against the label and any other target against the id
            // name. The first match in window order wins.
            if (byText ? wanted.equals(label(view)) : wanted.equals(idName(view))) {
                // A text's row takes the tap when the text itself doesn't.
                View clickable = view;
                // Climbs to the nearest clickable ancestor, but stops below an AdapterView, so
                // that tap can click a list item through its list. If nothing clickable is found,
                // the matched view itself is returned.
                while (!clickable.isClickable() && clickable.getParent() instanceof View && !(clickable.getParent() instanceof AdapterView)) {
                    clickable = (View) clickable.getParent();
                }
                return clickable.isClickable() || clickable.getParent() instanceof AdapterView ? clickable : view;
            }
        }
        throw new IllegalArgumentException("no view " + target + " on " + current.getClass().getName());
    }

    /**
     * A long press in the middle of a view (a map's container: the map under it takes it): the
     * finger goes down, stays there past the long-press time and comes up again.
     */
    private void longPress(View view) {
        // Coordinates are relative to the view, since the events are sent to the view itself and
        // not to the window.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent press = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(press);
        press.recycle();
        // Idles the long-press timeout plus 100 ms, so the view's long-press callback fires before
        // the finger is lifted.
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        long up = android.os.SystemClock.uptimeMillis();
        // The release keeps the press's down time, so the view treats both events as one gesture.
        android.view.MotionEvent release = android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(release);
        release.recycle();
    }

    private android.widget.Toast toast;

    private void show() throws Exception {
        System.out.println("== " + current.getClass().getName());
        // A toast is printed only once: the last one printed is compared by identity with the
        // latest one.
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != toast) {
            toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            System.out.println("(toast) \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
        }
        Push.print();
        for (View window : windows()) print(window, "");
        View root = current.getWindow().getDecorView();
        // An activity that has not been laid out is printed without a screenshot, since a
        // zero-sized bitmap cannot be created.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/screen-" + (++shots) + ".png");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(screenshot " + file + ")");
        }
    }

    private void print(View view, String indent) {
        // A view that is not visible is skipped along with its whole subtree. Its children are not
        // printed even if they are set to visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        String text = label(view);
        // Prints only views with an id name or a non-empty label. Unnamed containers add indent
        // but no line.
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text != null && !text.isEmpty() ? " \"" + text + "\"" : ""));
        }
        AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
        if (provider != null) {
            // Virtual children (drawn departures, a date picker's days) on one line, as a screen reader reads them.
            List<String> children = new ArrayList<>();
            for (int virtualId : virtualIds(provider)) {
                // Each child is described on its own, so one child that throws does not hide the
                // others.
                try {
                    AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(virtualId);
                    if (node != null && label(node) != null) children.add("\"" + label(node) + "\"");
                } catch (RuntimeException undescribed) {
                    // A child without a description is not read out.
                }
            }
            if (!children.isEmpty()) System.out.println(indent + "  (virtual) " + String.join(" ", children));
        }
        if (view instanceof Toolbar) {
            // The menu's items in the overflow, which open with "More options".
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Only items not shown as action buttons are listed, since the buttons already
                // appear as views.
                if (item.isVisible() && item instanceof MenuItemImpl && !((MenuItemImpl) item).isActionButton()) {
                    System.out.println(indent + "  (menu) \"" + item.getTitle() + "\"");
                }
            }
        }
        // A Compose root prints its semantics tree first, then the Android views it hosts, both
        // one level deeper.
        if (view instanceof ViewRootForTest) {
            print(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), indent + "  ");
            // Android views that Compose hosts (AndroidView), such as an ad banner.
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private void collect(View view, List<View> out) {
        // Collects in pre-order, skipping invisible subtrees, so the lookups only see what a user
        // could see.
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** A text view's text, else the view's content description (what a screen reader says). */
    private static String label(View view) {
        // Any TextView, buttons and text fields included, is labelled by its text even if it has a
        // description. Other views use their description.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return text == null ? null : text.toString().replace('\n', ' ');
    }

    private static String idName(View view, int id) {
        // An id whose top byte is zero has no package part and so is not a resource, as with ids
        // from View.generateViewId, which stay below 0x01000000. Lookup errors also give null.
        if (id == View.NO_ID || (id >>> 24) == 0) return null;
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
