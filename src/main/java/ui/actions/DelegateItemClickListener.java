/*
 * One instance is built for each bound row and holds the delegate and that row's holder. On a
 * click it reads the delegate's listener and the holder's item at that moment, so a listener set
 * after construction still receives clicks.
 */
package ui.actions;

import android.view.View;

import app.drawer.MainMenuItem;
import draweractions.ItemListener;
import drawer.PrimaryItemDelegate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click on a primary drawer row: hands the row's item to the delegate's listener.
 */
public final class DelegateItemClickListener implements View.OnClickListener {
    public final PrimaryItemDelegate delegate;
    public final PrimaryItemDelegate.PrimaryViewHolder holder;

    public DelegateItemClickListener(PrimaryItemDelegate delegate, PrimaryItemDelegate.PrimaryViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read on each click rather than stored at construction, so replacing or
        // clearing the delegate's listener takes effect at once.
        ItemListener listener = this.delegate.listener;
        // Clicks are dropped while no listener is set on the delegate.
        if (listener != null) {
            MainMenuItem.Primary item = this.holder.item;
            // The holder must already be bound to an item when it is clicked.
            Intrinsics.checkNotNull(item);
            listener.onItemClicked(item);
        }
    }
}
