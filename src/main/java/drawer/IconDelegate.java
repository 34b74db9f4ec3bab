/*
 * One delegate in the drawer's delegate-based list. matchesItem claims MainMenuItem.Icon items,
 * and createViewHolder inflates drawer_icon, whose root is the ImageView, and sets one click
 * listener per holder. bind stores the item in the holder and shows its icon and title. The
 * listener reads holder.item when clicked, so a recycled holder reports whichever item it was last
 * bound to.
 */
package drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.drawer.MainMenuItem;
import draweractions.IconClickListener;
import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws a single MainMenuItem.Icon as a row of its own.
 */
public final class IconDelegate extends ItemViewDelegate {
    /**
     * Set once in the constructor; it may be null, and then clicks do nothing.
     */
    public final IconClickListener listener;

    public static final class IconViewHolder extends DelegateViewHolder {
        public final ImageView imageView;
        /**
         * Written by bind and read by the click listener; it stays null until the first bind.
         */
        public MainMenuItem.Icon item;

        public IconViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public IconDelegate(IconClickListener listener) {
        this.listener = listener;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Not attached here, because RecyclerView attaches holder views itself.
        View inflate = inflater.inflate(R.layout.drawer_icon, parent, false);
        Objects.requireNonNull(inflate, "rootView");
        // The cast requires drawer_icon's root to be an ImageView; any other root throws
        // ClassCastException.
        IconViewHolder holder = new IconViewHolder((ImageView) inflate);
        // The listener is set once per holder rather than on each bind, so rebinding only swaps
        // holder.item.
        inflate.setOnClickListener(view -> {
            // Clicks are dropped while no listener is set or before the holder is bound.
            if (listener != null && holder.item != null) {
                listener.onIconClicked(holder.item);
            }
        });
        return holder;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.Icon;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        // The casts rely on this delegate receiving only items that matchesItem accepted, with
        // holders that createViewHolder made.
        IconViewHolder holder = (IconViewHolder) delegateViewHolder;
        MainMenuItem.Icon item = (MainMenuItem.Icon) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Stored first, so a click after this bind reports the new item.
        holder.item = item;
        holder.imageView.setImageDrawable(item.icon);
        // The row shows only an icon, so the title is set as its content description for screen
        // readers to announce.
        holder.imageView.setContentDescription(item.title);
    }
}
