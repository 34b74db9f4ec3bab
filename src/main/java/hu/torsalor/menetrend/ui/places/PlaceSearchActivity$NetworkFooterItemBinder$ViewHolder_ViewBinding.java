/*
 * Finds the attribution TextView in a footer row's view and stores it in the holder's
 * attributionView. findRequiredView and castView report the field name when the view is missing or
 * has the wrong type. unbind leaves the field as it is.
 */
package hu.torsalor.menetrend.ui.places;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

/**
 * Binds the network footer row of the place search: the attribution text (ButterKnife finds it by
 * the view holder's name).
 */
public final class PlaceSearchActivity$NetworkFooterItemBinder$ViewHolder_ViewBinding implements Unbinder {

    public PlaceSearchActivity$NetworkFooterItemBinder$ViewHolder_ViewBinding(PlaceSearchActivity.NetworkFooterItemBinder.ViewHolder target, View source) {
        target.attributionView = Utils.castView(Utils.findRequiredView(source, R.id.attribution_view, "field 'attributionView'"), R.id.attribution_view, "field 'attributionView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
