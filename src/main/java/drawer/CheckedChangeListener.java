package drawer;

import android.widget.CompoundButton;

import draweractions.ToggleListener;
import drawermenu.DrawerItem;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DrawerItem.Toggle.Row row;
    public final ToggleDelegate owner;

    public CheckedChangeListener(DrawerItem.Toggle.Row row, ToggleDelegate owner) {
        this.row = row;
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        DrawerItem.Toggle.Row row = this.row;
        ToggleDelegate owner = this.owner;
        Intrinsics.checkNotNullParameter(row, "");
        Intrinsics.checkNotNullParameter(owner, "");
        row.checked = checked;
        ToggleListener listener = owner.listener;
        if (listener != null) {
            listener.onToggled(row, checked);
        }
    }
}
