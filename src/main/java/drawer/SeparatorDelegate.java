/*
 * Provides the drawer's separator rows. matchesItem claims MainMenuItem.Separator and
 * createViewHolder inflates the separator layout as a plain view. bind sets nothing, because a
 * separator carries no data to show.
 */
package drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.szeged.R;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SeparatorDelegate extends ItemViewDelegate {

    /**
     * Static and field-free, since the separator row has no views to update after inflation.
     */
    public static final class SeparatorViewHolder extends DelegateViewHolder {
        public SeparatorViewHolder(View view) {
            super(view);
        }
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_separator, parent, false);
        // Unlike the text rows, the root is used as any View, so the layout's root type does not
        // matter here.
        Objects.requireNonNull(inflate, "rootView");
        return new SeparatorViewHolder(inflate);
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.Separator;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        SeparatorViewHolder holder = (SeparatorViewHolder) delegateViewHolder;
        MainMenuItem.Separator item = (MainMenuItem.Separator) obj;
        // Only the non-null checks run, so a recycled separator needs no rebinding.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
    }
}
