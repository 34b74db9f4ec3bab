/*
 * Replaces the map's attribution click handling with a dialog built from the current style. On
 * click it logs an analytics event, gathers the non-empty attribution strings of every source in
 * the loaded style, parses them into Attribution entries and shows their titles in a list dialog
 * whose item clicks go to a listener given this instance. The parsed entries are kept in
 * attributions in the same order as the dialog items.
 */
package app.map2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mapbox.mapboxsdk.maps.AttributionDialogManager;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.Source;

import hu.torsalor.menetrend.szeged.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import analytics.AnalyticsManager;

import com.mapbox.mapboxsdk.attribution.Attribution;
import com.mapbox.mapboxsdk.attribution.AttributionParser;

import attributiondialog.AttributionItemClickListener;

public class MapAttributionClickListener extends AttributionDialogManager {

    public final Fragment fragment;

    public final MapboxMap mapboxMap;
    public Attribution[] attributions;

    public MapAttributionClickListener(Fragment fragment, Context context, MapboxMap mapboxMap) {
        super(context, mapboxMap);
        this.fragment = fragment;
        this.mapboxMap = mapboxMap;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();

        // No dialog is shown for a detached fragment or a finishing activity, since an AlertDialog
        // needs a live activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AnalyticsManager.logEvent(AnalyticsManager.INSTANCE, "mapbox_map_attribution", null, null, 6);

        Context context = (Context) new WeakReference<>(v.getContext()).get();
        Set set;
        // With no context the parser cannot run, so the empty set yields a dialog with no items.
        if (context == null) {
            set = Collections.emptySet();
        } else {
            // collect the attribution texts of all sources of the current style
            ArrayList list = new ArrayList<>();
            Style style = mapboxMap.getStyle();
            // Before a style is loaded the attribution list stays empty.
            if (style != null) {
                for (Source source : style.getSources()) {
                    if (!source.getAttribution().isEmpty()) {
                        list.add(source.getAttribution());
                    }
                }
            }
            AttributionParser.Options builder = new AttributionParser.Options(context);
            builder.withCopyrightSign(true);
            builder.withImproveMap(true);
            builder.withTelemetryAttribution(false);
            builder.withAttributionData((String[]) list.toArray(new String[0]));
            set = builder.build().getAttributions();
        }

        attributions = (Attribution[]) set.toArray(new Attribution[0]);

        // names[i] is the title of attributions[i], so a dialog index maps directly to its entry.
        String[] names = new String[attributions.length];
        for (int i = 0; i < attributions.length; i++) {
            names[i] = attributions[i].getTitle();
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.mapbox_map_attribution_title)
                .setItems(names, new AttributionItemClickListener(this))
                .show();
    }
}
