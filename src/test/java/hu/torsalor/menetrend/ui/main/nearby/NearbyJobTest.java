/*
 * Walks a user through the location permission flow and the nearby screens in one long test,
 * sharing one MainActivity and the process-wide location provider. The permission is answered by
 * faking the platform's result intent. A simulated GPS position from the provider's own
 * LocationManager then feeds the nearby lists. Rows are compared through the visible TextView
 * texts that shown collects in layout order. Station arrivals come from the local server, so the
 * station check polls until the server's delayed times appear or the row reports none.
 */
package hu.torsalor.menetrend.ui.main.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.drawer.MainMenuItem;
import app.location.Providers;
import app.location2.SystemLocationProvider;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.stops.StopsJobTest;
import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;

/**
 * Nearby stops and stations around the user's position, which the system's location manager
 * reports to the app's location provider. Without the location permission the nearby list says
 * so; the all-stops list asks for it, and a refusal offers the app's settings. Once allowed, the
 * nearby stops within a kilometre are listed nearest first, and the nearby stations with the next
 * arrivals the local server computes (tram 1 runs two minutes late in the data set's delays.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class NearbyJobTest {

    @Test
    public void nearbyStopsAndStationsAreTheNearestFirst() throws Exception {
        localserver.LocalServer.start();
        // The location provider is the process's and outlives a test: the user has given no
        // permission yet, so it has no fix.
        SystemLocationProvider provider = (SystemLocationProvider) Providers.getLocationProvider();
        // Clears any position a previous test left in the shared provider, so the nearby list
        // shows the missing-permission message.
        provider.updateLocation(null);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        // Opened as the drawer opens it; the fragment then gets 300 ms of main looper time to
        // appear.
        main.mainDrawer.onItemClicked(new MainMenuItem.Secondary("nearby_stops", 0, R.string.nearby_stops, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        String noPermission = main.getString(R.string.missing_location_permission);
        // main.currentFragment is read anew on every poll.
        StopsJobTest.waitFor(main.currentFragment.getView(), () -> shown(main.currentFragment.getView()).contains(noPermission));

        // The all-stops list asks for the permission in its first row; the user refuses, and the
        // app offers its settings page.
        main.toolbar.getMenu().performIdentifierAction(R.id.action_stops_view_all, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StopsListFragment all = (StopsListFragment) main.currentFragment;
        String ask = main.getString(R.string.location_permission_dialog_message);
        StopsJobTest.waitFor(all.recyclerView, () -> shown(all.recyclerView).contains(ask));
        // A refusal; the dialog checked next is the latest one shown after it.
        answerPermission(main, StopsJobTest.row(all.recyclerView, ask), false);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(shown(offer.getWindow().getDecorView()).contains(main.getString(R.string.location_permission_dialog_title)));
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(all.recyclerView).contains(ask));

        // Asked again, the user allows it; the device is then 128 m north of Dóm tér.
        answerPermission(main, StopsJobTest.row(all.recyclerView, ask), true);
        // The asking row disappears once the permission is granted.
        StopsJobTest.waitFor(all.recyclerView, () -> !shown(all.recyclerView).contains(ask));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(46.2500);
        here.setLongitude(20.1490);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered through the shadow of the provider's own LocationManager, the manager the
        // provider listens to.
        shadowOf(provider.locationManager).simulateLocation(here);

        main.toolbar.getMenu().performIdentifierAction(R.id.action_stops_view_nearby, 0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StopsListFragment nearby = (StopsListFragment) main.currentFragment;
        StopsJobTest.waitFor(nearby.recyclerView, () -> shown(nearby.recyclerView).contains("Klinikák"));
        List<String> stops = shown(nearby.recyclerView);
        // "128 m" is the distance on the first row, before Dóm tér's name.
        assertInOrder(stops, "128 m", "Dóm tér", "Széchenyi tér", "Vasútállomás", "Mars tér", "Klinikák");
        // Újszeged, Plaza and Tarján are more than a kilometre away.
        assertFalse(stops.toString(), stops.contains("Újszeged") || stops.contains("Plaza") || stops.contains("Tarján"));

        // Nearby stations: the two stations (Széchenyi tér, Vasútállomás) and the stops of no
        // station, nearest first, each with its next arrivals.
        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("nearby_stations", 0, R.string.nearby_stations, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        StationsFragment stations = (StationsFragment) main.currentFragment;
        String none = main.getString(R.string.stations_no_departures);
        // The timetable answers at once, the server a moment later; the list shows the server's
        // arrivals on its next redraw (every 5 s).
        for (int i = 0; i < 20 && firstTram1Minute(domTer(stations)) % 15 != 5 && !domTer(stations).contains(none); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // In the stations list Dóm tér's name comes before its distance, unlike in the stops list.
        assertInOrder(shown(stations.recyclerView), "Dóm tér", "128 m", "Széchenyi tér", "Vasútállomás", "Mars tér", "Klinikák");
        List<String> domTer = domTer(stations);
        if (!domTer.contains(none)) {
            // Tram 1 leaves Vasútállomás on the quarter hours (the half hours at weekends) and
            // reaches Dóm tér 3 minutes later; the server has it 2 minutes late.
            assertEquals(domTer.toString(), 5, firstTram1Minute(domTer) % 15);
        } // else: after the last tram of the day, none leaves within the hour.
    }

    /** Taps the row that asks for the location permission, and answers the system's question. */
    private static void answerPermission(MainActivity main, View row, boolean allow) {
        // The tap starts the permission request that the shadow then records.
        row.performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The grant is recorded on the application before the result is dispatched, so any check
        // made while handling the result sees it.
        if (allow) shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The answer comes back as the platform sends it, which also ends the activity's request.
        Intent answer = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Calls Activity's non-public dispatchRequestPermissionsResult by reflection, with the
        // request's own code, as the platform would.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        ShadowLooper.idleMainLooper();
    }

    /** What the stations list shows in Dóm tér's row. */
    private static List<String> domTer(StationsFragment stations) {
        List<String> rows = shown(stations.recyclerView);
        // indexOf returns the first match, so this assumes each name appears once in the list.
        int dom = rows.indexOf("Dóm tér");
        int next = rows.indexOf("Széchenyi tér");
        // Empty when Dóm tér is missing, or when Széchenyi tér is absent (-1) or above it;
        // otherwise the texts from Dóm tér's name up to, but not including, Széchenyi tér's.
        return dom < 0 || next < dom ? new ArrayList<>() : rows.subList(dom, next);
    }

    /** The minute of the first arrival of tram 1 towards Tarján in a station's row, or -1. */
    private static int firstTram1Minute(List<String> row) {
        int tram = row.indexOf("1 » Tarján");
        if (tram < 0 || tram + 1 >= row.size()) return -1;
        // Takes the text after the "1 » Tarján" label and keeps the part before the first
        // whitespace: "05:05" yields 5 from after the colon. Without a colon the whole token is
        // parsed.
        String first = row.get(tram + 1).split("\\s+")[0];
        return Integer.parseInt(first.substring(first.indexOf(':') + 1));
    }

    private static void assertInOrder(List<String> shown, String... texts) {
        int last = -1;
        for (String text : texts) {
            // A missing text gives -1, which fails because last starts at -1; texts found at 0 and
            // then 3 pass, while a text found at an earlier index fails.
            int at = shown.indexOf(text);
            assertTrue(text + " after the one before it in " + shown, at > last);
            last = at;
        }
    }

    /** The texts of the TextViews the user sees (shown, not hidden), in order. */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not shown hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) return out;
        // Trimmed so padded labels compare equal to plain strings; TextView subclasses such as
        // buttons count too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            // Children in index order, depth first, so the list follows layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
