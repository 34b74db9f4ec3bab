package drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import draweractions.ItemListener;
import drawermenu.DrawerItem;
import hu.torsalor.menetrend.szeged.R;
import ui.actions.DelegateItemClickListener;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryItemDelegate extends ItemViewDelegate {
    public final ItemListener listener;

    public final class PrimaryViewHolder extends DelegateViewHolder {
        public final w3.a_2 binding;
        public DrawerItem.Primary item;
        public static final int VIEW_TYPE = 0;

        public PrimaryViewHolder(w3.a_2 viewBinding) {
            super((TextView) viewBinding.u);
            this.binding = viewBinding;
            ((TextView) viewBinding.u).setOnClickListener(new DelegateItemClickListener(PrimaryItemDelegate.this, this));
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
        TextView textView = (TextView) inflate;
        return new PrimaryViewHolder(new w3.a_2(textView, textView));
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof DrawerItem.Primary;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        PrimaryViewHolder holder = (PrimaryViewHolder) delegateViewHolder;
        DrawerItem.Primary item = (DrawerItem.Primary) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.item = item;
        ((TextView) holder.binding.v).setText(item.title);
        TextView textView = (TextView) holder.binding.v;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "binding.titleView.context");
        textView.setCompoundDrawables(r.b_2.g(context, item.iconRes), null, item.endIcon, null);
    }
}
