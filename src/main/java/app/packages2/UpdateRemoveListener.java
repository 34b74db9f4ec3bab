/*
 * Dialog click handler for removing a package row. It removes the row's packages through
 * ContentManager, then publishes a rebuilt state on the activity's view model and starts an update
 * check. If the view model is null, the click does nothing.
 */
package app.packages2;

import android.content.DialogInterface;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

public final class UpdateRemoveListener implements DialogInterface.OnClickListener {

    public final UpdateActivity activity;

    public final PackageRow row;

    public UpdateRemoveListener(UpdateActivity activity, PackageRow row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UpdateStatusViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            // Removes the row's packages, then reloads the list
            ContentManager.INSTANCE.removePackages(row.getSelectors());
            // The state is rebuilt only after the removal, so the new list no longer contains the
            // removed packages. The update check then starts from that new state.
            viewModel.stateData.setValue(viewModel.buildState());
            viewModel.startUpdateCheck();
        }
    }
}
