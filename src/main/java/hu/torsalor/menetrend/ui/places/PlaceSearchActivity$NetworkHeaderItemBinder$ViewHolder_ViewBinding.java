/*
 * Looks up the row's four views by id in the inflated row and stores them on the view holder's
 * fields once, when the holder is created.
 */
package hu.torsalor.menetrend.ui.places;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

/**
 * Binds the network header row of the place search: attribution image, loading spinner, empty
 * text and the header itself (ButterKnife finds it by the view holder's name).
 */
public final class PlaceSearchActivity$NetworkHeaderItemBinder$ViewHolder_ViewBinding implements Unbinder {

    public PlaceSearchActivity$NetworkHeaderItemBinder$ViewHolder_ViewBinding(PlaceSearchActivity.NetworkHeaderItemBinder.ViewHolder target, View source) {
        // findRequiredView throws when the id is missing from the layout, naming the quoted field
        // in its message, so a layout lacking one of these views fails here at binding.
        target.attributionView = Utils.findRequiredView(source, R.id.attribution_view, "field 'attributionView'");
        target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        // castView checks that the found view is a TextView, because emptyView is typed as one;
        // the other three fields stay plain views.
        target.emptyView = Utils.castView(Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'"), R.id.empty_view, "field 'emptyView'", TextView.class);
        target.headerView = Utils.findRequiredView(source, R.id.header_view, "field 'headerView'");
    }

    @Override
    public void unbind() {
    }
}
