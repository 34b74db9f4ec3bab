/*
 * Turns RouteCategoryItem entries into plain text rows that show the category's localized name for
 * the item's region.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.routes.category.RouteCategoryItem;
import app.routes.category.TransitCategories;
import binding.SwitchableTextBinding;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

public final class RouteCategoryAdapter extends ItemViewDelegate {

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof RouteCategoryItem;

    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View inflate = layoutInflater.inflate(R.layout.row_route_category, parent, false);
        // Throws with the message "rootView" if inflation returned null. The layout's root is
        // itself a TextView, which is why it is passed as both view arguments below.
        Objects.requireNonNull(inflate, "rootView");

        SwitchableTextBinding binding = new SwitchableTextBinding((TextView) inflate, (TextView) inflate, 1);

        return new RouteCategoryViewHolder(binding);

    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        RouteCategoryViewHolder viewHolder = (RouteCategoryViewHolder) holder;

        RouteCategoryItem categoryItem = (RouteCategoryItem) item;

        TextView view = viewHolder.binding.getView();
        TransitCategories.Factory factory = TransitCategories.factory;

        // forRegion(categoryItem.region) gives an object whose getLocalizedName maps the item's
        // category to the text shown.
        view.setText(TransitCategories.Factory.forRegion(categoryItem.region).getLocalizedName(categoryItem.category));

    }

    public static final class RouteCategoryViewHolder extends DelegateViewHolder {

        public final SwitchableTextBinding binding;

        public RouteCategoryViewHolder(SwitchableTextBinding binding) {
            // The text view doubles as the holder's item view; no click handling is set.
            super(binding.getView());

            this.binding = binding;
        }

    }

}
