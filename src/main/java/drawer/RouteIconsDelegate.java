/*
 * Adapter delegate for the drawer list. matchesItem claims RouteIcons items, createViewHolder
 * inflates the row's LinearLayout, and bind fills that layout with one ImageView per icon. Each
 * icon's click goes to a DrawerClickListener built with this delegate and that icon, so the
 * delegate's listener and the tapped MainMenuItem.Icon are both at hand there.
 */
package drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.drawer.MainMenuItem;
import draweractions.IconClickListener;
import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws a MainMenuItem.RouteIcons row: one clickable icon per route category, side by side.
 */
public final class RouteIconsDelegate extends ItemViewDelegate {
    /**
     * Read through this delegate by the DrawerClickListener that bind attaches to each icon.
     */
    public final IconClickListener listener;

    /**
     * Wraps the row's root view itself; bind adds the icon views to container and removes them
     * again.
     */
    public static final class RouteIconsViewHolder extends DelegateViewHolder {
        public final LinearLayout container;

        public RouteIconsViewHolder(LinearLayout container) {
            super(container);
            this.container = container;
        }
    }

    public RouteIconsDelegate(IconClickListener listener) {
        this.listener = listener;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_route_icons, parent, false);
        // The inflated root becomes the holder's view, and the cast below takes the layout's root
        // to be a LinearLayout.
        Objects.requireNonNull(inflate, "rootView");
        return new RouteIconsViewHolder((LinearLayout) inflate);
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.RouteIcons;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        RouteIconsViewHolder holder = (RouteIconsViewHolder) delegateViewHolder;
        MainMenuItem.RouteIcons item = (MainMenuItem.RouteIcons) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        LinearLayout container = holder.container;
        // A recycled row still holds the icons of its previous item, so they are cleared before
        // adding. An item with no icons leaves the row empty.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (MainMenuItem.Icon icon : item.icons) {
            // The icon is inflated with the container as parent but not attached, so its layout
            // parameters suit the LinearLayout; addView attaches it below.
            ImageView iconView = (ImageView) inflater.inflate(R.layout.drawer_icon, container, false);
            iconView.setImageDrawable(icon.icon);
            iconView.setContentDescription(icon.title);
            iconView.setOnClickListener(new DrawerClickListener(this, icon));
            container.addView(iconView);
        }
    }
}
