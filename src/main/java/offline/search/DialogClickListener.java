/*
 * A dialog button listener with two shared instances. The flags value fixed at construction
 * decides what a click does: DISMISS dismisses the dialog and CANCEL cancels it.
 */
package offline.search;

import android.content.DialogInterface;

import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener CANCEL;
    public static final DialogClickListener DISMISS;
    public final int flags;

    static {
        int type = 0;
        DISMISS = new DialogClickListener(type);
        type = 1;
        CANCEL = new DialogClickListener(type);
    }

    public DialogClickListener(int i) {
        this.flags = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // Only 0 dismisses. Any other flags value, including the 1 given to CANCEL, falls through
        // to cancel().
        switch (this.flags) {
            case 0:
                dialog.dismiss();
                break;
            default:
                int updateFlags = UpdateActivity.DEFAULT_FLAGS;
                dialog.cancel();
                break;
        }
    }
}
