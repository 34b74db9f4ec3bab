/*
 * Handles a tap on one row of a map attribution dialog. It logs the choice to analytics, opens the
 * row's link in any app that can view it, and then closes the dialog. The dialog position i is
 * used directly as an index into attributions, so the list must hold Attribution2 items in the
 * same order as the rows.
 */
package app.map4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsManager;

import mapmodel.Attribution2;

public final class AttributionClickListener implements DialogInterface.OnClickListener {

    public final List attributions;
    public final Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        List attributions = this.attributions;
        Activity activity = this.activity;

        Intrinsics.checkNotNullParameter(attributions, "$attributions");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // For example, an id of osm is logged as static_map_attribution_osm.
        AnalyticsManager.INSTANCE.logDialogClick(
                Intrinsics.stringPlus(
                        "static_map_attribution_",
                        ((Attribution2) attributions.get(i)).id
                )
        );
        if (((Attribution2) attributions.get(i)).url != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((Attribution2) attributions.get(i)).url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                // Toast duration 0 is the short length, and the dialog still closes below.
                Toast.makeText(activity, R.string.no_browser_apps_installed, 0).show();
            }
        }
        // Runs whether or not the row had a URL or an app opened it.
        dialogInterface.dismiss();
    }

    public AttributionClickListener(List attributions, Activity activity) {
        this.attributions = attributions;
        this.activity = activity;
    }
}
