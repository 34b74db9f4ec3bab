/*
 * Binds DetailedFavoriteItemBinder.ViewHolder. The base constructor first fills nameView and
 * handleView, then this adds the required details TextView and alert icon view, so the row layout
 * must contain all four ids.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders.favorites;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

public final class DetailedFavoriteItemBinder$ViewHolder_ViewBinding
extends BaseViewHolder_ViewBinding {
    public DetailedFavoriteItemBinder$ViewHolder_ViewBinding(DetailedFavoriteItemBinder.ViewHolder viewHolder, View view) {
        super(viewHolder, view);
        viewHolder.detailsView = Utils.castView(Utils.findRequiredView(view, R.id.favorite_details, "field 'detailsView'"), R.id.favorite_details, "field 'detailsView'", TextView.class);
        viewHolder.alertIconView = Utils.findRequiredView(view, R.id.alert_icon, "field 'alertIconView'");
    }
}
