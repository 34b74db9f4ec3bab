/*
 * Runs on every launch and shows nothing of its own. It may first move the current region to one
 * the intent suggests. It then picks WelcomeActivity or MainActivity by whether ContentManager
 * reports the current region's main database as installed, starts it and finishes. Screen
 * arguments reach MainActivity only when they name the current region.
 */
package hu.torsalor.menetrend.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.onboarding.WelcomeActivity;

/**
 * The launcher. A first run, while the current region's main database is not installed, goes to
 * the welcome flow; later runs go to MainActivity with the screen the intent names.
 *
 * Shortcuts start it with "suggested_region_id"; widget clicks add a data URI
 * (app-widget-action=click, app-widget-id, region-id, favorite-group-id, favorite-entry-id) and
 * the extras "kind", "replace_current" and "arguments", the screen to open.
 */
public final class BootstrapActivity extends Activity {
    /**
     * Relative path of a region's main database. It is checked for both the suggested region and
     * the current region.
     */
    public static final String MAIN_DATABASE = "databases/main.db";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        App app = App.getInstance();

        // A widget's URI names its region when the extra does not.
        String suggestedRegionId = intent.getStringExtra("suggested_region_id");
        Uri data = intent.getData();
        // isHierarchical is checked first because Android's Uri.getQueryParameter throws on opaque
        // URIs.
        if (suggestedRegionId == null && data != null && data.isHierarchical()) {
            suggestedRegionId = data.getQueryParameter("region-id");
        }
        // The suggested region becomes current only when its data is already installed; otherwise
        // the app stays in the region it was in.
        if (suggestedRegionId != null && !suggestedRegionId.equals(app.getCurrentRegionId())
                && ContentManager.INSTANCE.isPackageInstalled(suggestedRegionId, MAIN_DATABASE)) {
            app.switchRegion(suggestedRegionId);
        }

        // Read after any switch, so this is the suggested region whenever that region was
        // installed.
        String regionId = app.getCurrentRegionId();
        Intent next;
        if (!ContentManager.INSTANCE.isPackageInstalled(regionId, MAIN_DATABASE)) {
            next = new Intent(this, WelcomeActivity.class);
        } else {
            next = new Intent(this, MainActivity.class);
            // The screen goes along only when it belongs to the current region.
            Bundle arguments = intent.getBundleExtra(MainActivity.EXTRA_ARGUMENTS);
            // Example: arguments with region_id "a" while the current region is "b" are dropped,
            // and MainActivity opens at its root. The replace flag is forwarded only together with
            // the arguments.
            if (arguments != null && regionId.equals(arguments.getString("region_id"))) {
                next.putExtra(MainActivity.EXTRA_ARGUMENTS, arguments);
                next.putExtra(MainActivity.EXTRA_REPLACE_CURRENT,
                        intent.getBooleanExtra(MainActivity.EXTRA_REPLACE_CURRENT, false));
            }
            // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is brought
            // forward. Activities above it are closed, and it gets the intent through onNewIntent
            // instead of being created again.
            next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(next);
        // Finishing keeps this activity off the back stack, so back never returns to it.
        finish();
    }
}
