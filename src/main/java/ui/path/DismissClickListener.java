/*
 * Shared stateless dialog button listener, reached through INSTANCE, that dismisses the dialog
 * whichever button was pressed.
 */
package ui.path;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
