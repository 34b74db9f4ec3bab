/*
 * Shows secondary drawer items as single-TextView rows in a delegating recycler adapter.
 * matchesItem claims MainMenuItem.Secondary, and createViewHolder inflates the row and attaches an
 * ActionClickListener holding this delegate and the holder. bind writes the item's title, icon and
 * optional end drawable.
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
import ui.path.ActionClickListener;
import binding.TextViewBinding;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryItemDelegate extends ItemViewDelegate {
    public final ItemListener listener;

    /**
     * Inner class so the click listener receives the enclosing delegate. item is refreshed on each
     * bind and is null before the first.
     */
    public final class SecondaryViewHolder extends DelegateViewHolder {
        public final TextViewBinding binding;
        public MainMenuItem.Secondary item;
        public static final int VIEW_TYPE = 0;

        public SecondaryViewHolder(TextViewBinding textViewBinding) {
            super(textViewBinding.getView());
            this.binding = textViewBinding;
            textViewBinding.getView().setOnClickListener(new ActionClickListener(SecondaryItemDelegate.this, this));
        }
    }

    public SecondaryItemDelegate(ItemListener listener) {
        this.listener = listener;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_secondary, parent, false);
        Objects.requireNonNull(inflate, "rootView");
        // The layout root must be a TextView, or this cast throws. That one view fills both
        // binding slots, so subtitleView below is the view that getView returned.
        TextView textView = (TextView) inflate;
        return new SecondaryViewHolder(new TextViewBinding(textView, textView, 0));
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.Secondary;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        SecondaryViewHolder holder = (SecondaryViewHolder) delegateViewHolder;
        MainMenuItem.Secondary item = (MainMenuItem.Secondary) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.item = item;
        holder.binding.subtitleView.setText(item.title);
        TextView textView = holder.binding.subtitleView;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "binding.titleView.context");
        // Only the left and right drawables are set. setCompoundDrawables keeps each drawable's
        // existing bounds, and a null endIcon leaves the right side empty.
        textView.setCompoundDrawables(DrawerIcons.load(context, item.iconRes), null, item.endIcon, null);
    }
}
