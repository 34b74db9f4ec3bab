/*
 * Wraps one prebuilt view holder so it can sit in a delegate-based list: matchesItem accepts only
 * that same holder object as the item, createViewHolder hands it out once and marks it taken, and
 * bind only checks its arguments because the holder keeps its own content.
 */
package app.rows;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SingleViewHolderDelegate<VH extends DelegateViewHolder> extends ItemViewDelegate {
    public final VH viewHolder;
    public boolean inUse;

    public SingleViewHolderDelegate(VH viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        this.viewHolder = viewHolder;
    }

    @Override public boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Identity comparison, so an equal but distinct object does not match; the list item must
        // be the holder instance itself.
        return item == viewHolder;
    }

    @Override
    public VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // A second request throws, since one view can have only one parent; nothing in this class
        // clears inUse.
        if (inUse) {
            throw new RuntimeException("ViewHolder is already in use: " + viewHolder.getClass().getSimpleName());
        }
        inUse = true;
        return viewHolder;
    }

    @Override public void bind(DelegateViewHolder holder, Object item, List payloads) {
        Object item2 = item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item2, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
    }
}
