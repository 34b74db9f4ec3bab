/*
 * Passes a drawer switch row's checked-state changes on to the switch delegate's listener,
 * recording the new state on the row first.
 */
package drawer;

import android.widget.CompoundButton;

import app.drawer.MainMenuItem;
import draweractions.SwitchClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainMenuItem.Switch row;
    public final SwitchDelegate owner;

    public CheckedChangeListener(MainMenuItem.Switch row, SwitchDelegate owner) {
        this.row = row;
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        MainMenuItem.Switch row = this.row;
        SwitchDelegate owner = this.owner;
        Intrinsics.checkNotNullParameter(row, "");
        Intrinsics.checkNotNullParameter(owner, "");
        // Stored before notifying so the listener reads the row's current state. With no listener
        // set, only the row is updated.
        row.checked = checked;
        SwitchClickListener listener = owner.listener;
        if (listener != null) {
            listener.onSwitchClicked(row, checked);
        }
    }
}
