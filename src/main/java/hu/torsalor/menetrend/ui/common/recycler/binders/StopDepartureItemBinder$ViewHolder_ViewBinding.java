/*
 * Looks up each departure row view by its id under the given root and stores it in the matching
 * field of a StopDepartureItemBinder.ViewHolder. Text and image views are cast to their declared
 * types. All the work happens in the constructor, so the holder's fields are set once this object
 * exists.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public class StopDepartureItemBinder$ViewHolder_ViewBinding implements Unbinder {
    public StopDepartureItemBinder$ViewHolder_ViewBinding(StopDepartureItemBinder.ViewHolder viewHolder, View view) {
        // findRequiredView fails at once if the id is absent from the layout, and the quoted field
        // name goes into that error message; containerView needs no cast because the field is a
        // plain View.
        viewHolder.containerView = Utils.findRequiredView(view, R.id.container, "field 'containerView'");
        // castView then checks that the found view really is the expected class, so a layout that
        // uses another widget type under this id fails here rather than later in bind.
        viewHolder.routeNameView = Utils.castView(Utils.findRequiredView(view, R.id.route_name, "field 'routeNameView'"), R.id.route_name, "field 'routeNameView'", TextView.class);
        viewHolder.headsignView = Utils.castView(Utils.findRequiredView(view, R.id.trip_headsign, "field 'headsignView'"), R.id.trip_headsign, "field 'headsignView'", TextView.class);
        viewHolder.stopView = Utils.castView(Utils.findRequiredView(view, R.id.departure_stop_name, "field 'stopView'"), R.id.departure_stop_name, "field 'stopView'", TextView.class);
        viewHolder.timeView = Utils.castView(Utils.findRequiredView(view, R.id.departure_time, "field 'timeView'"), R.id.departure_time, "field 'timeView'", TextView.class);
        viewHolder.timeDiffView = Utils.castView(Utils.findRequiredView(view, R.id.departure_time_diff, "field 'timeDiffView'"), R.id.departure_time_diff, "field 'timeDiffView'", TextView.class);
        viewHolder.accessibilityView = Utils.castView(Utils.findRequiredView(view, R.id.trip_accessibility, "field 'accessibilityView'"), R.id.trip_accessibility, "field 'accessibilityView'", ImageView.class);
        viewHolder.countdownView = Utils.castView(Utils.findRequiredView(view, R.id.departure_countdown, "field 'countdownView'"), R.id.departure_countdown, "field 'countdownView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released; the bound views stay on the holder.
    }
}
