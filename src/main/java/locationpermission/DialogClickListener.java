/*
 * Dialog button listener that performs one of two actions chosen by type, which each constructor
 * fixes together with a matching target. Type 0 dismisses the dialog and opens the system
 * app-details settings screen for the location flow fragment's package. Any other type calls
 * onConfirmed on a ConfirmListener.
 */
package locationpermission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.ui.util.DialogUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 pairs with a LocationFlowFragment target and 1 with a ConfirmListener. onClick casts
     * target according to this value, so the two must stay paired.
     */
    public final int type;
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                {
                    Fragment fragment = (LocationPermissionFlow.LocationFlowFragment) this.target;
                    dialogInterface.dismiss();
                    // Open this app's page in the system settings
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + fragment.requireContext().getPackageName()));
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                    return;
                }
            default:
                ((DialogUtils.ConfirmListener) this.target).onConfirmed();
                return;
        }
    }

    public DialogClickListener(LocationPermissionFlow.LocationFlowFragment target) {
        this.type = 0;
        this.target = target;
    }

    public DialogClickListener(DialogUtils.ConfirmListener target) {
        this.type = 1;
        this.target = target;
    }
}
