/*
 * Fills the route information row's holder with its first-door, low-floor, special-pricing,
 * replacement and agency text views. Each is fetched with findRequiredView, which throws if the id
 * is absent, and castView, which throws if the view is not a TextView; the quoted field name goes
 * into the error.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

public class RouteInformationItemBinder$ViewHolder_ViewBinding implements Unbinder {
    public RouteInformationItemBinder$ViewHolder_ViewBinding(RouteInformationItemBinder.ViewHolder viewHolder, View view) {
        viewHolder.firstDoorView = Utils.castView(Utils.findRequiredView(view, R.id.first_door, "field 'firstDoorView'"), R.id.first_door, "field 'firstDoorView'", TextView.class);
        // The holder field accessibleView is bound to the low_floor id.
        viewHolder.accessibleView = Utils.castView(Utils.findRequiredView(view, R.id.low_floor, "field 'accessibleView'"), R.id.low_floor, "field 'accessibleView'", TextView.class);
        viewHolder.specialPricingView = Utils.castView(Utils.findRequiredView(view, R.id.special_pricing, "field 'specialPricingView'"), R.id.special_pricing, "field 'specialPricingView'", TextView.class);
        viewHolder.replacementView = Utils.castView(Utils.findRequiredView(view, R.id.replacement, "field 'replacementView'"), R.id.replacement, "field 'replacementView'", TextView.class);
        viewHolder.agencyInfoView = Utils.castView(Utils.findRequiredView(view, R.id.agency_info, "field 'agencyInfoView'"), R.id.agency_info, "field 'agencyInfoView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
