/*
 * Shows primary drawer items as single-TextView rows in a delegating recycler adapter. matchesItem
 * claims MainMenuItem.Primary objects, createViewHolder inflates the row and wires its click
 * listener, and bind writes the item's title and icons into the text view. The listener passed in
 * is kept for the click handling tied to each holder.
 */
package drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import draweractions.ItemListener;
import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.szeged.R;
import binding.TextViewBinding;
import ui.actions.DelegateItemClickListener;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryItemDelegate extends ItemViewDelegate {
    public final ItemListener listener;

    /**
     * Inner class so the click listener can be given the enclosing delegate. item is set on each
     * bind and stays null until the first one.
     */
    public final class PrimaryViewHolder extends DelegateViewHolder {
        public final TextViewBinding binding;
        public MainMenuItem.Primary item;
        public static final int VIEW_TYPE = 0;

        public PrimaryViewHolder(TextViewBinding viewBinding) {
            super(viewBinding.getView());
            this.binding = viewBinding;
            viewBinding.getView().setOnClickListener(new DelegateItemClickListener(PrimaryItemDelegate.this, this));
        }
    }

    public PrimaryItemDelegate(ItemListener listener) {
        this.listener = listener;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_primary, parent, false);
        Objects.requireNonNull(inflate, "rootView");
        // The layout's root must itself be a TextView, or this cast throws. It is passed as both
        // binding views, with type 0.
        TextView textView = (TextView) inflate;
        return new PrimaryViewHolder(new TextViewBinding(textView, textView, 0));
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.Primary;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        PrimaryViewHolder holder = (PrimaryViewHolder) delegateViewHolder;
        MainMenuItem.Primary item = (MainMenuItem.Primary) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.item = item;
        holder.binding.titleView.setText(item.title);
        TextView textView = holder.binding.titleView;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "binding.titleView.context");
        // setCompoundDrawables uses each drawable's existing bounds rather than its intrinsic
        // size, and a null slot leaves that side empty, so a null endIcon shows no end icon.
        textView.setCompoundDrawables(DrawerIcons.load(context, item.iconRes), null, item.endIcon, null);
    }
}
