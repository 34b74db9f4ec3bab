/*
 * Covers the favourite watcher in two ways. The first test goes through the UI: it switches to
 * Budapest via the region chooser and stars tram 6. It then opens the watcher screen and shows
 * that unpaid rows are disabled, then that a subscriber's tick reaches both the DataStore and the
 * local server's FavoriteWatcher.SUBSCRIPTIONS, keyed by device id. The second test calls
 * WelroZoHelper directly to check the selection rules and the request it sends. Licence,
 * selection, favourites and installed packages are process-wide, so @After resets each one. The
 * static shown field tells waitFor which window to draw, because the lazy list only lays out rows
 * when drawn.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.datastore.core.DataStore;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import static host.ComposeTree.clickable;
import static host.ComposeTree.texts;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import app.favorites3.FavoriteStore2;
import app.packages.PackageSelector;
import app.routes.model.RouteBadge;
import app.routes.model.RouteSelection;
import hu.torsalor.menetrend.ui.main.schedules.list.widget.RouteGridCellView;
import billing.AppEdition;
import billing.BillingManager;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.schedules.list.RoutesListFragment;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;
import hu.torsalor.menetrend.ui.secondary.billing.DonationActivity;
import hu.torsalor.menetrend.updates.UpdateService;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import localserver.FavoriteWatcher;
import regions.RegionChooserDialog;
import welrozo.RouteData;
import welrozo.WelroZoHelper;

/**
 * The favourite watcher (Budapest's drawer): it lists the routes of the favourites; without the
 * subscriber licence (billing answers unpaid, so only this test sets it) the purchase prompt shows
 * and the rows can't be ticked; a subscriber's ticked route is stored in favorite_watcher.pb and
 * subscribed on the favourite-watcher server; the test notification shows. The screen is a lazy
 * list, which lays its rows out when drawn: the test draws the window as the start's host does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class WelroZoJobTest {

    /**
     * The prompt's exact text, used both to check that it is shown and to tap it.
     */
    private static final String PURCHASE = "Route alerts need a subscription. Tap here to subscribe.";

    /**
     * The licence billing held when the test instance was made; putBack restores it.
     */
    private final AppEdition before = BillingManager.licenseState;
    /**
     * Packages installed by switchToBudapest, so putBack can remove exactly those.
     */
    private final List<PackageSelector> installed = new ArrayList<>();

    /** The licence, the watched routes, the favourites and Budapest's package go back as they were. */
    @After
    public void putBack() throws Exception {
        // Clearing shown stops a later waitFor from drawing this test's finished window.
        shown = null;
        licence(before);
        // Overwrites the stored selection with the default message, so versions, routes and flags
        // start from zero in the next test.
        run(continuation -> store().updateData(
                (selection, next) -> RouteSelection.getDefaultInstance(), continuation));
        // The favourite stores map is shared and guarded by FavoriteStore2.lock; each store's
        // directory is deleted before the map is cleared, so the next test reloads from nothing.
        synchronized (FavoriteStore2.lock) {
            for (app.favorites3.FavoriteStore store : FavoriteStore2.stores.values()) {
                kotlin.io.FilesKt.deleteRecursively(store.getDirectory());
            }
            FavoriteStore2.stores.clear();
        }
        ContentManager.INSTANCE.removePackages(installed);
    }

    @Test
    public void budapestsFavouriteRoutesAreWatchedOnTheServer() throws Exception {
        // The local server hosts the favourite-watcher endpoint whose SUBSCRIPTIONS map the
        // assertions read.
        localserver.LocalServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().get();
        ShadowLooper.idleMainLooper();
        switchToBudapest(main);

        // Tram 6 at its first stop becomes a favourite with the route screen's star.
        RouteFragment route = openRoute(main, "6");
        // performIdentifierAction returns true only when the star menu item was handled.
        assertTrue(main.toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0));
        ShadowLooper.idleMainLooper();

        // The drawer's favourite watcher opens its screen, which lists tram 6.
        main.mainDrawer.onItemClicked(item(main, "favorite_watcher"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WelroZoActivity.class.getName(), opened.getComponent().getClassName());
        WelroZoActivity watcher = Robolectric.buildActivity(WelroZoActivity.class, opened).setup().get();
        // From here, waitFor draws the watcher's window each round so the lazy list lays out its
        // rows.
        shown = watcher;
        String tram = "Jászai Mari tér - Blaha Lujza tér";
        waitFor(() -> texts().contains(tram) && texts().contains("6"));
        assertTrue(texts().contains("No route is watched yet."));

        // Unpaid: the purchase prompt shows, the rows can't be ticked, the prompt opens the purchase page.
        assertTrue(texts().contains(PURCHASE));
        // The row's clickable node carries the Disabled property while the licence is unpaid.
        assertFalse(enabled(tram));
        tap(PURCHASE);
        assertEquals(DonationActivity.class.getName(), shadowOf(watcher).getNextStartedActivity().getComponent().getClassName());

        // A subscriber ticks tram 6: the selection is stored and subscribed on the server.
        licence(AppEdition.SUBSCRIBER);
        // The new licence reaches the screen through the flow; the wait lasts until the prompt is
        // gone and the row is enabled.
        waitFor(() -> !texts().contains(PURCHASE) && enabled(tram));
        tap(tram);
        // The device id in the app preferences is the key the server files subscriptions under.
        String device = App.getInstance().preferences.getString("device_id", null);
        waitFor(() -> FavoriteWatcher.SUBSCRIPTIONS.get(device) != null);
        List<RouteBadge> stored = stored().getSelectedRoutesList();
        assertEquals(1, stored.size());
        assertEquals("6", stored.get(0).getName());
        // The server's list for this device must be exactly the one stored route id.
        assertEquals(List.of(stored.get(0).getId()), FavoriteWatcher.SUBSCRIPTIONS.get(device));
        waitFor(() -> !texts().contains("No route is watched yet."));

        // The test notification shows; the screen then offers troubleshooting.
        tap("Send a test notification");
        waitFor(() -> texts().contains("Did not get the test notification? Troubleshooting"));
        // notification() finds the posted notification by its title extra.
        assertNotNull(notification("Test notification"));
    }

    /**
     * The selection store: nothing changes without the licence; a subscriber's tick adds a route
     * and a second tick takes it off, "all routes" switches; each change is stored, sent, and
     * marked as synced. The request carries the device id and the route ids, "all" for every
     * route, and none once the licence is gone.
     */
    @Test
    public void selectionStoreRulesAndSubscribeRequest() throws Exception {
        // No UI here: each helper call runs blocking through run(), and results are read from the
        // DataStore and the server map.
        localserver.LocalServer.start();
        ReturningUser.launch();
        String device = App.getInstance().preferences.getString("device_id", null);
        RouteData tram = new RouteData("bkk_3060", "6", "Jászai Mari tér - Blaha Lujza tér", 0xff000000, 0xffffd600);
        RouteData bus = new RouteData("bkk_0050", "5", "Pasaréti tér - Rákospalota", 0xffffffff, 0xff009fe3);

        // Without the licence a toggle changes nothing: no route is stored, changeVersion stays 0
        // and no request reaches the server.
        licence(AppEdition.FREE);
        run(continuation -> WelroZoHelper.INSTANCE.toggleRoute(tram, continuation));
        assertEquals(0, stored().getSelectedRoutesList().size());
        assertEquals(0, stored().getChangeVersion());
        assertNull(FavoriteWatcher.SUBSCRIPTIONS.get(device));

        licence(AppEdition.SUBSCRIBER);
        // Two subscriber toggles leave both versions at 2, meaning each change was stored and then
        // synced. The stored routes keep the order they were ticked in.
        run(continuation -> WelroZoHelper.INSTANCE.toggleRoute(tram, continuation));
        run(continuation -> WelroZoHelper.INSTANCE.toggleRoute(bus, continuation));
        RouteSelection selection = stored();
        assertEquals(List.of("bkk_3060", "bkk_0050"), ids(selection));
        assertEquals(0xffffd600, selection.getSelectedRoutesList().get(0).getBadgeColor());
        assertEquals(2, selection.getChangeVersion());
        assertEquals(2, selection.getSyncVersion());
        // This flag records that the last sync ran with the licence; the lapse below sets it
        // false.
        assertTrue(selection.getWasPurchasedDuringSync());
        assertEquals(List.of("bkk_3060", "bkk_0050"), FavoriteWatcher.SUBSCRIPTIONS.get(device));
        // What favorite_watcher.pb holds reads back the same.
        assertEquals(selection, RouteSelection.parseFrom(new ByteArrayInputStream(selection.toByteArray())));

        // A second tick on the same route removes it, and the server list shrinks to match.
        run(continuation -> WelroZoHelper.INSTANCE.toggleRoute(tram, continuation));
        assertEquals(List.of("bkk_0050"), ids(stored()));
        assertEquals(List.of("bkk_0050"), FavoriteWatcher.SUBSCRIPTIONS.get(device));

        // The "all routes" switch sends the single id "all" in place of the route list, while the
        // stored route list stays as it was.
        run(continuation -> WelroZoHelper.INSTANCE.toggleAllRoutes(continuation));
        assertTrue(stored().getAllRoutesSelected());
        assertEquals(List.of("all"), FavoriteWatcher.SUBSCRIPTIONS.get(device));

        // The licence lapses: the next sync unsubscribes every route, the selection stays.
        licence(AppEdition.FREE);
        // With the licence gone, a sync sends an empty list and clears the purchase flag, yet the
        // stored selection is kept.
        run(continuation -> WelroZoHelper.INSTANCE.syncTopicSubscriptions(continuation));
        assertEquals(List.of(), FavoriteWatcher.SUBSCRIPTIONS.get(device));
        assertFalse(stored().getWasPurchasedDuringSync());
        assertEquals(List.of("bkk_0050"), ids(stored()));
    }

    // ---- the app ----

    private static void licence(AppEdition edition) {
        // Both the static field and the flow are set, as in @After.
        BillingManager.licenseState = edition;
        BillingManager.INSTANCE.getLicenseStateFlow().setValue(edition);
    }

    @SuppressWarnings("unchecked")
    private static DataStore<RouteSelection> store() {
        // getSettingsDataStore is typed loosely, hence the unchecked cast to the RouteSelection
        // store.
        return (DataStore<RouteSelection>) WelroZoHelper.INSTANCE.getSettingsDataStore(App.getInstance());
    }

    private static RouteSelection stored() throws Exception {
        // Reads the first value the store's data flow emits, blocking until it is there.
        return run(continuation -> FlowKt.first(store().getData(), continuation));
    }

    private static List<String> ids(RouteSelection selection) {
        // Collects the route ids in stored order, which the list assertions compare against.
        List<String> ids = new ArrayList<>();
        for (RouteBadge badge : selection.getSelectedRoutesList()) ids.add(badge.getId());
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static <T> T run(Function1<kotlin.coroutines.Continuation<? super T>, Object> body) throws Exception {
        // Calls a Kotlin suspend function from Java. runBlocking with an empty context hands the
        // coroutine's continuation to body, which passes it on as the suspend call's last
        // argument. The blocking result is cast to T.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> body.invoke((kotlin.coroutines.Continuation<? super T>) continuation));
    }

    /** Budapest's package from the local server, as the region chooser and the updates screen get it; then the chooser switches to it. */
    private void switchToBudapest(MainActivity main) throws Exception {
        // Clicking a region that is not installed starts an activity carrying its package in
        // "highlighted_package". The test installs that package, runs the update service once and
        // polls until Budapest's main database is present, so the second click switches the
        // region.
        RegionChooserDialog chooser = chooser(main);
        region(chooser, "Budapest").performClick();
        PackageSelector budapest = shadowOf(main).getNextStartedActivity().getParcelableExtra("highlighted_package");
        installed.add(budapest);
        ContentManager.INSTANCE.installOrUpdatePackages(List.of(budapest));
        Intent service = shadowOf(App.getInstance()).getNextStartedService();
        // Runs the service's command once by hand, with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // Polls up to 200 times at 50 ms, about 10 s, while the update service installs the
        // database.
        for (int i = 0; i < 200 && !ContentManager.INSTANCE.isPackageInstalled("budapest", "databases/main.db"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        region(chooser, "Budapest").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("budapest", App.getInstance().getCurrentRegionId());
    }

    private static RegionChooserDialog chooser(MainActivity main) {
        // The drawer's "regions" item shows the chooser as a dialog fragment under the tag
        // "dialog_regions".
        main.mainDrawer.onItemClicked(item(main, "regions"));
        ShadowLooper.idleMainLooper();
        return (RegionChooserDialog) main.getSupportFragmentManager().findFragmentByTag("dialog_regions");
    }

    private static View region(RegionChooserDialog chooser, String title) {
        // Each child of contentLayout is a row with an R.id.title TextView; the first row whose
        // title matches is returned, otherwise an AssertionError is thrown.
        ViewGroup rows = chooser.getBinding().contentLayout;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) return rows.getChildAt(i);
        }
        throw new AssertionError("no region " + title);
    }

    private static MainMenuItem item(MainActivity main, String id) {
        // Searches the drawer adapter by item id and throws an AssertionError when none matches.
        for (int i = 0; i < main.mainDrawer.menuAdapter.getItemCount(); i++) {
            MainMenuItem item = main.mainDrawer.menuAdapter.getCollection().get(i);
            if (item.id.equals(id)) return item;
        }
        throw new AssertionError("no drawer item " + id);
    }

    /** The route's timetable from the drawer's routes list, loaded on its first stop. */
    private static RouteFragment openRoute(MainActivity main, String name) throws Exception {
        main.mainDrawer.onItemClicked(item(main, "routes"));
        // 300 ms of looper time lets the routes list lay out its cells before they are scanned.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RoutesListFragment list = (RoutesListFragment) main.currentFragment;
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View cell = list.recyclerView.getChildAt(i);
            // Every cell whose text equals name is clicked; there is no break after a match.
            if (cell instanceof RouteGridCellView && name.equals(((RouteGridCellView) cell).text)) cell.performClick();
        }
        ShadowLooper.idleMainLooper();
        RouteFragment route = (RouteFragment) main.currentFragment;
        // The route screen picks its first stop asynchronously; this polls up to 200 times at 20
        // ms.
        for (int i = 0; i < 200 && route.currentStop == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(route.currentStop);
        return route;
    }

    private static Notification notification(String title) {
        // Returns the first active notification whose title extra equals title, or null.
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            if (title.equals(String.valueOf(shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) return shown.getNotification();
        }
        return null;
    }

    // ---- Compose ----

    /** The activity on top, whose window is drawn each frame as on a device (lazy lists lay out their rows then). */
    private static android.app.Activity shown;

    /**
     * Polls like ShortcutsJobTest's waitFor, but also draws the shown activity's decor view into a
     * bitmap each round. Math.max(1, …) keeps the bitmap at least 1×1, because createBitmap
     * rejects a zero width or height before layout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (shown != null) {
                View root = shown.getWindow().getDecorView();
                root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }
        assertTrue(texts().toString(), condition.getAsBoolean());
    }

    private static boolean enabled(String text) {
        // A node counts as enabled when its semantics carry no Disabled property.
        return !clickable(text).getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
    }

    /** Taps an enabled element, as a finger would. */
    private static void tap(String text) {
        SemanticsNode node = clickable(text);
        // The tap fails loudly on a disabled element, where a real finger would do nothing.
        assertFalse(text + " is disabled", node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        ShadowLooper.idleMainLooper();
    }
}
