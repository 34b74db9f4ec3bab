/*
 * Adapter delegate for drawer switch rows. matchesItem claims MainMenuItem.Switch items,
 * createViewHolder inflates a SwitchCompat as the whole row, and bind sets its title, leading icon
 * and checked state. User flips go to a CheckedChangeListener built with the bound item and this
 * delegate.
 */
package drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.drawer.MainMenuItem;
import draweractions.SwitchClickListener;
import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchDelegate extends ItemViewDelegate {
    /**
     * Not called here; it is reached through the CheckedChangeListener that bind attaches.
     */
    public final SwitchClickListener listener;

    /**
     * The SwitchCompat is the row's root view, so the holder needs no other views.
     */
    public static final class SwitchViewHolder extends DelegateViewHolder {
        public final SwitchCompat switchView;

        public SwitchViewHolder(SwitchCompat switchView) {
            super(switchView);
            this.switchView = switchView;
        }
    }

    public SwitchDelegate(SwitchClickListener listener) {
        this.listener = listener;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_switch, parent, false);
        Objects.requireNonNull(inflate, "rootView");
        // The cast takes the root of the drawer_switch layout to be a SwitchCompat.
        return new SwitchViewHolder((SwitchCompat) inflate);
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.Switch;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        SwitchViewHolder holder = (SwitchViewHolder) delegateViewHolder;
        MainMenuItem.Switch item = (MainMenuItem.Switch) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        SwitchCompat switchView = holder.switchView;
        switchView.setText(item.title);
        Context context = switchView.getContext();
        // The icon from DrawerIcons.load goes on the start side, left of the text; top, right and
        // bottom stay empty.
        switchView.setCompoundDrawables(DrawerIcons.load(context, item.iconRes), null, null, null);
        // The old listener goes first, so setting the bound state reports no click.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(item.checked);
        // A new listener is attached on each bind, tied to this row's current item, so a recycled
        // view reports flips against the item it now shows.
        switchView.setOnCheckedChangeListener(new CheckedChangeListener(item, this));
    }
}
