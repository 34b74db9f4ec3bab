/*
 * Renders the drawer's region chooser entry in a delegating recycler adapter. matchesItem claims
 * MainMenuItem.RegionChooser, and createViewHolder inflates a single TextView row and attaches a
 * MultiActionClickListener holding this delegate and the holder. bind shows the item's title
 * between a fixed regions icon and a chevron.
 */
package drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import draweractions.ItemListener;
import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.szeged.R;
import ui.path.MultiActionClickListener;
import binding.SwitchableTextBinding;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RegionChooserDelegate extends ItemViewDelegate {
    public final ItemListener listener;

    /**
     * Inner class so the click listener receives the enclosing delegate. item is replaced on each
     * bind and is null before the first.
     */
    public final class RegionViewHolder extends DelegateViewHolder {
        public final SwitchableTextBinding binding;
        public MainMenuItem.RegionChooser item;
        public static final int VIEW_TYPE = 0;

        public RegionViewHolder(SwitchableTextBinding switchableTextBinding) {
            super(switchableTextBinding.getView());
            this.binding = switchableTextBinding;
            switchableTextBinding.getView().setOnClickListener(new MultiActionClickListener(RegionChooserDelegate.this, this));
        }
    }

    public RegionChooserDelegate(ItemListener listener) {
        this.listener = listener;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_region_chooser, parent, false);
        Objects.requireNonNull(inflate, "rootView");
        TextView textView = (TextView) inflate;
        // The inflated root must be a TextView, or the cast throws. It fills both slots of the
        // binding, so secondaryView and getView refer to the same view.
        return new RegionViewHolder(new SwitchableTextBinding(textView, textView, 0));
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.RegionChooser;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        RegionViewHolder holder = (RegionViewHolder) delegateViewHolder;
        MainMenuItem.RegionChooser item = (MainMenuItem.RegionChooser) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.item = item;
        // secondaryView is the same TextView that getView returned, because createViewHolder
        // passed one view for both slots.
        holder.binding.secondaryView.setText(item.title);
        TextView titleView = holder.binding.secondaryView;
        Context context = titleView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "binding.titleView.context");
        Drawable regionsIcon = DrawerIcons.load(context, R.drawable.ic_drawer_regions_white_24dp);
        Context context2 = holder.binding.secondaryView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "binding.titleView.context");
        // Unlike the other item rows, both drawables come from fixed resources rather than from
        // the item. They are loaded on each bind through DrawerIcons, and setCompoundDrawables
        // places them on the left and right using their existing bounds.
        titleView.setCompoundDrawables(regionsIcon, null, DrawerIcons.load(context2, R.drawable.ic_regions_chevron_18dp), null);
    }
}
