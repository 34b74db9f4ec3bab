/*
 * Fills the legend row's holder with its five sample and label text views from the row view. Each
 * one is fetched with findRequiredView, which throws if the id is missing, and checked with
 * castView, which throws if the view is not a TextView; the quoted field name appears in the error
 * message.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

public class LegendItemBinder$ViewHolder_ViewBinding implements Unbinder {
    public LegendItemBinder$ViewHolder_ViewBinding(LegendItemBinder.ViewHolder viewHolder, View view) {
        viewHolder.nextSampleView = Utils.castView(Utils.findRequiredView(view, R.id.legend_next_sample, "field 'nextSampleView'"), R.id.legend_next_sample, "field 'nextSampleView'", TextView.class);
        viewHolder.accessibleSampleView = Utils.castView(Utils.findRequiredView(view, R.id.legend_accessible_sample, "field 'accessibleSampleView'"), R.id.legend_accessible_sample, "field 'accessibleSampleView'", TextView.class);
        viewHolder.depotSampleView = Utils.castView(Utils.findRequiredView(view, R.id.legend_depot_sample, "field 'depotSampleView'"), R.id.legend_depot_sample, "field 'depotSampleView'", TextView.class);
        viewHolder.realtimeSampleView = Utils.castView(Utils.findRequiredView(view, R.id.legend_realtime_sample, "field 'realtimeSampleView'"), R.id.legend_realtime_sample, "field 'realtimeSampleView'", TextView.class);
        // realtimeTextView is the label that bind hides or shows together with realtimeSampleView.
        viewHolder.realtimeTextView = Utils.castView(Utils.findRequiredView(view, R.id.legend_realtime, "field 'realtimeTextView'"), R.id.legend_realtime, "field 'realtimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
